package com.alrino.blinklibrary.api;

import io.reactivex.disposables.Disposable;

/**
 * What an RxObserver gets in onSubscribe: disposing it stops further signals.
 */
public interface Subscription extends Disposable {
}
