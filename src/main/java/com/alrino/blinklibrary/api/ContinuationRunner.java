package com.alrino.blinklibrary.api;

/**
 * Runs a continuation on a finished Task3 and completes the source with what it returns.
 */
public class ContinuationRunner implements Runnable {
    public final ServiceAdapter tcs;
    public final Continuation2 continuation;
    /**
     * Raw types, so the result is not type-checked; hence the suppressed warning in run.
     */
    public final Task3 task;

    public ContinuationRunner(ServiceAdapter tcs, Continuation2 continuation, Task3 task) {
        this.tcs = tcs;
        this.continuation = continuation;
        this.task = task;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        try {
            // An exception from then goes to the source rather than to the thread running this.
            tcs.setResult(continuation.then(task));
        } catch (Exception e) {
            tcs.setException(e);
        }
    }
}
