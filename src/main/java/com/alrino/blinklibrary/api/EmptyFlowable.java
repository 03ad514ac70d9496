/*
 * Shared empty source: each subscriber gets a no-op disposable and then immediate completion with
 * no items, and call returns null as its scalar value.
 */
package com.alrino.blinklibrary.api;

public final class EmptyFlowable extends BaseTransformer<Object> implements ScalarCallable<Object> {
    public static final BaseTransformer<Object> EMPTY = new EmptyFlowable();

    @Override
    public Object call() {
        return null;
    }

    @Override
    public void subscribeActual(RxObserver<? super Object> s) {
        s.onSubscribe(EmptyDisposable.INSTANCE);
        s.onComplete();
    }
}
