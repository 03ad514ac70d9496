package com.alrino.blinklibrary.api;

import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnSuccessListener;

/**
 * The device's location settings allow a fix: LocationSearchFragment goes on to read the location.
 */
public class SettingsSuccessListener implements OnSuccessListener<LocationSettingsResponse> {
    public final LocationSearchFragment fragment;

    public SettingsSuccessListener(LocationSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(LocationSettingsResponse response) {
        // The settings response itself is not needed, only the fact that a location fix is
        // allowed.
        fragment.requestLastLocation();
    }
}
