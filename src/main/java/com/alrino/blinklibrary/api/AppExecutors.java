/*
 * Holds three executors behind one shared instance that is built when the class loads: a thread
 * pool for I/O work, a direct executor that runs each task on the caller's thread, and the
 * executor reused from ThreadPoolConfig.
 */
package com.alrino.blinklibrary.api;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class AppExecutors
{
    public static final AppExecutors shared;

    static
    {
        shared = new AppExecutors();
    }

    public final ExecutorService ioExecutor;
    public final Executor mainExecutor;
    public final Executor backgroundExecutor;

    public AppExecutors()
    {
        // Pool sizes come from ThreadPoolConfig. The queue is unbounded, so new tasks wait in it
        // rather than adding threads beyond the core count. Core threads may time out, so they
        // exit after one idle second.
        this.ioExecutor = new ThreadPoolExecutor(
                ThreadPoolConfig.INSTANCE.CORE_POOL_SIZE,
                ThreadPoolConfig.INSTANCE.MAX_POOL_SIZE,
                1,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<>());
        ((ThreadPoolExecutor)this.ioExecutor).allowCoreThreadTimeOut(true);
        this.mainExecutor = new DirectExecutor();
        // The field is not a new executor: it shares the instance held in
        // ThreadPoolConfig.INSTANCE.mainThreadExecutor.
        this.backgroundExecutor = ThreadPoolConfig.INSTANCE.mainThreadExecutor;
    }

    // Runs each task immediately on the calling thread
    public static final class DirectExecutor implements Executor
    {
        @Override
        public final void execute(Runnable runnable)
        {
            runnable.run();
        }
    }
}
