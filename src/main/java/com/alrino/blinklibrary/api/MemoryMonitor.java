package com.alrino.blinklibrary.api;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The runtime whose heap is sampled and the samples taken so far.
 */
public class MemoryMonitor {
    public final Runtime runtime = Runtime.getRuntime();
    /**
     * A concurrent queue, so samples can be added and read from different threads without locking.
     */
    public final Queue<MemorySample> samples = new ConcurrentLinkedQueue<>();
}
