/*
 * Runs work on one scheduled executor per SingleScheduler instance, kept in an AtomicReference.
 * Every worker from createWorker shares that executor but keeps its own CompositeDisposable of
 * tasks, so disposing a worker disposes what it scheduled, while scheduleDirect tracks nothing.
 * Both paths submit at once when the delay is zero or negative and schedule otherwise, and a
 * rejected execution goes to RxJavaPlugins.onError with EmptyDisposable returned.
 */
package com.alrino.blinklibrary.api;

import io.reactivex.disposables.Disposable;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public final class SingleScheduler extends Scheduler2 {
    public static final ScheduledExecutorService SHUTDOWN_POOL;
    public static final NamedThreadFactory SINGLE_THREAD;
    public final AtomicReference<ScheduledExecutorService> executorRef;

    public static final class Worker extends Scheduler2.Worker {

        public final CompositeDisposable tasks;
        public final ScheduledExecutorService executor;
        /**
         * Volatile so the flag set by dispose on one thread is seen by scheduleDelay on another.
         */
        public volatile boolean disposed;

        public Worker(ScheduledExecutorService scheduledExecutorService) {
            this.executor = scheduledExecutorService;
            this.tasks = new CompositeDisposable(0);
        }

        @Override
        public void dispose() {
            if (!this.disposed) {
                this.disposed = true;
                this.tasks.dispose();
            }
        }

        @Override
        public boolean isDisposed() {
            return this.disposed;
        }

        @Override
        public Disposable scheduleDelay(Runnable runnable, long delay, TimeUnit timeUnit) {
            if (this.disposed) {
                return EmptyDisposable.INSTANCE;
            }
            Objects.requireNonNull(runnable, "run is null");
            ScheduledRunnableDisposable scheduledRunnableDisposable = new ScheduledRunnableDisposable(runnable, this.tasks);
            // Added to tasks before reaching the executor, so it is already tracked by the time it
            // can start.
            this.tasks.add(scheduledRunnableDisposable);
            try {
                scheduledRunnableDisposable.setFuture(delay <= 0 ? this.executor.submit((Callable) scheduledRunnableDisposable) : this.executor.schedule((Callable) scheduledRunnableDisposable, delay, timeUnit));
                return scheduledRunnableDisposable;
            } catch (RejectedExecutionException e) {
                // A rejection disposes the whole worker, so each later scheduleDelay on it returns
                // EmptyDisposable at once.
                dispose();
                RxJavaPlugins.onError(e);
                return EmptyDisposable.INSTANCE;
            }
        }
    }

    public SingleScheduler() {
        AtomicReference<ScheduledExecutorService> atomicReference = new AtomicReference<>();
        this.executorRef = atomicReference;
        // Each instance builds its own executor from the shared SINGLE_THREAD factory.
        atomicReference.lazySet(SchedulerPoolFactory.createExecutor(SINGLE_THREAD));
    }

    @Override
    public Scheduler2.Worker createWorker() {
        return new Worker(this.executorRef.get());
    }

    @Override
    public Disposable scheduleDirect(Runnable runnable, long delay, TimeUnit unit) {
        Objects.requireNonNull(runnable, "run is null");
        ScheduledRunnable scheduledRunnable = new ScheduledRunnable(runnable);
        try {
            scheduledRunnable.setFuture(delay <= 0 ? this.executorRef.get().submit(scheduledRunnable) : this.executorRef.get().schedule(scheduledRunnable, delay, unit));
            return scheduledRunnable;
        } catch (RejectedExecutionException e) {
            RxJavaPlugins.onError(e);
            return EmptyDisposable.INSTANCE;
        }
    }

    static {
        // Created and shut down immediately, so SHUTDOWN_POOL rejects any task submitted to it.
        ScheduledExecutorService scheduledExecutorServiceNewScheduledThreadPool = Executors.newScheduledThreadPool(0);
        SHUTDOWN_POOL = scheduledExecutorServiceNewScheduledThreadPool;
        scheduledExecutorServiceNewScheduledThreadPool.shutdown();
        // Thread priority comes from the rx2.single-priority system property, default 5, clamped
        // to 1..10: a value of 20 gives 10 and 0 gives 1.
        int iMax = Math.max(1, Math.min(10, Integer.getInteger("rx2.single-priority", 5).intValue()));
        SINGLE_THREAD = new NamedThreadFactory("RxSingleScheduler", iMax, true);
    }
}
