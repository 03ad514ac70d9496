package com.alrino.blinklibrary.api;

/**
 * Contract for objects that report whether they are enabled and can be reset.
 */
public interface Resettable {
    public boolean isEnabled();

    void reset();
}
