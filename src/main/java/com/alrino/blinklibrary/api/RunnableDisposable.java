package com.alrino.blinklibrary.api;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Base class that manages a resource in form of a Runnable instance, run once on reset.
 * @param <T> the type of the wrapped runnable, has to implement {@link Runnable}
 */
public abstract class RunnableDisposable<T> extends AtomicReference<T> implements Resettable {
    private static final long serialVersionUID = 6537757548749041217L;

    public RunnableDisposable(T value) {
        super(Objects.requireNonNull(value, "value is null"));
    }

    @Override
    public final boolean isEnabled() {
        // This returns true only once reset has cleared the value.
        return get() == null;
    }

    @Override
    public final void reset() {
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
