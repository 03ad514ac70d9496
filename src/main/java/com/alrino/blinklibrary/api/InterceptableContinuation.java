package com.alrino.blinklibrary.api;

/**
 * A continuation that can be wrapped by its context's interceptor (Kotlin's ContinuationImpl);
 * intercepted() gives the wrapped continuation, or null when there is none.
 */
public interface InterceptableContinuation<T> extends SuspendContinuation<T> {
    SuspendContinuation<T> intercepted();
}
