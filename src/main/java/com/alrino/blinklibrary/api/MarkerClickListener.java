/*
 * Turns a Huawei map marker click into the app's marker selection. It wraps the marker in a
 * MarkerHolder and returns the result of onMarkerSelected from the overlay listener, which must be
 * a LocationMapSearchFragment.
 */
package com.alrino.blinklibrary.api;

import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.model.Marker;

public class MarkerClickListener implements HuaweiMap.OnMarkerClickListener {

    /**
     * The MapController argument is not kept; only the overlay listener is stored.
     */
    public final MapController.MapOverlayListener listener;

    public MarkerClickListener(MapController locationActivity, MapController.MapOverlayListener mapOverlayListener) {
        listener = mapOverlayListener;
    }

    /**
     * A new holder is made for every click, so nothing from an earlier selection carries over.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        MarkerHolder holder = new MarkerHolder();
        holder.huaweiMarker = marker;
        boolean b = ((LocationMapSearchFragment)listener).onMarkerSelected(holder);
        return b;
    }
}
