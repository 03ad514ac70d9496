package com.alrino.blinklibrary.api;

/**
 * Maps a value to another (RxJava 2 Function).
 */
public interface MapperFunction<T, R> extends io.reactivex.functions.Function<T, R> {
}
