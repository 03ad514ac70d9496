package com.alrino.blinklibrary.api;

import io.reactivex.internal.util.ExceptionHelper;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Errors gathered while a stream runs (RxJava 2's AtomicThrowable, which is final); add them with
 * ExceptionHelper.addThrowable. terminate() takes the gathered error out once and closes it to
 * later ones.
 */
public class ErrorAccumulator extends AtomicReference<Throwable> {
    public Throwable terminate() {
        // Returns the gathered error, or null if there was none; a second call returns
        // ExceptionHelper.TERMINATED instead.
        return ExceptionHelper.terminate(this);
    }
}
