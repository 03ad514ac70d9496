// Stand-in for Huawei Map Kit's BitmapDescriptorFactory (com.huawei.hms:maps, not served): makes marker icons.
package com.huawei.hms.maps.model;

public final class BitmapDescriptorFactory {
    public static BitmapDescriptor defaultMarker(float hue) {
        if (hue < 0 || hue >= 360) {
            throw new IllegalArgumentException("hue must be in [0, 360)");
        }
        return new BitmapDescriptor(hue);
    }
}
