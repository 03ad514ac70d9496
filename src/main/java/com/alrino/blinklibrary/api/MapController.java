/*
 * Puts either a Google map or a Huawei map behind one API, choosing the provider on each call with
 * GmsAvailability.isAvailable(context). The expected order is showMapFragment to place the chosen
 * fragment, then loadMap to request the map asynchronously. Each onMapReady override then stores
 * its map and fires the shared readyCallback. Every other method checks the matching map field and
 * does nothing while it is null, so calls made before onReady are silently dropped. Because
 * availability is checked again on every call, the code relies on it giving the same answer for
 * the whole life of the controller.
 */
package com.alrino.blinklibrary.api;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.huawei.hms.maps.HuaweiMap;
import com.alrino.blinklibrary.utilities.Utility;

public class MapController implements OnMapReadyCallback, com.huawei.hms.maps.OnMapReadyCallback {
    public interface MapReadyCallback {
        void onReady();
    }

    public interface MapOverlayListener {
        boolean onMarkerSelected(MarkerHolder marker);
    }

    public interface MapMarkerListener {

    }

    /**
     * May be null; moveCamera returns early on null and setMyLocationEnabled skips its permission
     * check, while the other methods pass it straight to GmsAvailability.
     */
    public Context context;

    /**
     * Both fragments are created eagerly, but showMapFragment attaches only one of them.
     */
    public HuaweiMapFragment huaweiFragment
            = HuaweiMapFragment.newInstance();

    public HuaweiMap huaweiMap;

    public GoogleMapFragment googleFragment
            = GoogleMapFragment.newInstance();

    public GoogleMap googleMap;

    public MapController(Context context) {
        this.context = context;
    }

    /**
     * commitAllowingStateLoss lets the swap run even after the host's state has been saved, at the
     * cost of possibly losing it if the activity is restored.
     */
    public void showMapFragment(FragmentManager fragmentManager, int viewResId) {
        if (GmsAvailability.isAvailable(context))
            fragmentManager.beginTransaction().replace(viewResId, googleFragment).commitAllowingStateLoss();
        else
            fragmentManager.beginTransaction().replace(viewResId, huaweiFragment).commitAllowingStateLoss();
    }

    public void setMyLocationEnabled(boolean b) {
        // It returns only when both location permissions are missing, so either fine or coarse
        // alone is enough to continue.
        if (context != null && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
            return;

        if (GmsAvailability.isAvailable(context)) {
            if (googleMap != null) googleMap.setMyLocationEnabled(b);
        } else {
            if (huaweiMap != null) huaweiMap.setMyLocationEnabled(b);
        }
    }

    /**
     * Set by loadMap and read by both onMapReady overrides; when it is null, map readiness is
     * stored but nobody is notified.
     */
    public MapReadyCallback readyCallback;

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        if (readyCallback != null)
            readyCallback.onReady();
    }

    @Override
    public void onMapReady(HuaweiMap huaweiMap) {
        this.huaweiMap = huaweiMap;
        if (readyCallback != null)
            readyCallback.onReady();
    }

    /**
     * The callback is stored before the async request so it is in place when onMapReady fires; if
     * the Huawei request throws, the exception is swallowed and onReady never comes.
     */
    public void loadMap(MapReadyCallback mapReadyCallback) {
        readyCallback = mapReadyCallback;
        if (GmsAvailability.isAvailable(context))
            googleFragment.getMapAsync(this);
        else
            try {
                huaweiFragment.getMapAsync(this);
            } catch (Exception exception) {
                // failures here are ignored
            }
    }

    /**
     * Both branches toggle the button, but only the Google branch also moves it, and only once the
     * fragment's view exists.
     */
    public void setLocationButtonEnabled(boolean b) {

        if (GmsAvailability.isAvailable(context)) {
            if (googleMap != null) {
                googleMap.getUiSettings().setMyLocationButtonEnabled(b);
                if (googleFragment != null && googleFragment.getView() != null) {
                    // The layout that holds the button is reached by looking up a view by ID and
                    // taking its parent; the second lookup below finds the button itself in that
                    // layout.
                    View mapLayout = (View) googleFragment.getView().findViewById(Integer.parseInt("1")).getParent();
                    RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) mapLayout.findViewById(Integer.parseInt("2")).getLayoutParams();
                    // move the button to the bottom
                    rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                    // Passing 0 removes the top alignment; if it stayed next to
                    // ALIGN_PARENT_BOTTOM, the button would not settle at the bottom.
                    rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);

                    // The right and bottom margins are each 20 units, converted to pixels by
                    // Utility.getValueOfPixel for this context.
                    rlp.setMargins(0, 0, Utility.getValueOfPixel(context, 20), Utility.getValueOfPixel(context, 20));
                }
            }
        } else {
            if (huaweiMap != null) huaweiMap.getUiSettings().setMyLocationButtonEnabled(b);
        }
    }

    /** The my-location button of whichever map is shown hands its clicks to the listener's handler. */
    public void setMyLocationButtonListener(MapMarkerListener listener) {
        // Each map type gets its own wrapper class, and both are built with this controller and
        // the given listener.
        if (GmsAvailability.isAvailable(context)) {
            if (googleMap != null) googleMap.setOnMyLocationButtonClickListener(new MyLocationClickHandler(this, listener));
        } else {
            if (huaweiMap != null) huaweiMap.setOnMyLocationButtonClickListener(new MyLocationClickListener(this, listener));
        }
    }

    /**
     * Zooms in one level over 400 ms around the current centre. For example, zoom 14 animates to
     * 15. Zoom and rotate gestures are blocked until the camera goes idle.
     */
    public void animateZoomIn() {
        if (GmsAvailability.isAvailable(context)) {
            if (googleMap != null) {
                googleMap.getUiSettings().setZoomGesturesEnabled(false);
                googleMap.getUiSettings().setRotateGesturesEnabled(false);
                // This idle listener replaces any listener set through setCameraIdleListener and
                // stays installed afterwards, so that listener no longer fires after a zoom.
                googleMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
                    @Override
                    public void onCameraIdle() {
                        googleMap.getUiSettings().setZoomGesturesEnabled(true);
                        googleMap.getUiSettings().setRotateGesturesEnabled(true);
                    }
                });
                googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(googleMap.getCameraPosition().target, googleMap.getCameraPosition().zoom + 1), 400, null);
            }
        } else {
            // Unlike the Google branch, this one also guards against null UI settings.
            if (huaweiMap != null && huaweiMap.getUiSettings() != null) {
                huaweiMap.getUiSettings().setZoomGesturesEnabled(false);
                huaweiMap.getUiSettings().setRotateGesturesEnabled(false);
                huaweiMap.setOnCameraIdleListener(new HuaweiMap.OnCameraIdleListener() {
                    @Override
                    public void onCameraIdle() {
                        huaweiMap.getUiSettings().setZoomGesturesEnabled(true);
                        huaweiMap.getUiSettings().setRotateGesturesEnabled(true);
                    }
                });
                huaweiMap.animateCamera(com.huawei.hms.maps.CameraUpdateFactory.newLatLngZoom(huaweiMap.getCameraPosition().target, huaweiMap.getCameraPosition().zoom + 1), 400, null);
            }
        }
    }

    /**
     * Only the Google branch uses i as the zoom. The Huawei branch converts the coordinates and
     * always zooms to 15, so moveCamera(p, 10) gives zoom 10 on Google and 15 on Huawei.
     */
    public void moveCamera(LatLng latLng, int i) {
        if (context == null) return;

        if (GmsAvailability.isAvailable(context)) {
            if (googleMap != null) googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, i));
        } else {
            if (huaweiMap != null) {
                com.huawei.hms.maps.model.LatLng location = new com.huawei.hms.maps.model.LatLng(latLng.latitude, latLng.longitude);
                huaweiMap.moveCamera(com.huawei.hms.maps.CameraUpdateFactory.newLatLngZoom(location, 15));
            }
        }
    }

    public LatLng getCameraCenter() {
        if (GmsAvailability.isAvailable(context)) {
            if (googleMap != null) return googleMap.getCameraPosition().target;
        } else {
            if (huaweiMap != null) {
                com.huawei.hms.maps.model.LatLng latLng = huaweiMap.getCameraPosition().target;
                return new LatLng(latLng.latitude, latLng.longitude);
            }
        }
        // Returned when the active provider's map is not loaded, so callers cannot tell it apart
        // from a real camera centre at 0,0.
        return new LatLng(0, 0);
    }

    public interface CameraIdleListener {
        void onCameraIdle();
    }

    /**
     * A null listener is allowed, since the wrapper checks it each time the camera goes idle. The
     * wrapper replaces any idle listener animateZoomIn installed, and a later animateZoomIn
     * replaces this one.
     */
    public void setCameraIdleListener(CameraIdleListener listener) {
        if (GmsAvailability.isAvailable(context)) {
            if (googleMap != null)
                googleMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
                    @Override
                    public void onCameraIdle() {
                        if (listener != null) {
                            listener.onCameraIdle();
                        }
                    }
                });
        } else {
            if (huaweiMap != null)
                huaweiMap.setOnCameraIdleListener(new HuaweiMap.OnCameraIdleListener() {
                    @Override
                    public void onCameraIdle() {
                        if (listener != null) {
                            listener.onCameraIdle();
                        }
                    }
                });
        }
    }
}
