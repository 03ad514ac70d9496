/*
 * Base for result sources: subscribe rejects a null observer and then runs subscribeActual, which
 * subclasses implement to do the actual subscription work.
 */
package com.alrino.blinklibrary.api;

import java.util.Objects;

public abstract class BaseTransformer<T> implements ResultSource<T> {

    public BaseTransformer() {
    }

    @Override
    public final void subscribe(RxObserver<? super T> s) {
        Objects.requireNonNull(s, "observer is null");

        try {
            subscribeActual(s);
        } catch (NullPointerException ex) {
            throw ex;
        } catch (Throwable ex) {
            // Any other throwable goes to ErrorPlugins.rethrowFatal and RxJavaPlugins.onError,
            // then leaves as the cause of a NullPointerException.
            ErrorPlugins.rethrowFatal(ex);
            RxJavaPlugins.onError(ex);

            NullPointerException npe = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
            npe.initCause(ex);
            throw npe;
        }
    }

    public abstract void subscribeActual(RxObserver<? super T> s);
}
