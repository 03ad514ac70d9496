package com.alrino.blinklibrary.api;

/**
 * An executor refused a task's work.
 */
public class ExecutorException extends RuntimeException {
    public ExecutorException(Exception e) {
        // Keeps the executor's exception as the cause.
        super("An exception was thrown by an Executor", e);
    }
}
