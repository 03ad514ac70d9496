package com.alrino.blinklibrary.api;

import java.util.Objects;
import java.util.concurrent.Callable;

/**
 * Error and scheduler hooks; undeliverable errors go to RxJava 2's own RxJavaPlugins.
 */
public final class RxJavaPlugins {
    public static void onError(Throwable error) {
        io.reactivex.plugins.RxJavaPlugins.onError(error);
    }

    /** Builds a default scheduler from its supplier; a null or failing supplier is an error. */
    public static Scheduler2 initScheduler(Callable<Scheduler2> supplier) {
        try {
            // A supplier that returns null fails here with a NullPointerException.
            return Objects.requireNonNull(supplier.call(), "Scheduler Callable result can't be null");
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            // Checked exceptions are wrapped so the method declares none. Runtime exceptions pass
            // through unchanged.
            throw new RuntimeException(e);
        }
    }
}
