package com.alrino.blinklibrary.api;

/**
 * For CPU-bound work: one thread per processor.
 */
public final class ComputationTaskScheduler extends PooledTaskScheduler {
    public ComputationTaskScheduler() {
        // Always at least one thread.
        super("RxComputationThreadPool", Math.max(1, Runtime.getRuntime().availableProcessors()));
    }
}
