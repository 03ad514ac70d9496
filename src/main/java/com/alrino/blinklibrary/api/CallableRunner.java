package com.alrino.blinklibrary.api;

import java.util.concurrent.Callable;

/**
 * Runs a callable and completes the source with its value or its exception.
 */
public class CallableRunner implements Runnable {
    public final ServiceAdapter tcs;
    public final Callable<?> callable;

    public CallableRunner(ServiceAdapter tcs, Callable<?> callable) {
        this.tcs = tcs;
        this.callable = callable;
    }

    @Override
    public void run() {
        try {
            tcs.setResult(callable.call());
        } catch (Exception e) {
            tcs.setException(e);
        }
    }
}
