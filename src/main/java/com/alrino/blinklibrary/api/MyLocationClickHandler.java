/*
 * Handles the map's my-location button: when Play services are available, it asks for location
 * settings through the listener's activity, then returns false so the map still performs its
 * default move to the user's location.
 */
package com.alrino.blinklibrary.api;

import com.google.android.gms.maps.GoogleMap;

public class MyLocationClickHandler implements GoogleMap.OnMyLocationButtonClickListener {
    public final MapController.MapMarkerListener locationCallback;

    public MyLocationClickHandler(MapController mapController,
                                  MapController.MapMarkerListener mapMarkerListener) {
        // The map controller argument is not kept.
        this.locationCallback = mapMarkerListener;
    }

    @Override
    public boolean onMyLocationButtonClick() {
        // The callback must also be an AddressSaveFragment.LocationListener or this cast throws.
        AddressSaveFragment.LocationListener locationTarget = (AddressSaveFragment.LocationListener) locationCallback;
        if (GmsAvailability.isAvailable(locationTarget.activity.getContext())) {
           AddressSaveFragment.requestLocationSettings(locationTarget.activity);
        }

        return false;
    }
}
