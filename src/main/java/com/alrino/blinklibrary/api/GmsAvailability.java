package com.alrino.blinklibrary.api;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

/**
 * Whether Google Play services can be used on this device; when not, the app takes its Huawei
 * (HMS) branch for maps, location and push.
 */
public class GmsAvailability {

    public static boolean isAvailable(Context context) {
        // Only SUCCESS counts: Play services that are missing, disabled or in need of an update
        // give false.
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }
}
