package com.alrino.blinklibrary.api;

import android.location.Location;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

/**
 * Live location updates for LocationSearchFragment when no last location was cached: the first
 * fix stops the updates and preselects the city and area that hold it.
 */
public class LocationUpdateCallback extends LocationCallback {
    public final LocationSearchFragment fragment;
    public final FusedLocationProviderClient client;

    public LocationUpdateCallback(LocationSearchFragment fragment, FusedLocationProviderClient client) {
        this.fragment = fragment;
        this.client = client;
    }

    @Override
    public void onLocationResult(LocationResult locationResult) {
        Location location = locationResult.getLastLocation();
        // A result without a location is ignored, and the updates keep running.
        if (location == null) {
            return;
        }
        // Updates are removed before handling, so only the first fix is used.
        client.removeLocationUpdates(this);
        LocationSearchFragment.onLocationFound(fragment, location);
    }
}
