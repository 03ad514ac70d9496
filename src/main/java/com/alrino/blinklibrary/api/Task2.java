/*
 * Abstract contract for an asynchronous result that callers can poll or attach completion, failure
 * and success listeners to, with subclasses supplying the state and the listener handling.
 */
package com.alrino.blinklibrary.api;

import java.util.concurrent.Executor;

/** Represents an asynchronous operation. */
public abstract class Task2<TResult> {

    public abstract boolean isComplete();

    public abstract boolean isCanceled();

    public abstract TResult getResult();

    public abstract Exception getException();

    public abstract Task2<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener);

    public abstract Task2<TResult> addOnCompleteListener(Executor executor,
                                               OnCompleteListener<TResult> listener);

    public abstract Task2<TResult> addOnFailureListener(FailureListener listener);
    public abstract Task2<TResult> addOnFailureListener(Executor executor,
                                              FailureListener listener);

    public abstract Task2<TResult> addOnSuccessListener(Executor executor, CompletionListener<TResult> completionListener);


    /**
     * Success is derived, not stored: the task must be complete, not cancelled, and hold no
     * exception. A task that finished with a null result still counts as successful.
     */
    public boolean isSuccessful() {
        return isComplete() && !isCanceled() && getException() == null;
    }
}
