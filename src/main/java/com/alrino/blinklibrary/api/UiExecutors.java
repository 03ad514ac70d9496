/*
 * A singleton executor that posts each command to the main looper, so it runs later on the main
 * thread, even when submitted from that thread.
 */
package com.alrino.blinklibrary.api;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class UiExecutors {
    public static final UiExecutors INSTANCE = new UiExecutors();

    /** Posts each command to the main looper. */
    public final Executor executor = new Executor() {
        @Override
        public void execute(Runnable command) {
            new Handler(Looper.getMainLooper()).post(command);
        }
    };
}
