package com.alrino.blinklibrary.api;

/**
 * Receives the locations of a location-updates request.
 */
public interface LocationCallback2 {
    void onLocationResult(android.location.Location location);
}
