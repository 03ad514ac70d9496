package com.alrino.blinklibrary.api;

/**
 * For blocking I/O: more threads than processors, since they mostly wait.
 */
public final class IoTaskScheduler extends PooledTaskScheduler {
    public IoTaskScheduler() {
        // Four threads per processor, never fewer than four: one processor gives 4, two give 8.
        super("RxCachedThreadScheduler", Math.max(4, 4 * Runtime.getRuntime().availableProcessors()));
    }
}
