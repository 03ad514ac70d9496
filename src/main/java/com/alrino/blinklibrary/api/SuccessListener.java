package com.alrino.blinklibrary.api;

/**
 * A completion listener that is only told about a successful result.
 */
public abstract class SuccessListener<TResult> implements CompletionListener<TResult> {
    public abstract void onSuccess(TResult result);

    @Override
    public void onComplete(Task2<TResult> task) {
        // Nothing is called when the task is not successful.
        if (task.isSuccessful()) {
            onSuccess(task.getResult());
        }
    }
}
