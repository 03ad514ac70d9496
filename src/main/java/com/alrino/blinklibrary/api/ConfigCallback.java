package com.alrino.blinklibrary.api;

/**
 * A completion source whose task a failure callback can fail.
 */
public class ConfigCallback<TResult> extends TaskCompletionSource<TResult> {
    public void onFailure(Exception e) {
        // Completes the task with e as its failure.
        setException(e);
    }
}
