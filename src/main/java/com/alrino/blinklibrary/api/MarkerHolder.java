/*
 * Wraps a marker from either the Google or the Huawei map library, so callers can read a tag and
 * change the colour without knowing which one is set. When both are set, the Google marker takes
 * precedence.
 */
package com.alrino.blinklibrary.api;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;

public class MarkerHolder {
    public Marker googleMarker;
    public com.huawei.hms.maps.model.Marker huaweiMarker;

    /**
     * For a Google marker, this also resets the icon to the default cyan marker before returning
     * the tag. It returns null when neither marker is set.
     */
    public Object getTag() {
        if (googleMarker != null) {
            googleMarker.setIcon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_CYAN));
            return googleMarker.getTag();
        }
        if (huaweiMarker != null)
            return huaweiMarker.getTag();
        return null;
    }

    public void setHue(float hue) {
        if (googleMarker != null)
            googleMarker.setIcon(BitmapDescriptorFactory.defaultMarker(hue));
        else if (huaweiMarker != null)
            huaweiMarker.setIcon(com.huawei.hms.maps.model.BitmapDescriptorFactory.defaultMarker(hue));
    }
}
