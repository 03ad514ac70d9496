// Stand-in for Huawei Map Kit's LatLng (com.huawei.hms:maps, not served): a latitude/longitude pair.
package com.huawei.hms.maps.model;

public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = Math.max(-90.0, Math.min(90.0, latitude));
        this.longitude = longitude;
    }
}
