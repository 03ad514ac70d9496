package com.alrino.blinklibrary.api;

import java.io.Serializable;

/**
 * The failed outcome of a computation (Kotlin's Result.Failure), holding its exception.
 */
public final class FailureResult implements Serializable {
    /**
     * Throwable is Serializable, so the result can be serialized together with its exception.
     */
    public final Throwable exception;

    public FailureResult(Throwable exception) {
        this.exception = exception;
    }
}
