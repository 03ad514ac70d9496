// Stand-in for Huawei Map Kit's BitmapDescriptor (com.huawei.hms:maps, not served): a marker icon, here a default pin of a hue.
package com.huawei.hms.maps.model;

public final class BitmapDescriptor {
    public final float hue;

    BitmapDescriptor(float hue) {
        this.hue = hue;
    }
}
