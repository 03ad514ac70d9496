// Stand-in for Huawei Map Kit's UiSettings (com.huawei.hms:maps, not served): which gestures and buttons the map offers.
package com.huawei.hms.maps;

public final class UiSettings {
    private boolean zoomGesturesEnabled = true;
    private boolean rotateGesturesEnabled = true;
    boolean myLocationButtonEnabled = true;

    /**
     * Zoom and rotate flags are stored but never read here; the library applies them to gestures.
     */
    public void setZoomGesturesEnabled(boolean enabled) {
        zoomGesturesEnabled = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }
}
