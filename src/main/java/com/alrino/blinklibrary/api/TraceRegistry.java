/*
 * Lazily created process-wide trace collection. getInstance is synchronized, so racing first calls
 * share one instance, and the constructor starts it with an empty HashSet of traces.
 */
package com.alrino.blinklibrary.api;

import java.util.HashSet;

public class TraceRegistry extends TraceCollection {

    public static TraceRegistry instance;
    public long startTimestamp = 0;

    public TraceRegistry() {
        this.traces = new HashSet<>();
    }

    public static synchronized TraceRegistry getInstance() {
        if (instance == null) {
            instance = new TraceRegistry();
        }
        return instance;
    }

}
