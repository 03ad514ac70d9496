/*
 * Runnable that holds a cancellation token, completion source, continuation and task. When it
 * runs, it passes all four to one of two static helpers on Task.Companion, selected by mode.
 */
package com.alrino.blinklibrary.api;

import com.facebook.bolts.CancellationToken;
import com.facebook.bolts.Continuation;
import com.facebook.bolts.Task;
import com.facebook.bolts.TaskCompletionSource;

public final class TaskContinuationRunnable implements Runnable {
    public final int mode;
    public final CancellationToken cancellationToken;
    public final TaskCompletionSource completionSource;
    public final Continuation continuation;
    public final Task task;

        public TaskContinuationRunnable(CancellationToken cancellationToken, TaskCompletionSource completionSource, Continuation continuation, Task task, int mode) {
            this.mode = mode;
            this.cancellationToken = cancellationToken;
            this.completionSource = completionSource;
            this.continuation = continuation;
            this.task = task;
        }

        public final void run() {
            // Mode 0 calls g. Every other value, not only 1, calls b, so an unexpected mode falls
            // into the second helper.
            switch(this.mode) {
                case 0:
                    Task.Companion.g(this.cancellationToken, this.completionSource, this.continuation, this.task);
                    break;
                default:
                    Task.Companion.b(this.cancellationToken, this.completionSource, this.continuation, this.task);
            }

        }
    }
