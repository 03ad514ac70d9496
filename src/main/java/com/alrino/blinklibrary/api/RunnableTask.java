/*
 * Keeps the task's Future in one atomic slot. The slot starts null, holds the submitted Future,
 * and ends at one of two sentinel values. setFuture and dispose may race on it; compare-and-set
 * ensures that the loser still sees the end state and acts on it.
 */
package com.alrino.blinklibrary.api;

import io.reactivex.disposables.Disposable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A task submitted to an executor, holding its Future: disposing it cancels the Future (with an
 * interrupt unless the disposing thread is the one running it).
 */
public abstract class RunnableTask extends AtomicReference<Future<?>> implements Disposable {
    private static final long serialVersionUID = 1811839108042568751L;

    /**
     * Sentinels compared by identity only. They mark an end state and are not real work.
     */
    public static final FutureTask<Void> FINISHED = new FutureTask<>(Empties.emptyRunnable, null);
    public static final FutureTask<Void> DISPOSED = new FutureTask<>(Empties.emptyRunnable, null);

    public final Runnable runnable;
    public Thread runner;

    public RunnableTask(Runnable runnable) {
        this.runnable = runnable;
    }

    /**
     * Loops until it succeeds. After FINISHED the new Future is ignored; after DISPOSED it is
     * cancelled at once, so a dispose that came before submission still cancels the task.
     */
    public final void setFuture(Future<?> future) {
        for (;;) {
            Future<?> f = get();
            if (f == FINISHED) {
                return;
            }
            if (f == DISPOSED) {
                // The running thread is interrupted only if some other thread is disposing; a task
                // that disposes itself is not interrupted.
                future.cancel(runner != Thread.currentThread());
                return;
            }
            if (compareAndSet(f, future)) {
                return;
            }
        }
    }

    @Override
    public final boolean isDisposed() {
        Future<?> f = get();
        return f == FINISHED || f == DISPOSED;
    }

    @Override
    public final void dispose() {
        Future<?> f = get();
        // Only one caller can swap in DISPOSED. A null slot means nothing has been submitted yet
        // and there is nothing to cancel, so setFuture cancels the Future when it arrives.
        if (f != FINISHED && f != DISPOSED && compareAndSet(f, DISPOSED) && f != null) {
            f.cancel(runner != Thread.currentThread());
        }
    }
}
