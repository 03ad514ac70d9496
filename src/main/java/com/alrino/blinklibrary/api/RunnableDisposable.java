package com.alrino.blinklibrary.api;

import io.reactivex.disposables.Disposable;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Base class that manages a resource in form of a Runnable instance, run once on dispose.
 * @param <T> the type of the wrapped runnable, has to implement {@link Runnable}
 */
public abstract class RunnableDisposable<T> extends AtomicReference<T> implements Disposable {
    private static final long serialVersionUID = 6537757548749041217L;

    public RunnableDisposable(T value) {
        super(Objects.requireNonNull(value, "value is null"));
    }

    @Override
    public final boolean isDisposed() {
        // This returns true only once dispose has cleared the value.
        return get() == null;
    }

    @Override
    public final void dispose() {
        T value = get();
        // The plain get skips the atomic write when the value is already cleared. getAndSet lets
        // only one of several concurrent callers run the runnable.
        if (value != null) {
            value = getAndSet(null);
            if (value != null) {
                ((Runnable) value).run();
            }
        }
    }
}
