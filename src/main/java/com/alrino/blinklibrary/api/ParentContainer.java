package com.alrino.blinklibrary.api;

/**
 * Holds disposables; remove takes one out without disposing it.
 */
public interface ParentContainer {
    boolean add(Resettable disposable);

    boolean remove(Resettable disposable);
}
