package com.alrino.blinklibrary.api;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Work queued to run later, all at once.
 */
public class DeferredFlusher {
    /**
     * A concurrent queue, so other threads may add work while a flush runs.
     */
    public final Queue<Runnable> pending = new ConcurrentLinkedQueue<>();

    /** Runs and removes each pending piece of work in the order it was queued. */
    public static void flush(DeferredFlusher flusher, Queue<Runnable> pending) {
        Runnable work;
        // Work queued during the flush, even by running work, also runs before this loop ends.
        while ((work = pending.poll()) != null) {
            work.run();
        }
    }
}
