package com.alrino.blinklibrary.api;

/**
 * Takes a value (RxJava 2 Consumer).
 */
public interface Consumer<T> extends io.reactivex.functions.Consumer<T> {
}
