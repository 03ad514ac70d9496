package com.alrino.blinklibrary.api;

import io.reactivex.disposables.Disposable;

/**
 * Holds disposables; remove takes one out without disposing it.
 */
public interface ParentContainer {
    boolean add(Disposable disposable);

    /**
     * Removal does not dispose, so the caller must dispose a removed item itself if that is
     * needed.
     */
    boolean remove(Disposable disposable);
}
