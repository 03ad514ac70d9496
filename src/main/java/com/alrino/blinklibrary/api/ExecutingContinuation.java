/*
 * Continuation that moves the follow-up work onto a given Executor. then wraps the completion
 * source, the inner continuation and the task in a ContinuationRunnable and returns null at once.
 */
package com.alrino.blinklibrary.api;

import java.util.concurrent.Executor;

public class ExecutingContinuation implements Continuation2 {
    public final ServiceAdapter completionSource;
    public final Continuation2 continuation;
    public final Executor executor;

    public ExecutingContinuation(Task3 task, ServiceAdapter completionSource, Continuation2 continuation, Executor executor) {
        this.completionSource = completionSource;
        this.continuation = continuation;
        this.executor = executor;
    }

    @Override
    public Object then(Task3 task) throws Exception {
        ServiceAdapter taskCompletionSource = completionSource;
        Continuation2 continuation2 = continuation;
        Executor executor = this.executor;
        try {
            executor.execute(new ContinuationRunnable(taskCompletionSource, continuation2, task));
        } catch (Exception e) {
            completionSource.setException(new TaskException(e));
        }
        // The return value carries nothing, because the work runs later on the executor.
        return null;
    }
}
