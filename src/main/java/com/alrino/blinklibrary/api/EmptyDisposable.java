package com.alrino.blinklibrary.api;

/**
 * A subscription that is already disposed; disposing it does nothing.
 */
public enum EmptyDisposable implements Subscription {
    INSTANCE;

    @Override
    public boolean isDisposed() {
        // Always true, as there is never anything left to release.
        return true;
    }

    @Override
    public void dispose() {
    }
}
