package com.alrino.blinklibrary.api;

/**
 * Represents the producer side of a {@link TaskImpl}, allowing completion, failure or cancellation of the underlying task.
 */
public class TaskCompletionSource<TResult> {
  /** The task which is used to publish the value, or exception. */
  public final TaskImpl<TResult> task = new TaskImpl<TResult>();

  /**
   * Instantiates a new task completion source whose task is cancelled when the registrar runs the registered callback,
   * unless the task is already complete by then.
   */
  public TaskCompletionSource(registrar registrar) {
      registrar.register(new Runnable() {
          @Override
          public void run() {
              TaskImpl<TResult> task = TaskCompletionSource.this.task;
              synchronized (task.lock) {
                  // Only the first of cancellation, setResult or setException takes effect; later
                  // calls find complete set and do nothing.
                  if (!task.complete) {
                      task.complete = true;
                      task.canceled = true;
                      // notifyAll wakes threads waiting on the lock. Listeners run while the lock
                      // is still held.
                      task.lock.notifyAll();
                      task.notifyListeners();
                  }
              }
          }
      });
  }

  /** Instantiates a new task completion source. */
  public TaskCompletionSource() {
  }

  /**
   * Completes the task with the given value, and signals successful completion.
   * Does nothing if the task is already complete.
   */
  public void setResult(TResult result) {
      TaskImpl<TResult> task = this.task;
      synchronized (task.lock) {
          if (!task.complete) {
              task.complete = true;
              // A null result still completes the task successfully.
              task.result = result;
              task.lock.notifyAll();
              task.notifyListeners();
          }
      }
  }

  /**
   * Completes the task with the given exception, and signals error state.
   * Does nothing if the task is already complete.
   */
  public void setException(Exception exception) {
      TaskImpl<TResult> task = this.task;
      synchronized (task.lock) {
          if (!task.complete) {
              task.complete = true;
              task.exception = exception;
              task.lock.notifyAll();
              task.notifyListeners();
          }
      }
  }
}
