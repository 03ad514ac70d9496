package com.alrino.blinklibrary.api;

/**
 * A source that holds at most one constant value, read with call() (RxJava 2 ScalarCallable).
 */
public interface ScalarCallable<T> extends io.reactivex.internal.fuseable.ScalarCallable<T> {
}
