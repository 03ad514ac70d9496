package com.alrino.blinklibrary.api;

/**
 * One heap sample: when it was taken, used bytes and the heap limit.
 */
public class MemorySample {
    public final long time;
    public final long used;
    public final long max;

    /**
     * Values are stored as given; nothing checks that used stays at or below max.
     */
    public MemorySample(long time, long used, long max) {
        this.time = time;
        this.used = used;
        this.max = max;
    }
}
