/*
 * Hands out the executor the library runs background work on, through one shared Default instance.
 */
package com.alrino.blinklibrary.api;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public abstract class ExecutorProvider {
    public static final ExecutorProvider instance = new Default();

    public static class Default extends ExecutorProvider {
        /**
         * A cached pool starts threads when needed and reuses idle ones.
         */
        public final Executor executor = Executors.newCachedThreadPool();
    }
}
