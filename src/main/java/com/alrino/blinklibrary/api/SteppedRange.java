package com.alrino.blinklibrary.api;

import kotlin.ranges.IntProgression;

/**
 * An int progression from first toward last by step, made by kotlin-stdlib's
 * IntProgression.fromClosedRange: last becomes the last value actually reached, and a zero step
 * is rejected.
 */
public class SteppedRange {
    public final int first;
    public final int last;
    public final int step;

    public SteppedRange(int first, int last, int step) {
        IntProgression progression = IntProgression.Companion.fromClosedRange(first, last, step);
        this.first = progression.getFirst();
        // Last is moved back to the last value the steps actually reach. For example, (1, 10, 4)
        // visits 1, 5 and 9, so last is 9.
        this.last = progression.getLast();
        this.step = progression.getStep();
    }
}
