/*
 * Keeps a task's completion state behind one lock, and holds listeners as executor and listener
 * pairs until they are dispatched. Every add goes through addOnCompleteListener. Failure listeners
 * are wrapped in a FailureDispatchListener, while success listeners are stored as ordinary
 * completion listeners, and SuccessListener, for one, checks isSuccessful itself. The complete,
 * result and exception fields are set from outside. notifyListeners then drains the queued
 * listeners and calls each one on its executor.
 */
package com.alrino.blinklibrary.api;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * The Task2 that a TaskCompletionSource completes; listeners added after completion run at once.
 */
public class TaskImpl<TResult> extends Task2<TResult> {
    public final Object lock = new Object();
    public boolean complete;
    public boolean canceled;
    public TResult result;
    public Exception exception;
    public final List<Object[]> listeners = new ArrayList<>();

    @Override
    public boolean isComplete() {
        synchronized (lock) {
            return complete;
        }
    }

    @Override
    public boolean isCanceled() {
        synchronized (lock) {
            return canceled;
        }
    }

    @Override
    public TResult getResult() {
        synchronized (lock) {
            return result;
        }
    }

    @Override
    public Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    @Override
    public Task2<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        return addOnCompleteListener(Runnable::run, listener);
    }

    @Override
    public Task2<TResult> addOnCompleteListener(Executor executor, OnCompleteListener<TResult> listener) {
        synchronized (lock) {
            // The listener is queued even when the task is already complete, so the
            // notifyListeners call below finds it. That call runs outside the lock, so listener
            // code never runs while the lock is held.
            listeners.add(new Object[]{executor, listener});
            if (!complete) {
                return this;
            }
        }
        // Drains every pending listener, not only the new one, and each is still called just once
        // because the list is cleared as it is taken.
        notifyListeners();
        return this;
    }

    @Override
    public Task2<TResult> addOnFailureListener(FailureListener listener) {
        return addOnFailureListener(Runnable::run, listener);
    }

    @Override
    public Task2<TResult> addOnFailureListener(Executor executor, FailureListener listener) {
        // The wrapper itself runs inline on completion and is handed the caller's executor.
        return addOnCompleteListener(Runnable::run, new FailureDispatchListener<TResult>(executor, listener));
    }

    @Override
    public Task2<TResult> addOnSuccessListener(Executor executor, CompletionListener<TResult> completionListener) {
        return addOnCompleteListener(executor, completionListener);
    }

    /**
     * Hands the finished task to each waiting listener on its executor, each one once.
     */
    @SuppressWarnings("unchecked")
    public void notifyListeners() {
        List<Object[]> pending;
        synchronized (lock) {
            // The list is copied and cleared under the lock and dispatched outside it. This gives
            // each listener exactly one call, even when two threads notify at once.
            pending = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (Object[] entry : pending) {
            final OnCompleteListener<TResult> listener = (OnCompleteListener<TResult>) entry[1];
            ((Executor) entry[0]).execute(new Runnable() {
                @Override
                public void run() {
                    // Each listener is given this task itself, whose getters read the state under
                    // the lock.
                    listener.onComplete(TaskImpl.this);
                }
            });
        }
    }
}
