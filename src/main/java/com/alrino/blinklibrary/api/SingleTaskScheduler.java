package com.alrino.blinklibrary.api;

/**
 * All workers share one thread.
 */
public final class SingleTaskScheduler extends PooledTaskScheduler {
    public SingleTaskScheduler() {
        // A pool of 1: tasks from all workers run one at a time.
        super("RxSingleTaskScheduler", 1);
    }
}
