package com.alrino.blinklibrary.api;

/**
 * Scan model 0: the default location scan for the marker.
 */
public class DefaultStrategy {
    public final MarkerInterface marker;

    public DefaultStrategy(MarkerInterface marker) {
        // The marker is fixed at construction and never replaced.
        this.marker = marker;
    }
}
