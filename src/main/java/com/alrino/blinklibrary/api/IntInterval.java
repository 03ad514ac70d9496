package com.alrino.blinklibrary.api;

/**
 * A closed int range (Kotlin's IntRange), shown as first..last. empty is 1..0; companion is
 * Kotlin's IntRange.Companion, the holder of empty, so it is the same shared instance.
 */
public class IntInterval extends IntRange {
    /**
     * first > last, so isEmpty is true.
     */
    public static final IntInterval empty = new IntInterval(1, 0);
    public static final IntInterval companion = empty;

    public IntInterval(int first, int last) {
        super(first, last);
    }
}
