/*
 * Hands its three arguments unchanged to ContinuationRunner, which runs the continuation and
 * completes tcs.
 */
package com.alrino.blinklibrary.api;

public class ContinuationRunnable extends ContinuationRunner {
    public ContinuationRunnable(ServiceAdapter tcs, Continuation2 continuation, Task3 task) {
        super(tcs, continuation, task);
    }
}
