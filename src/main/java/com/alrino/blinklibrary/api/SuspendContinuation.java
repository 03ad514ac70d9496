package com.alrino.blinklibrary.api;

import kotlin.coroutines.Continuation;

/**
 * A continuation of a suspended computation (kotlin.coroutines.Continuation).
 */
public interface SuspendContinuation<T> extends Continuation<T> {
}
