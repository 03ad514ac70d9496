package com.alrino.blinklibrary.api;

/**
 * The Task3 a ServiceAdapter completes: setException stores the error here and notifyListeners
 * publishes it to the continuations.
 */
public class Task<TResult> extends Task3<TResult> {
    public Exception exception;
    public boolean successful;

    public void notifyListeners() {
        // Copied just before the continuations run, so they see the latest exception.
        error = exception;
        runContinuations();
    }
}
