package com.alrino.blinklibrary.api;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Emits one value and completes when run, unless disposed first.
 */
public final class ScalarDisposable<T> extends AtomicBoolean implements Subscription, Runnable {
    private static final long serialVersionUID = 3880992722410194083L;

    public final RxObserver<? super T> observer;
    public final T value;

    /** The value is typed by the observer; callers pass what a source's call() returned. */
    @SuppressWarnings("unchecked")
    public ScalarDisposable(RxObserver<? super T> observer, Object value) {
        this.observer = observer;
        // The cast is not checked at runtime. A value of the wrong type fails only where the
        // observer uses it.
        this.value = (T) value;
    }

    @Override
    public void run() {
        // One flag serves both run and dispose, and whichever sets it first wins. The value is
        // emitted at most once, and never after dispose.
        if (compareAndSet(false, true)) {
            observer.onNext(value);
            observer.onComplete();
        }
    }

    @Override
    public boolean isDisposed() {
        return get();
    }

    @Override
    public void dispose() {
        set(true);
    }
}
