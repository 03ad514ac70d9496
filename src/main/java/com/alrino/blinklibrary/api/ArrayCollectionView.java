package com.alrino.blinklibrary.api;

import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Iterator;

/**
 * A read-only collection over an array (Kotlin's ArrayAsCollection). A varargs array belongs to
 * the call alone, so toArray hands it over as is when it is a plain Object[]; otherwise it copies.
 */
public class ArrayCollectionView<T> extends AbstractCollection<T> {
    private final T[] values;
    private final boolean isVarargs;

    public ArrayCollectionView(T[] values, boolean isVarargs) {
        this.values = values;
        this.isVarargs = isVarargs;
    }

    @Override
    public int size() {
        return values.length;
    }

    @Override
    public Iterator<T> iterator() {
        return Arrays.asList(values).iterator();
    }

    @Override
    public Object[] toArray() {
        // Only an exact Object[] is handed out. A String[] would throw ArrayStoreException on
        // later stores, and a non-varargs array is still shared with whoever passed it.
        if (isVarargs && values.getClass() == Object[].class) {
            return values;
        }
        return Arrays.copyOf(values, values.length, Object[].class);
    }
}
