package com.alrino.blinklibrary.api;

import java.util.Set;

import kotlin.collections.SetsKt;

/**
 * The shared empty read-only set: kotlin-stdlib's emptySet().
 */
public final class EmptyReadOnlySet {
    /**
     * Read-only: adding to or removing from it throws UnsupportedOperationException.
     */
    public static final Set instance = SetsKt.emptySet();
}
