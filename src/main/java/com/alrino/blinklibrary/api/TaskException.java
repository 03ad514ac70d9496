/*
 * An ExecutorException built from, and wrapping, another exception.
 */
package com.alrino.blinklibrary.api;

public class TaskException extends ExecutorException {
    public TaskException(Exception e) {
        super(e);
    }
}
