package com.alrino.blinklibrary.api;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * The shared empty read-only list: kotlin-stdlib's emptyList().
 */
public final class EmptyReadOnlyList {
    /**
     * Read-only: adding to or removing from it throws UnsupportedOperationException.
     */
    public static final List instance = CollectionsKt.emptyList();
}
