package com.alrino.blinklibrary.api;

import java.util.concurrent.TimeUnit;

import io.reactivex.Scheduler;

/**
 * An RxJava 2 Scheduler whose tasks are disposed through Resettable.
 */
public abstract class Scheduler2 extends Scheduler {
    @Override
    public abstract Worker createWorker();

    @Override
    public Resettable scheduleDirect(Runnable run) {
        return scheduleDirect(run, 0L, TimeUnit.NANOSECONDS);
    }

    /** Runs the task on a worker of its own, which is disposed when the task is done or disposed. */
    @Override
    public Resettable scheduleDirect(final Runnable run, long delay, TimeUnit unit) {
        final Worker worker = createWorker();
        worker.scheduleDelay(new Runnable() {
            @Override
            public void run() {
                try {
                    run.run();
                } finally {
                    worker.dispose();
                }
            }
        }, delay, unit);
        return new ScheduledDisposable(new Runnable() {
            @Override
            public void run() {
                worker.dispose();
            }
        });
    }

    public abstract static class Worker extends Scheduler.Worker {
        public abstract Resettable scheduleDelay(Runnable run, long delay, TimeUnit unit);

        @Override
        public Resettable schedule(Runnable run, long delay, TimeUnit unit) {
            return scheduleDelay(run, delay, unit);
        }

        @Override
        public Resettable schedule(Runnable run) {
            return scheduleDelay(run, 0L, TimeUnit.NANOSECONDS);
        }
    }
}
