/*
 * Holds pool sizes derived from the processor count and an executor that runs tasks on the Android
 * main thread.
 */
package com.alrino.blinklibrary.api;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class ThreadPoolConfig {
    public static final ThreadPoolConfig INSTANCE = new ThreadPoolConfig();
    public static final int CORE_POOL_SIZE;
    public static final int MAX_POOL_SIZE;
    public final Executor mainThreadExecutor = new MainThreadExecutor((byte) 0);

    static {
        int processors = Runtime.getRuntime().availableProcessors();
        // With 4 processors, the core size is 5 and the max size is 9.
        CORE_POOL_SIZE = processors + 1;
        MAX_POOL_SIZE = processors * 2 + 1;
    }

    public static final class MainThreadExecutor implements Executor {
        public MainThreadExecutor(byte marker) {
        }

        @Override
        public final void execute(Runnable command) {
            // Each call posts through a new Handler on the main Looper, so the task is queued on
            // the main thread rather than run inline.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(command);
        }
    }

}
