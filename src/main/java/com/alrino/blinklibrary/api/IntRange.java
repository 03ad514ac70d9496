package com.alrino.blinklibrary.api;

/**
 * The ints from first to last, both included; empty when first > last.
 */
public class IntRange {
    public final int first;
    public final int last;

    public IntRange(int first, int last) {
        this.first = first;
        this.last = last;
    }

    public boolean isEmpty() {
        // For example, 1..0 is empty, and 3..3 holds the single value 3.
        return first > last;
    }

    @Override
    public String toString() {
        return first + ".." + last;
    }
}
