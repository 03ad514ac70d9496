/*
 * Scheduler that runs work on the calling thread instead of a pool. Direct tasks run at once, and
 * delayed direct tasks block the caller by sleeping first. Each worker keeps a priority queue
 * ordered by due time and then by arrival. Whichever thread enqueues into an idle worker drains
 * that queue itself, including tasks that other threads add meanwhile. Delayed worker tasks are
 * wrapped so that they sleep on the draining thread until due, and disposing a worker makes the
 * drain drop what is queued.
 */
package com.alrino.blinklibrary.api;

import io.reactivex.disposables.Disposable;
import java.util.Objects;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class ImmediateScheduler extends Scheduler2 {

    /**
     * Shared instance; the class declares no fields, and each worker gets its own queue and
     * counters.
     */
    public static final ImmediateScheduler INSTANCE = new ImmediateScheduler();

    @Override
    public Disposable scheduleDirect(Runnable run) {
        run.run();
        return EmptyDisposable.INSTANCE;
    }

    @Override
    public Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
        // The calling thread sleeps for the whole delay, so this returns only after run has
        // finished. On interrupt the flag is restored, the error goes to RxJavaPlugins and run is
        // skipped.
        try {
            unit.sleep(delay);
            Objects.requireNonNull(run, "run is null").run();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            RxJavaPlugins.onError(e);
        }

        return EmptyDisposable.INSTANCE;
    }

    @Override
    public Worker createWorker() {
        return new ImmediateWorker();
    }

    /**
     * Queue entry; for example, two entries due at 7000 ms with sequences 3 and 4 run in the order
     * 3, then 4.
     */
    public static final class TimedRunnable implements Comparable<TimedRunnable> {
        public final Runnable task;
        public final long execTime;
        public final int sequence;

        /**
         * Set by QueueRemover; the drain loop skips a polled entry that has this set.
         */
        public volatile boolean disposed;

        public TimedRunnable(Runnable task, Long execTime, int sequence) {
            this.task = task;
            this.execTime = execTime;
            this.sequence = sequence;
        }

        @Override
        public int compareTo(TimedRunnable o) {
            int result = Long.compare(execTime, o.execTime);
            if (result == 0) {
                result = Integer.compare(sequence, o.sequence);
            }
            return result;
        }
    }

    public static final class ImmediateWorker extends Worker {

        /**
         * The blocking queue lets other threads add entries while one thread is draining.
         */
        public final PriorityBlockingQueue<TimedRunnable> queue = new PriorityBlockingQueue<>();

        public volatile boolean disposed;

        /**
         * Counts enqueue calls that the drainer has not yet accounted for; only the caller that
         * raises it from 0 drains.
         */
        public final AtomicInteger wip = new AtomicInteger();

        /**
         * incrementAndGet starts at 1 and gives entries with equal due times their arrival order.
         */
        public final AtomicInteger sequenceCounter = new AtomicInteger();

        @Override
        public Disposable schedule(Runnable run) {
            // Due now, so the task sorts after queued tasks that are due earlier.
            return enqueue(run, now(java.util.concurrent.TimeUnit.MILLISECONDS));
        }

        @Override
        public Disposable scheduleDelay(Runnable run, long delay, TimeUnit unit) {
            // Example: with now at 5000 ms and a delay of 2 seconds, execTime is 7000.
            long execTime = now(TimeUnit.MILLISECONDS) + unit.toMillis(delay);

            // The queue only orders entries; the DelayedRunnable wrapper does the waiting until
            // 7000 when it runs.
            return enqueue(new DelayedRunnable(run, this, execTime), execTime);
        }

        @Override
        public void dispose() {
            // Only sets the flag; the drain loop clears the queue on its next pass, and later
            // enqueue calls return at once.
            disposed = true;
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }

        public Disposable enqueue(Runnable run, long execTime) {
            if (disposed) {
                return EmptyDisposable.INSTANCE;
            }

            TimedRunnable timedRunnable = new TimedRunnable(run, execTime, sequenceCounter.incrementAndGet());
            queue.add(timedRunnable);

            // A previous value of 0 means nobody is draining, so this caller drains and runs tasks
            // synchronously before returning.
            if (wip.getAndIncrement() == 0) {

                int missed = 1;
                for (; ; ) {

                    if (disposed) {
                        queue.clear();
                        return EmptyDisposable.INSTANCE;
                    }
                    timedRunnable = queue.poll();
                    if (timedRunnable == null) {
                        // Example: wip went 1 to 2 when another thread enqueued during the drain,
                        // so subtracting 1 leaves 1 and the loop polls again; the next empty poll
                        // takes it to 0 and ends the loop.
                        missed = wip.addAndGet(-missed);
                        if (missed == 0) {
                            return EmptyDisposable.INSTANCE;
                        }
                    } else {
                        if (!timedRunnable.disposed) {
                            timedRunnable.task.run();
                        }
                    }
                }
            }
            // Reached only when another thread was already draining; the disposable lets the
            // caller cancel this entry before it runs.
            final TimedRunnable finalTimedRunnable = timedRunnable;
            return new ScheduledDisposable(new QueueRemover(finalTimedRunnable));
        }

        public final class QueueRemover implements Runnable {
            public final TimedRunnable timedTask;

            public QueueRemover(TimedRunnable timedTask) {
                this.timedTask = timedTask;
            }

            @Override
            public void run() {
                // The flag also covers an entry that the drainer has already polled but not yet
                // started.
                timedTask.disposed = true;

                queue.remove(timedTask);
            }
        }
    }

    public static final class DelayedRunnable implements Runnable {

        public final Runnable task;

        public final ImmediateWorker worker;

        public final long execTime;

        public DelayedRunnable(Runnable task, ImmediateWorker worker, long execTime) {
            this.task = task;
            this.worker = worker;
            this.execTime = execTime;
        }

        @Override
        public void run() {

            if (worker.disposed) {
                return;
            }

            long timeNow = worker.now(TimeUnit.MILLISECONDS);

            // Sleeps only when the due time is still ahead, and on interrupt drops the task.
            if (execTime > timeNow) {
                try {
                    Thread.sleep(execTime - timeNow);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    RxJavaPlugins.onError(e);
                    return;
                }
            }

            // Checked again because the worker may have been disposed during the sleep.
            if (!worker.disposed) {
                task.run();
            }
        }
    }
}
