package com.alrino.blinklibrary.api;

/**
 * A source of values that delivers them to the observers that subscribe.
 */
public interface ResultSource<T> {
    /**
     * The observer may take any supertype of T, since it only receives values.
     */
    void subscribe(RxObserver<? super T> observer);
}
