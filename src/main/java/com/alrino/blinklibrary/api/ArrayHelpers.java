package com.alrino.blinklibrary.api;

import java.util.Collection;
import java.util.List;

import kotlin.collections.ArraysKt;

/**
 * Array helpers handed on to kotlin-stdlib's ArraysKt.
 */
public final class ArrayHelpers {
    /** Adds every element to the destination, in order, and returns it. */
    public static <T, C extends Collection<? super T>> C copyInto(T[] elements, C destination) {
        // Returns the destination passed in, not a new collection, so calls can be chained.
        return ArraysKt.toCollection(elements, destination);
    }

    /** A fixed-size list backed by the array. */
    public static <T> List<T> asList(T[] elements) {
        return ArraysKt.asList(elements);
    }
}
