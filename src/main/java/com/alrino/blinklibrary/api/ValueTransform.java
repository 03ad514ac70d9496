package com.alrino.blinklibrary.api;

/**
 * A one-argument function (Kotlin Function1).
 */
public interface ValueTransform<T, R> extends kotlin.jvm.functions.Function1<T, R> {
}
