/*
 * Handles taps on the map's my-location button. When GmsAvailability reports availability for the
 * callback's context, it asks AddressSaveFragment to request location settings through the
 * callback's activity.
 */
package com.alrino.blinklibrary.api;

import com.huawei.hms.maps.HuaweiMap;

public class MyLocationClickListener implements HuaweiMap.OnMyLocationButtonClickListener {
    public final MapController.MapMarkerListener locationCallback;

    public MyLocationClickListener(MapController activity, MapController.MapMarkerListener callback) {
        locationCallback = callback;
    }

    @Override
    public boolean onMyLocationButtonClick() {
        // Requires locationCallback to also be an AddressSaveFragment.LocationListener, else this
        // cast throws.
        AddressSaveFragment.LocationListener callback = (AddressSaveFragment.LocationListener) locationCallback;
        if (GmsAvailability.isAvailable(callback.activity.getContext())) {
            AddressSaveFragment.requestLocationSettings(callback.activity);
            return false;
        }

        // Returning false from either branch leaves the map's default my-location handling in
        // place.
        return false;
    }
}
