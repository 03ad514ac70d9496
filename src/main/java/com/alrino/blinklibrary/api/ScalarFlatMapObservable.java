/*
 * Flat-map over one known value: on subscribe it applies the mapper to the value and subscribes
 * the observer to the returned source. If that source is also a Callable, it is called directly: a
 * null result completes at once, a non-null result goes out through a ScalarDisposable, and an
 * exception goes to onError after an empty disposable.
 */
package com.alrino.blinklibrary.api;

import java.util.Objects;
import java.util.concurrent.Callable;

public final class ScalarFlatMapObservable<T, R> extends BaseTransformer<R> {
    public final T value;
    public final MapperFunction<? super T, ? extends ResultSource<? extends R>> mapper;
    public ScalarFlatMapObservable(T value, MapperFunction<? super T, ? extends ResultSource<? extends R>> mapper) {
        this.value = value;
        this.mapper = mapper;
    }
    @Override
    public void subscribeActual(RxObserver<? super R> observer) {
        ResultSource source;
        EmptyDisposable empty = EmptyDisposable.INSTANCE;
        try {
            // A mapper exception or a null source both end in onSubscribe with the empty
            // disposable followed by onError.
            source = Objects.requireNonNull(this.mapper.apply(this.value),
                    "The mapper returned a null ObservableSource");
        } catch (Throwable e) {
            observer.onSubscribe(empty);
            observer.onError(e);
            return;
        }
        if (source instanceof Callable) {
            Object result;
            try {
                result = ((Callable)source).call();
            } catch (Throwable e) {
                ErrorPlugins.rethrowFatal(e);
                observer.onSubscribe(empty);
                observer.onError(e);
                return;
            }
            // A null result from the Callable is treated as an empty source.
            if (result == null) {
                observer.onSubscribe(empty);
                observer.onComplete();
            } else {
                ScalarDisposable runnableState = new ScalarDisposable<>(observer, result);
                observer.onSubscribe(runnableState);
                runnableState.run();
            }
        } else {
            source.subscribe(observer);
        }
    }
}
