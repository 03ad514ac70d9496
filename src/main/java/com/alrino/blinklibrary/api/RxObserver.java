/*
 * Receives a subscription, items, an error and completion from a source.
 */
package com.alrino.blinklibrary.api;

public interface RxObserver<T> {
    void onSubscribe(Subscription subscription);

    void onError(Throwable throwable);

    void onNext(T t);

    void onComplete();
}
