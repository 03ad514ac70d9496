/*
 * A singleton holding two executors: a cached pool that starts threads as needed and reuses idle
 * ones, and one that runs commands inline.
 */
package com.alrino.blinklibrary.api;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TaskExecutors {
    public static final TaskExecutors INSTANCE = new TaskExecutors();

    public final ExecutorService background = Executors.newCachedThreadPool();
    /** Runs each command on the calling thread. */
    public final Executor immediate = Runnable::run;
}
