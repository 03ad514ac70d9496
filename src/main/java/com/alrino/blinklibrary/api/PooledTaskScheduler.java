package com.alrino.blinklibrary.api;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Hands out workers round-robin over a fixed set of single-thread executors, so each worker's
 * tasks run one at a time.
 */
public abstract class PooledTaskScheduler extends Scheduler2 {
    public final ScheduledExecutorService[] executors;
    public final AtomicInteger next = new AtomicInteger();

    /**
     * size must be above zero, or createWorker divides by zero.
     */
    public PooledTaskScheduler(String prefix, int size) {
        NamedThreadFactory factory = new NamedThreadFactory(prefix, Thread.NORM_PRIORITY, true);
        executors = new ScheduledExecutorService[size];
        for (int i = 0; i < size; i++) {
            executors[i] = SchedulerPoolFactory.createExecutor(factory);
        }
    }

    @Override
    public Worker createWorker() {
        // Masking keeps the index non-negative after the counter wraps. For example, with
        // Integer.MIN_VALUE and 3 executors, masking gives 0, so index 0.
        int index = (next.getAndIncrement() & Integer.MAX_VALUE) % executors.length;
        return new SingleScheduler.Worker(executors[index]);
    }
}
