/*
 * Callable form of a Runnable task that records the running thread while it runs and returns null.
 */
package com.alrino.blinklibrary.api;

import java.util.concurrent.Callable;

public final class ScheduledRunnable extends RunnableTask implements Callable {

    private static final long serialVersionUID = 1811839108042568751L;

    public ScheduledRunnable(Runnable runnable) {
        super(runnable);
    }

    @Override
    public Object call() throws Exception {
        runner = Thread.currentThread();
        try {
            runnable.run();
        } finally {
            lazySet(RunnableTask.FINISHED);
            runner = null;
        }
        return null;
    }
}
