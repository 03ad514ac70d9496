package com.alrino.blinklibrary.api;

import java.util.Set;

/**
 * The traces that are running.
 */
public abstract class TraceCollection {
    /**
     * Null until it is assigned.
     */
    public Set<Object> traces;
}
