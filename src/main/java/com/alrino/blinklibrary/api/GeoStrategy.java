package com.alrino.blinklibrary.api;

/**
 * Scan model 1: the geo-position scan for the marker.
 */
public class GeoStrategy {
    public final MarkerInterface marker;

    public GeoStrategy(MarkerInterface marker) {
        // The marker the scan works on, fixed at construction.
        this.marker = marker;
    }
}
