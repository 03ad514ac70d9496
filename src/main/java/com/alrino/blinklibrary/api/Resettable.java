package com.alrino.blinklibrary.api;

/**
 * Contract for objects that report whether they are enabled and can be reset.
 */
public interface Resettable extends io.reactivex.disposables.Disposable {
    public boolean isEnabled();

    void reset();

    @Override
    default void dispose() {
        reset();
    }

    @Override
    default boolean isDisposed() {
        return isEnabled();
    }
}
