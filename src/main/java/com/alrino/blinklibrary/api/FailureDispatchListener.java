/*
 * Forwards a failed task's exception to a FailureListener on the given executor, skipping
 * successful and canceled tasks.
 */
package com.alrino.blinklibrary.api;

import java.util.concurrent.Executor;

public final class FailureDispatchListener<TResult> implements TaskCompleteListener<TResult> {
	public FailureListener listener;
	public Executor executor;
	public final Object lock = new Object();

	public FailureDispatchListener(Executor executor, FailureListener listener) {
		this.listener = listener;
		this.executor = executor;
	}

	@Override
	public final void onComplete(final Task2<TResult> task) {
		// The task must be a TaskImpl, because its canceled flag is read through a cast.
		if (!task.isSuccessful() && !((TaskImpl<?>) task).canceled) {
			this.executor.execute(new Runnable() {
				@Override
				public final void run() {
					// The listener is read under the lock only when the runnable runs, so setting
					// it to null beforehand suppresses the callback.
					synchronized (FailureDispatchListener.this.lock) {
						FailureListener currentListener = FailureDispatchListener.this.listener;
						if (currentListener != null) {
							currentListener.onFailure(task.getException());
						}
					}
				}
			});
		}
	}
}
