/*
 * Task continuation that passes a stored TaskCompletionSource and the finished task to one of two
 * Utils helpers, chosen by an integer fixed at construction.
 */
package com.alrino.blinklibrary.api;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.crashlytics.internal.common.Utils;

public final class CrashlyticsContinuation implements Continuation {
    public final int variant;
    public final TaskCompletionSource taskCompletionSource;

    public CrashlyticsContinuation(TaskCompletionSource taskCompletionSource, int variant) {
        this.variant = variant;
        this.taskCompletionSource = taskCompletionSource;
    }

    // The variant selects which completion helper receives the finished task.
    @Override
    public final Object then(Task task) {
        switch (variant) {
            case 0:
                return Utils.a(taskCompletionSource, task);
            // Every nonzero variant, including negative ones, goes to Utils.b.
            default:
                return Utils.b(taskCompletionSource, task);
        }
    }
}
