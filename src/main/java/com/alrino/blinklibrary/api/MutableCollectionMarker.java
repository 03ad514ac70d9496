package com.alrino.blinklibrary.api;

/**
 * Marks a read-only collection: MutableListCastKt refuses to hand it out as a mutable list.
 */
public interface MutableCollectionMarker {
}
