/*
 * Wraps a Runnable so it can be submitted to an executor and disposed, using three atomic slots:
 * slot 0 holds the parent container, slot 1 holds the executor's Future, and slot 2 holds the
 * thread running the task. Slot 0 moves from the parent to FINISHED or DISPOSED. Slot 1 moves from
 * null or a Future to a cancel marker or DISPOSED. Every move is a compare-and-set, so run,
 * dispose and setFuture may race safely. setFuture may arrive after dispose and still applies the
 * cancel.
 */
package com.alrino.blinklibrary.api;

import io.reactivex.disposables.Disposable;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * A runnable task for a ScheduledExecutorService that tracks its parent (slot 0), its future (slot 1)
 * and the thread running it (slot 2), and manages the cancellation and disposal state.
 */
public final class ScheduledRunnableDisposable extends AtomicReferenceArray<Object>
        implements Runnable, Callable<Object>, Disposable {

    /**
     * Sentinels are stored in slots 0 and 1 in place of the parent or the Future, and are compared
     * by identity.
     */
    public static final Object FINISHED = new Object();
    public static final Object CANCELLED_NO_INTERRUPT = new Object();
    public static final Object CANCELLED_INTERRUPT = new Object();
    public static final Object DISPOSED = new Object();

    public final Runnable task;

    private static final long serialVersionUID = -6120223772001106981L;

    public ScheduledRunnableDisposable(Runnable runnable, ParentContainer parent) {
        super(3);
        this.task = runnable;
        this.lazySet(0, parent);
    }

    public void setFuture(Future<?> future) {
        Object cur;
        for (;;) {
            cur = get(1);
            if (cur == DISPOSED) {
                return;
            }
            // dispose ran before the Future arrived, so the cancel is replayed here with the same
            // interrupt choice.
            if (cur == CANCELLED_NO_INTERRUPT) {
                future.cancel(false);
                return;
            }
            if (cur == CANCELLED_INTERRUPT) {
                future.cancel(true);
                return;
            }
            if (compareAndSet(1, cur, future)) {
                return;
            }
        }

    }

    @Override
    public boolean isDisposed() {
        Object o = get(0);
        // Only the parent slot is checked; run sets it to DISPOSED and dispose sets it to
        // FINISHED.
        return o == FINISHED || o == DISPOSED;
    }

    @Override
    public Object call() {
        run();
        return null;
    }

    @Override
    public void dispose() {

        for (;;) {
            Object o = get(1);

            if (o == DISPOSED || o == CANCELLED_NO_INTERRUPT || o == CANCELLED_INTERRUPT) {
                break;
            }

            // Interrupt only when cancelled from a thread other than the one running the task
            boolean interrupt = get(2) != Thread.currentThread();

            Object repl = interrupt ? CANCELLED_INTERRUPT : CANCELLED_NO_INTERRUPT;

            boolean set = compareAndSet(1, o, repl);

            if (set) {
                // A null slot means no Future has been stored yet; setFuture will later see the
                // marker and cancel it.
                if (o != null) {
                    ((Future<?>)o).cancel(interrupt);
                }
                break;
            }
        }

        for (;;) {
            Object o = get(0);
            // A null parent means none was given, and the other two values mean removal has
            // already happened.
            if (o == DISPOSED || o == FINISHED || o == null) {
                return;
            }
            if (compareAndSet(0, o, FINISHED)) {
                ((ParentContainer)o).remove(this);
                return;
            }
        }

    }

    @Override
    public void run() {
        // Storing the thread lets a dispose call made from inside the task skip interrupting its
        // own thread.
        lazySet(2, Thread.currentThread());
        try {
            try {
                task.run();
            } catch (Throwable t) {
                // Errors from the task go to the plugin error handler instead of propagating to
                // the executor.
                RxJavaPlugins.onError(t);
            }
        } finally {
            lazySet(2, null);

            Object o = get(0);
            // Whichever of run or dispose wins the compare-and-set on slot 0 removes the task from
            // the parent, so removal happens at most once.
            if (o != FINISHED && compareAndSet(0, o, DISPOSED) && o != null) {
                ((ParentContainer)o).remove(this);
            }

            for (;;) {
                Object cur = get(1);
                if (cur == DISPOSED || cur == CANCELLED_NO_INTERRUPT || cur == CANCELLED_INTERRUPT) {
                    break;
                }
                // Marks slot 1 as DISPOSED so that a later setFuture ignores its Future.
                if (compareAndSet(1, cur, DISPOSED)) {
                    break;
                }
            }
        }
    }
}
