/*
 * Turns each direct task into a worker of its own. The worker runs the task after the delay and
 * then disposes itself. The returned disposable disposes the same worker, which cancels the task
 * if it is still pending. Subclasses supply createWorker and scheduleDelay, and both schedule
 * overloads of Worker route to scheduleDelay.
 */
package com.alrino.blinklibrary.api;

import java.util.concurrent.TimeUnit;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;

/**
 * An RxJava 2 Scheduler whose tasks are returned as Disposables.
 */
public abstract class Scheduler2 extends Scheduler {
    @Override
    public abstract Worker createWorker();

    @Override
    public Disposable scheduleDirect(Runnable run) {
        // A zero-nanosecond delay takes the same path, so even an immediate task gets its own
        // worker.
        return scheduleDirect(run, 0L, TimeUnit.NANOSECONDS);
    }

    /** Runs the task on a worker of its own, which is disposed when the task is done or disposed. */
    @Override
    public Disposable scheduleDirect(final Runnable run, long delay, TimeUnit unit) {
        // The same worker is shared by the wrapped task and by the disposable returned to the
        // caller.
        final Worker worker = createWorker();
        worker.scheduleDelay(new Runnable() {
            @Override
            public void run() {
                try {
                    run.run();
                } finally {
                    // Runs even when the task throws, so the worker is always released after a
                    // run.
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
        /**
         * The one method subclasses must implement; both schedule overloads below call it.
         */
        public abstract Disposable scheduleDelay(Runnable run, long delay, TimeUnit unit);

        @Override
        public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
            return scheduleDelay(run, delay, unit);
        }

        @Override
        public Disposable schedule(Runnable run) {
            return scheduleDelay(run, 0L, TimeUnit.NANOSECONDS);
        }
    }
}
