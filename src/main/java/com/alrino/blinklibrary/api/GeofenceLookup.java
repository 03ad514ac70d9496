/*
 * Returns the geofence at index meta in the geofence list of the currently selected location.
 */
package com.alrino.blinklibrary.api;

import com.alrino.blinklibrary.utilities.Global;

public final class GeofenceLookup {
    public static Object getGeofence(int meta) {
        return Global.getSelectedLocation().getGeofences().get(meta);
    }
}
