// Stand-in for Huawei Map Kit's HuaweiMap (com.huawei.hms:maps, not served): keeps markers and polygons, moves its
// camera (Mercator, 256-pixel tiles) and calls its listeners; it draws no tiles.
package com.huawei.hms.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.huawei.hms.maps.model.CameraPosition;
import com.huawei.hms.maps.model.LatLng;
import com.huawei.hms.maps.model.Marker;
import com.huawei.hms.maps.model.MarkerOptions;
import com.huawei.hms.maps.model.Polygon;
import com.huawei.hms.maps.model.PolygonOptions;

import java.util.ArrayList;
import java.util.List;

public final class HuaweiMap {
    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 20f;

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMyLocationButtonClickListener {
        boolean onMyLocationButtonClick();
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private final View view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Marker> markers = new ArrayList<>();
    private final List<LatLng> markerPositions = new ArrayList<>();
    private final List<Polygon> polygons = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), MIN_ZOOM);
    private boolean myLocationEnabled;
    private OnCameraIdleListener cameraIdleListener;
    private OnMarkerClickListener markerClickListener;
    private OnMyLocationButtonClickListener myLocationButtonClickListener;
    private Runnable runningAnimation;
    private CancelableCallback runningCallback;

    HuaweiMap(View view) {
        this.view = view;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        markerPositions.add(options.getPosition());
        return marker;
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(options);
        polygons.add(polygon);
        return polygon;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        cameraIdleListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMyLocationButtonClickListener(OnMyLocationButtonClickListener listener) {
        myLocationButtonClickListener = listener;
    }

    public void moveCamera(CameraUpdate update) {
        cancelAnimation();
        cameraPosition = update.apply(view.getWidth(), view.getHeight());
        notifyCameraIdle();
    }

    public void animateCamera(CameraUpdate update) {
        animateCamera(update, 250, null);
    }

    /** The camera reaches its end position when the duration has passed; a newer move cancels this one. */
    public void animateCamera(CameraUpdate update, int durationMs, final CancelableCallback callback) {
        cancelAnimation();
        final CameraPosition end = update.apply(view.getWidth(), view.getHeight());
        runningCallback = callback;
        runningAnimation = new Runnable() {
            @Override
            public void run() {
                runningAnimation = null;
                runningCallback = null;
                cameraPosition = end;
                if (callback != null) {
                    callback.onFinish();
                }
                notifyCameraIdle();
            }
        };
        // The camera stays at its start position until the delay ends and then jumps to the end
        // position, whereas Map Kit moves it gradually over the duration, so getCameraPosition
        // during an animation differs.
        handler.postDelayed(runningAnimation, durationMs);
    }

    private void cancelAnimation() {
        if (runningAnimation != null) {
            handler.removeCallbacks(runningAnimation);
            runningAnimation = null;
            CancelableCallback callback = runningCallback;
            runningCallback = null;
            if (callback != null) {
                callback.onCancel();
            }
        }
    }

    private void notifyCameraIdle() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (cameraIdleListener != null) {
                    cameraIdleListener.onCameraIdle();
                }
            }
        });
    }

    /** World size in pixels at the current zoom. */
    private double worldSize() {
        return 256 * Math.pow(2, cameraPosition.zoom) * view.getResources().getDisplayMetrics().density;
    }

    private static double worldX(LatLng point) {
        return (point.longitude + 180) / 360;
    }

    private static double worldY(LatLng point) {
        double sin = Math.sin(Math.toRadians(point.latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    /** A drag on the view by (dx, dy) pixels moves the camera the other way; the camera is idle when the finger lifts. */
    void panBy(float dx, float dy) {
        double size = worldSize();
        double x = worldX(cameraPosition.target) - dx / size;
        double y = Math.max(0, Math.min(1, worldY(cameraPosition.target) - dy / size));
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
        double longitude = ((x * 360 - 180) % 360 + 540) % 360 - 180;
        cameraPosition = new CameraPosition(new LatLng(latitude, longitude), cameraPosition.zoom);
    }

    void panEnded() {
        notifyCameraIdle();
    }

    /** A tap within the touch radius of a marker's point is a click on the nearest such marker. */
    boolean tap(float x, float y, float touchRadius) {
        if (markerClickListener == null) {
            return false;
        }
        double size = worldSize();
        double centreX = worldX(cameraPosition.target) * size;
        double centreY = worldY(cameraPosition.target) * size;
        Marker nearest = null;
        double best = touchRadius;
        for (int i = 0; i < markers.size(); i++) {
            double px = worldX(markerPositions.get(i)) * size - centreX + view.getWidth() / 2.0;
            double py = worldY(markerPositions.get(i)) * size - centreY + view.getHeight() / 2.0;
            double distance = Math.hypot(px - x, py - y);
            if (distance <= best) {
                best = distance;
                nearest = markers.get(i);
            }
        }
        // A false answer from the listener only makes this method return false. Map Kit would then
        // run its default action of centring the camera on the marker and showing its info window,
        // which this stub never does.
        return nearest != null && markerClickListener.onMarkerClick(nearest);
    }

    /** The my-location button shows only with the location layer on and the button enabled. */
    boolean isMyLocationButtonShown() {
        return myLocationEnabled && uiSettings.myLocationButtonEnabled;
    }

    void clickMyLocationButton() {
        if (myLocationButtonClickListener != null) {
            // The listener's answer is ignored and the camera never moves; in Map Kit a false
            // answer lets the map centre on the user's location.
            myLocationButtonClickListener.onMyLocationButtonClick();
        }
    }
}
