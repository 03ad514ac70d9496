package com.alrino.blinklibrary.api;

/**
 * A callback with no value (RxJava 2 Action).
 */
public interface Action extends io.reactivex.functions.Action {
}
