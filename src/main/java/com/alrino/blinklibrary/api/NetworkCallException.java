package com.alrino.blinklibrary.api;

/**
 * An upload call failed: networkError when it never got an answer, with the cause in rootCause.
 */
public class NetworkCallException extends java.io.IOException {
    public final boolean networkError;
    public final Throwable rootCause;

    public NetworkCallException(String message, boolean networkError, Throwable rootCause) {
        // The cause also goes to IOException, so getCause() and rootCause give the same throwable.
        super(message, rootCause);
        this.networkError = networkError;
        this.rootCause = rootCause;
    }
}
