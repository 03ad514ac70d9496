package com.alrino.blinklibrary.api;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A set of disposables disposed together; anything added after that is disposed at once.
 */
public final class CompositeDisposable implements ParentContainer, Resettable {
    private Set<Resettable> resources;
    private volatile boolean disposed;

    public CompositeDisposable(int initialCapacity) {
        resources = new HashSet<>(Math.max(initialCapacity, 4));
    }

    @Override
    public boolean add(Resettable disposable) {
        if (!disposed) {
            synchronized (this) {
                if (!disposed) {
                    resources.add(disposable);
                    return true;
                }
            }
        }
        disposable.reset();
        return false;
    }

    @Override
    public boolean remove(Resettable disposable) {
        if (disposed) {
            return false;
        }
        synchronized (this) {
            return !disposed && resources.remove(disposable);
        }
    }

    @Override
    public boolean isEnabled() {
        return disposed;
    }

    @Override
    public void reset() {
        List<Resettable> toDispose;
        synchronized (this) {
            if (disposed) {
                return;
            }
            disposed = true;
            toDispose = new ArrayList<>(resources);
            resources = null;
        }
        for (Resettable disposable : toDispose) {
            disposable.reset();
        }
    }
}
