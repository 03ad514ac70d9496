/*
 * Fragment screen for entering a delivery address while the selected delivery area is shown on a
 * map. onCreateView inflates the form, registers a local broadcast receiver for map double-tap
 * events, builds the progress HUD and starts loading the map. onReady then sets up the location
 * permission and the my-location button, draws the area's geofence polygon on whichever map
 * backend is available (Google or Huawei), and centres the camera. Saving checks either the single
 * address line or the four separate fields, depending on the restaurant's multi_address_fields
 * setting, then asks the user to confirm the pin in a dialog. onResult handles API callbacks and
 * closes the screen after a successful add.
 */
package com.alrino.blinklibrary.api;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.tasks.Task;
import com.huawei.hms.maps.model.Polygon;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.models.RestaurantGeofenceResponse;
import com.alrino.blinklibrary.models.address.AddAddressResponse;
import com.alrino.blinklibrary.models.address.AddressData;
import com.alrino.blinklibrary.utilities.Analytics;
import com.alrino.blinklibrary.utilities.Constant;
import com.alrino.blinklibrary.utilities.FbEvent;
import com.alrino.blinklibrary.utilities.Global;
import com.alrino.blinklibrary.utilities.Utility;

import java.util.ArrayList;
import java.util.List;

/**
 * The same instance serves as click handler, API result listener, map-ready callback and
 * camera-idle listener, so it is what gets passed to MapController and to the confirm dialog's
 * listener.
 */
public class AddressSaveFragment extends Fragment implements View.OnClickListener, BlinkApi.ResultListener, MapController.MapReadyCallback, MapController.CameraIdleListener {

    /**
     * Only etAddress is checked when multi_address_fields is not "1"; otherwise apartment, floor,
     * building and street are all required.
     */
    public EditText etApartment, etFloor, etStreet, etBuilding, etAddress;
    /**
     * Created in onCreateView and dismissed near the end of onResult, so onResult relies on the
     * view having been created first.
     */
    public KProgressHUD progress;
    public MapController mapHelper;
    /**
     * May stay null; in that case a successful add neither updates the global address list nor
     * notifies anyone.
     */
    public AddressListener addressListener;
    public static final int DEFAULT_INT = 0;

    public AddressSaveFragment() {
        // Required empty public constructor
    }

    @Override
    public void onClick(View view) {
        // The keyboard is hidden before either button is handled.
        Utility.hideSoftKeyboard(getActivity());
        int id = view.getId();
        if (id == R.id.btn_back) {
            getActivity().onBackPressed();
        } else if (id == R.id.btn_save) {
            // "1", compared without case, selects multi-field mode; any other value uses the
            // single address line.
            if (!Global.getRestaurant().getMulti_address_fields().equalsIgnoreCase("1")) {
                if (etAddress.getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(getActivity(), R.string.field_cannot_be_left_empty, Toast.LENGTH_SHORT).show();
                    return;
                }
            } else {
                // All four fields must be non-empty; text made only of spaces passes, since only
                // an exact empty string is rejected.
                if (etApartment.getText().toString().equalsIgnoreCase("") || etFloor.getText().toString().equalsIgnoreCase("") ||
                        etBuilding.getText().toString().equalsIgnoreCase("") || etStreet.getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(getActivity(), R.string.field_cannot_be_left_empty, Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            // Nothing is sent to the server here; saving continues only if the user taps confirm,
            // through a PinConfirmListener that holds this fragment. No listener is passed for
            // re-check.
            new AlertDialog2.AlertDialogBuilder(getContext())
                    .setTitle(R.string.confirm_pin_location)
                    .setMessage(R.string.please_make_sure_you_have_selected_the_accurate_pin_location_for_this_delivery_address)
                    .setPositiveButton(R.string.confirm, new PinConfirmListener(this))
                    .setNegativeButton(R.string.re_check, null)
                    .show();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The screen view is logged to both trackers before the layout is inflated.
        Analytics.viewScreen("Address Save");
        FbEvent.viewScreen("Address Save");
        final View view = inflater.inflate(R.layout.fragment_address_save, container, false);
        // Listens for "EVENT_UPDATE" local broadcasts; onDestroy unregisters this receiver.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(eventReceiver,
                new IntentFilter("EVENT_UPDATE"));
        // The HUD cannot be cancelled by the user, so it stays up until onResult dismisses it.
        progress = KProgressHUD.create(getActivity())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(getString(R.string.please_wait))
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);

        // Map loading is asynchronous: onReady runs later on this fragment and depends on
        // mapHelper already being set here.
        mapHelper = new MapController(getContext());
        mapHelper.showMapFragment(getChildFragmentManager(), R.id.map);
        mapHelper.loadMap(this);

        Button btnSave = (Button) view.findViewById(R.id.btn_save);
        etApartment = (EditText) view.findViewById(R.id.editText_apartment);
        etFloor = (EditText) view.findViewById(R.id.editText_floor);
        etStreet = (EditText) view.findViewById(R.id.editText_street);
        etBuilding = (EditText) view.findViewById(R.id.editText_building);
        etAddress = (EditText) view.findViewById(R.id.editText_address);
        TextView tvArea = (TextView) view.findViewById(R.id.text_area_city);
        // With a selected location the label reads "<first geofence area>, <location name>", e.g.
        // "Downtown, Main Street". Otherwise it falls back to the global selection's area name,
        // and with neither it keeps the layout's text.
        if (Global.getSelectedLocation() != null) {
            CharSequence geotext = TextUtils.concat(Utility.getDefaultLanguageValue(
                    ((RestaurantGeofenceResponse.Geofence) GeofenceLookup.getGeofence(0)).getArea_name())
                    , ", "
                    , Utility.getDefaultLanguageValue(Global.getSelectedLocation().getName()));
            tvArea.setText(geotext);
        } else if (Global.getSelectedGlobal() != null) {
            tvArea.setText(Utility.getDefaultLanguageValue(Global.getSelectedGlobal().getArea_name()));

        }

        btnSave.setOnClickListener(this);
        view.findViewById(R.id.btn_back).setOnClickListener(this);

        // Single-field mode: the address field gets a new label and hint, and the multi-field
        // layout is hidden.
        if (!Global.getRestaurant().getMulti_address_fields().equalsIgnoreCase("1")) {
            ((TextView) view.findViewById(R.id.text_address)).setText(R.string.address_line);
            etAddress.setHint(R.string.enter_your_complete_street_address);
            view.findViewById(R.id.layout_multi).setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(eventReceiver);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The fragment may already be detached when the result arrives, and the permission check
        // below needs a context.
        if (getContext() == null) {
            return;
        }
        // 99 is the request code onReady uses. Only the first result is checked because only fine
        // location is requested there.
        if (requestCode == 99 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) {
                if (mapHelper != null) {
                    mapHelper.setMyLocationEnabled(true);
                    mapHelper.setLocationButtonEnabled(true);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * BlinkApi callback. Code 0 carries a message string and 82 an AddAddressResponse; any other
     * code only dismisses the HUD.
     */
    @Override
    public void onResult(int eventCode, Object response) {
        // When detached it returns early and leaves the HUD as it is.
        if(getActivity() == null){
            return;
        }
        try {
            switch (eventCode) {
                // plain message
                case 0:
                    Toast.makeText(getActivity(), (String) response, Toast.LENGTH_SHORT).show();
                    break;
                // address added
                case 82:
                    AddAddressResponse addressResponse = (AddAddressResponse) response;
                    // Only status "200" counts as success; any other status leaves the screen open
                    // with no message.
                    if (addressResponse.getStatus().equalsIgnoreCase("200")) {
                        if (addressListener != null) {
                            Global.addAddressList(addressResponse.getData());
                            addressListener.onAddressesChanged(Global.getAddressList());
                        }
                        // After a successful add, back navigation closes this screen.
                        getActivity().onBackPressed();
                    }
                    break;
            }
        } catch (Exception e) {
            Toast.makeText(getActivity(), Constant.CATCH_ERROR, Toast.LENGTH_SHORT).show();
        }
        // Reached on every path past the detached check, including after the catch.
        progress.dismiss();
    }

    /**
     * Acts only when the "EVENT" extra is a KeyedParams labelled "double_tapped_map"; the map then
     * zooms in.
     */
    public BroadcastReceiver eventReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            if (intent.getSerializableExtra("EVENT") == null)
                return;
            final KeyedParams eventData = (KeyedParams) intent.getSerializableExtra("EVENT");
            if (eventData == null)
                return;
            if (eventData.label.equals("double_tapped_map"))
                mapHelper.animateZoomIn();
        }
    };

    /**
     * Runs once the map is ready. The location layer and the my-location listener are set up only
     * when Google Play services are available; the polygon and camera steps run for both backends.
     */
    @Override
    public void onReady() {
        if (GmsAvailability.isAvailable(getContext())) {
            // Either fine or coarse permission is enough to turn on the my-location layer.
            if (ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(getActivity(),
                            Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                mapHelper.setMyLocationEnabled(true);
                mapHelper.setLocationButtonEnabled(true);

            } else {
                // Fine location is requested only when no rationale should be shown; the answer
                // arrives in onRequestPermissionsResult with code 99.
                if (getActivity() != null && (ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.ACCESS_FINE_LOCATION)) != PackageManager.PERMISSION_GRANTED &&
                        !ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                                Manifest.permission.ACCESS_FINE_LOCATION)) {
                    requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                            99);
                }
            }
            mapHelper.setMyLocationButtonListener(new LocationListener(this));
        }
        ArrayList<LatLng> geoFencePoints = new ArrayList<>();
        // The camera starts at the global selected coordinates. A selected location overrides this
        // with the first geofence's centre and points, and otherwise a global area does the same;
        // the lat/lng strings go through Double.parseDouble, which throws on non-numeric text.
        LatLng defaultMap = new LatLng(Global.getSelectedLat(), Global.getSelectedLng());
        if (Global.getSelectedLocation() != null) {
            defaultMap = new LatLng(Double.parseDouble(((RestaurantGeofenceResponse.Geofence) GeofenceLookup.getGeofence(0)).getLat()),
                    Double.parseDouble(((RestaurantGeofenceResponse.Geofence) GeofenceLookup.getGeofence(0)).getLng()));
            geoFencePoints.addAll(((RestaurantGeofenceResponse.Geofence) GeofenceLookup.getGeofence(0)).getGeoFence());
        } else if (Global.getSelectedGlobal() != null) {
            defaultMap = new LatLng(Double.parseDouble(Global.getSelectedGlobal().getLat()),
                    Double.parseDouble(Global.getSelectedGlobal().getLng()));
            geoFencePoints.addAll(Global.getSelectedGlobal().getGeoFence());
        }

        com.google.android.gms.maps.model.Polygon gPolygon = null;
        Polygon hPolygon = null;
        // The Google polygon takes the points directly; the Huawei one needs each point converted
        // to Huawei's own LatLng type first.
        if (GmsAvailability.isAvailable(mapHelper.context)) {
            PolygonOptions options = new PolygonOptions()
                    .clickable(true)
                    .addAll(geoFencePoints);
            if (mapHelper.googleMap != null)
                gPolygon = mapHelper.googleMap.addPolygon(options);
        } else {
            if (mapHelper.huaweiMap != null) {
                List<com.huawei.hms.maps.model.LatLng> points = new ArrayList<>();
                for (LatLng latLng : geoFencePoints) {
                    points.add(new com.huawei.hms.maps.model.LatLng(latLng.latitude, latLng.longitude));
                }
                com.huawei.hms.maps.model.PolygonOptions options = new com.huawei.hms.maps.model.PolygonOptions()
                        .clickable(true)
                        .addAll(points);
                hPolygon = mapHelper.huaweiMap.addPolygon(options);
            }
        }
        if (GmsAvailability.isAvailable(getContext())) {
            // The stroke width comes from Utility.getValueOfPixel applied to 1.
            gPolygon.setStrokeWidth(Utility.getValueOfPixel(getContext(), 1));
        } else {
            hPolygon.setStrokeWidth(Utility.getValueOfPixel(getContext(), 1));
        }

        if (GmsAvailability.isAvailable(getContext()))
            gPolygon.setStrokeColor(-13070788);
        else
            hPolygon.setStrokeColor(-13070788);

        if (GmsAvailability.isAvailable(getContext()))
            gPolygon.setFillColor(809012796);
        else
            hPolygon.setFillColor(809012796);

        // The idle listener is registered before the camera moves; onCameraIdle does nothing.
        mapHelper.setCameraIdleListener(this);

        // Centres on the chosen target at zoom level 15.
        mapHelper.moveCamera(defaultMap, 15);

    }

    @Override
    public void onCameraIdle() {
    }

    /**
     * Reads whether the GPS and network providers are on; an exception while reading one counts as
     * off. When both are off, it starts a Play services settings check for a high-accuracy request
     * (1000 ms interval, 500 ms fastest, always shown), passes the outcome to
     * LocationSuccessListener or LocationFailureListener, and returns true. It returns false,
     * starting nothing, when at least one provider is on.
     */
    public static boolean requestLocationSettings(final AddressSaveFragment addressSaveFragment) {
        final LocationManager manager = (LocationManager) addressSaveFragment.getActivity().getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = false;
        boolean network_enabled = false;
        try {
            gps_enabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
        }
        try {
            network_enabled = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
        }
        if (!gps_enabled && !network_enabled) {

            // Show Dialog FOR GPS and network to be enable setting
            final LocationRequest locationRequest = LocationRequest.create();
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            locationRequest.setInterval(1000);
            locationRequest.setFastestInterval(500);

            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                    .addLocationRequest(locationRequest);
            builder.setAlwaysShow(true);

            Task<LocationSettingsResponse> task = LocationServices.getSettingsClient(addressSaveFragment.getActivity())
                    .checkLocationSettings(builder.build());

            task.addOnSuccessListener(addressSaveFragment.getActivity(), new LocationSuccessListener(addressSaveFragment));
            task.addOnFailureListener(addressSaveFragment.getActivity(), new LocationFailureListener(addressSaveFragment));
            return true;
        } else
            return false;
    }

    /** The address map's my-location button: it checks the device's location settings first. */
    public static class LocationListener implements MapController.MapMarkerListener {
        /**
         * The fragment passed in from onReady.
         */
        public final AddressSaveFragment activity;

        public LocationListener(AddressSaveFragment activity) {
            this.activity = activity;
        }
    }

    /**
     * Receives the full global address list after an address is added.
     */
    public interface AddressListener {
        void onAddressesChanged(ArrayList<AddressData> addresses);
    }

}
