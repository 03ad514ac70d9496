// Stand-in for Huawei Map Kit's Marker (com.huawei.hms:maps, not served): a pin kept by the map.
package com.huawei.hms.maps.model;

public final class Marker {
    private final LatLng position;
    private final boolean draggable;
    private BitmapDescriptor icon = BitmapDescriptorFactory.defaultMarker(0f);
    private Object tag;

    public Marker(MarkerOptions options) {
        if (options.position == null) {
            throw new IllegalArgumentException("marker position not set");
        }
        position = options.position;
        draggable = options.draggable;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }
}
