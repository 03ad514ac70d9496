/*
 * Turns a Google Maps marker click into a MarkerHolder and forwards it to the overlay listener.
 * The listener's boolean result becomes the click's return value.
 */
package com.alrino.blinklibrary.api;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

public class MarkerClickForwarder implements GoogleMap.OnMarkerClickListener {

    public final MapController.MapOverlayListener forwardListener;

    public MarkerClickForwarder(MapController mapController, MapController.MapOverlayListener forwardListener) {
        this.forwardListener = forwardListener;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        MarkerHolder markerHolder = new MarkerHolder();
        markerHolder.googleMarker = marker;
        // The listener must be a LocationMapSearchFragment; any other implementation fails this
        // cast.
        return ((LocationMapSearchFragment) forwardListener).onMarkerSelected(markerHolder);
    }
}
