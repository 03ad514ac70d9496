/*
 * Keeps disposables in a HashSet guarded by this object's monitor. The volatile disposed flag lets
 * add, remove and isDisposed skip the lock once disposal has happened. dispose acts only once: it
 * sets the flag and detaches the set inside the lock, then disposes the members outside it.
 */
package com.alrino.blinklibrary.api;

import io.reactivex.disposables.Disposable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A set of disposables disposed together; anything added after that is disposed at once.
 */
public final class CompositeDisposable implements ParentContainer, Disposable {
    private Set<Disposable> resources;
    private volatile boolean disposed;

    public CompositeDisposable(int initialCapacity) {
        // The capacity is never below 4.
        resources = new HashSet<>(Math.max(initialCapacity, 4));
    }

    @Override
    public boolean add(Disposable disposable) {
        // The unlocked read is a fast path; it is checked again under the lock because dispose may
        // run in between.
        if (!disposed) {
            synchronized (this) {
                if (!disposed) {
                    resources.add(disposable);
                    return true;
                }
            }
        }
        // Reached only when already disposed: the newcomer is disposed at once and false is
        // returned.
        disposable.dispose();
        return false;
    }

    @Override
    public boolean remove(Disposable disposable) {
        if (disposed) {
            return false;
        }
        synchronized (this) {
            // Removing does not dispose the item.
            return !disposed && resources.remove(disposable);
        }
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }

    @Override
    public void dispose() {
        List<Disposable> toDispose;
        synchronized (this) {
            if (disposed) {
                return;
            }
            disposed = true;
            toDispose = new ArrayList<>(resources);
            // The set is nulled; add and remove check disposed first, so they never touch it
            // afterwards.
            resources = null;
        }
        // The members are disposed after the lock is released, so their dispose code runs without
        // this object's monitor held.
        for (Disposable disposable : toDispose) {
            disposable.dispose();
        }
    }
}
