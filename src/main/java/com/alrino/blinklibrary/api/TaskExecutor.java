/*
 * Runs each submitted task, in submission order, on one background thread shared by all callers.
 */
package com.alrino.blinklibrary.api;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TaskExecutor {
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void submit(Runnable task) {
        executor.execute(task);
    }
}
