package com.alrino.blinklibrary.api;

/**
 * What an RxObserver gets in onSubscribe: disposing it stops further signals.
 */
public interface Subscription extends Resettable {
}
