package com.alrino.blinklibrary.api;

/**
 * Called once a Task2 has finished, whether it succeeded, failed or was cancelled.
 */
public interface OnCompleteListener<TResult> {
    /**
     * Receives the finished task itself, so the outcome is read from it.
     */
    void onComplete(Task2<TResult> task);
}
