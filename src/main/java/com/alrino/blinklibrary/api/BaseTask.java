/*
 * Abstract base for tasks, with a shared EMPTY instance and a single-method interface for finish
 * callbacks.
 */
package com.alrino.blinklibrary.api;

public abstract class BaseTask {

    public static final BaseTask EMPTY = new EmptyTask();

    public interface FinishListener {
        void onFinish();
    }
}
