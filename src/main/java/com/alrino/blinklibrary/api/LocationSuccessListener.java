package com.alrino.blinklibrary.api;

import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnSuccessListener;

/**
 * The device's location settings allow a fix: the address map shows its my-location button.
 */
public class LocationSuccessListener implements OnSuccessListener<LocationSettingsResponse> {
    public final AddressSaveFragment fragment;

    public LocationSuccessListener(AddressSaveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(LocationSettingsResponse response) {
        // The map helper may not exist yet when the settings check answers; the button is then
        // left as it is.
        if (fragment.mapHelper != null) {
            fragment.mapHelper.setLocationButtonEnabled(true);
        }
    }
}
