/*
 * Task that completes once, with a result or as cancelled, and runs its continuations on
 * completion. trySetResult and trySetCancelled complete it at most once under lock, wake threads
 * waiting on lock and run queued continuations. continueWith queues a continuation or, if already
 * completed, runs it at once, returning a new task created through a ServiceAdapter. Static
 * factories create already completed tasks, reusing shared instances for null and Boolean results.
 */
package com.alrino.blinklibrary.api;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class Task3<TResult> {

    public static final ExecutorService backgroundExecutor = TaskExecutors.INSTANCE.background;
    public static final Executor immediateExecutor = TaskExecutors.INSTANCE.immediate;
    public static final Executor uiExecutor = UiExecutors.INSTANCE.executor;

    /**
     * Shared completed tasks returned by forResult, so callers can receive the same instance
     * repeatedly.
     */
    public static Task3<?> nullTask = new Task3<Object>((Object) null);
    public static Task3<Boolean> trueTask = new Task3<>(Boolean.TRUE);
    public static Task3<Boolean> falseTask = new Task3<>(Boolean.FALSE);

    static {
        // a cancelled task is built once at class load and not kept
        new Task3<Boolean>(true);
    }

    /**
     * If the executor rejects the work, the returned task is faulted with an ExecutorException
     * wrapping the cause instead of the call throwing.
     */
    public static <TResult> Task3<TResult> callAsync(Callable<TResult> callable, Executor executor) {
        ServiceAdapter tcs = new ServiceAdapter(1);
        try {
            executor.execute(new CallableRunner(tcs, callable));
        } catch (Exception e) {
            tcs.setException(new ExecutorException(e));
        }

        return (Task3) tcs.task;
    }

    public <TContinuationResult> Task3<TContinuationResult> continueWith(final Continuation2<TResult, TContinuationResult> continuation) {
        // Always immediateExecutor; no overload here takes another executor.
        final Executor executor = Task3.immediateExecutor;
        boolean completed;

        final ServiceAdapter tcs = new ServiceAdapter(1);

        synchronized (lock) {
            synchronized (lock) {
                // Reading completed and queueing under one lock means completion cannot fall in
                // between, so each continuation is either queued for runContinuations or run
                // below, once.
                completed = this.completed;
            }
            if (!completed) {
                this.continuations.add(new ExecutingContinuation(this, tcs, continuation, executor));
            }
        }

        if (completed) {
            try {
                executor.execute(new ContinuationRunner(tcs, continuation, this));
            } catch (Exception e) {
                tcs.setException(new ExecutorException(e));
            }
        }

        return (Task3) tcs.task;
    }

    /**
     * Field initializers run before any constructor body, so lock and continuations exist when the
     * constructors call trySetResult or trySetCancelled.
     */
    public final Object lock = new Object();
    public boolean completed;
    public boolean cancelled;
    public TResult result;
    public Exception error;
    public boolean errorObserved;
    public List<Continuation2<TResult, Void>> continuations = new ArrayList<>();

    public Task3() {
    }

    public Task3(TResult result) {
        trySetResult(result);
    }

    /**
     * true builds a cancelled task, false one completed with a null result.
     */
    public Task3(boolean cancelled) {
        if (cancelled) {
            trySetCancelled();
        } else {
            trySetResult(null);
        }

    }

    /**
     * Only the first completion succeeds; later calls return false and leave result unchanged.
     * Continuations run on the completing thread while lock is held.
     */
    public boolean trySetResult(TResult result) {
        synchronized (lock) {
            if (completed) {
                return false;
            }
            completed = true;
            this.result = result;
            lock.notifyAll();
            runContinuations();
            return true;
        }
    }

    public boolean trySetCancelled() {
        synchronized (lock) {
            if (completed) {
                return false;
            }
            completed = true;
            cancelled = true;
            lock.notifyAll();
            runContinuations();
            return true;
        }
    }

    public TResult getResult() {
        synchronized (lock) {
            return result;
        }
    }

    public boolean isCancelled() {
        synchronized (lock) {
            return cancelled;
        }
    }

    /**
     * Goes through getError, so checking isFaulted also marks an error as observed.
     */
    public boolean isFaulted() {
        synchronized (lock) {
            return getError() != null;
        }
    }

    public Exception getError() {
        synchronized (lock) {
            if (error != null) {
                errorObserved = true;
            }
            return error;
        }
    }

    public static <TResult> Task3<TResult> forError(Exception error) {
        ServiceAdapter tcs = new ServiceAdapter(1);
        tcs.setException(error);
        return (Task3) tcs.task;
    }

    /**
     * forResult(true) returns trueTask each time and null returns nullTask; other values get a
     * fresh completed task.
     */
    public static <TResult> Task3<TResult> forResult(TResult value) {
        if (value == null) {
            return (Task3<TResult>) nullTask;
        }
        if (value instanceof Boolean) {
            return ((Boolean) value) ? (Task3<TResult>) trueTask : (Task3<TResult>) falseTask;
        }
        ServiceAdapter tcs = new ServiceAdapter(1);
        tcs.setResult(value);
        return (Task3) tcs.task;
    }

    /**
     * Called only after completed is set, so nulling the list is not seen by continueWith, which
     * adds only while completed is false. A continuation that throws stops the loop and its
     * exception, wrapped in RuntimeException if checked, leaves the completion call.
     */
    public final void runContinuations() {
        synchronized (lock) {

            for (Continuation2<TResult, Void> continuation : continuations) {
                try {
                    continuation.then(Task3.this);
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
            continuations = null;
        }
    }


}
