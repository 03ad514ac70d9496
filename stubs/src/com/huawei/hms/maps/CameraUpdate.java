// Stand-in for Huawei Map Kit's CameraUpdate (com.huawei.hms:maps, not served): a camera move, made by CameraUpdateFactory.
package com.huawei.hms.maps;

import com.huawei.hms.maps.model.CameraPosition;
import com.huawei.hms.maps.model.LatLng;
import com.huawei.hms.maps.model.LatLngBounds;

public final class CameraUpdate {
    private final LatLng target;
    private final float zoom;
    private final LatLngBounds bounds;
    private final int padding;

    CameraUpdate(LatLng target, float zoom, LatLngBounds bounds, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }

    /** The camera after this move on a map of the given size in pixels (256-pixel Mercator tiles at zoom 0). */
    CameraPosition apply(int width, int height) {
        if (bounds == null) {
            return new CameraPosition(target, Math.max(HuaweiMap.MIN_ZOOM, Math.min(HuaweiMap.MAX_ZOOM, zoom)));
        }
        double lngSpan = bounds.northeast.longitude - bounds.southwest.longitude;
        double ySpan = mercatorY(bounds.northeast.latitude) - mercatorY(bounds.southwest.latitude);
        double usableWidth = Math.max(1, width - 2 * padding);
        double usableHeight = Math.max(1, height - 2 * padding);
        double zoomX = lngSpan <= 0 ? HuaweiMap.MAX_ZOOM : log2(usableWidth * 360 / (256 * lngSpan));
        double zoomY = ySpan <= 0 ? HuaweiMap.MAX_ZOOM : log2(usableHeight / (256 * ySpan));
        float fit = (float) Math.min(zoomX, zoomY);
        return new CameraPosition(bounds.getCenter(), Math.max(HuaweiMap.MIN_ZOOM, Math.min(HuaweiMap.MAX_ZOOM, fit)));
    }

    /** Mercator y of a latitude, as a fraction of the world height. */
    private static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }
}
