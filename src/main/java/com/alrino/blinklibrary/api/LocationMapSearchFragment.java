/*
 * Shows a map on which the user picks either a delivery location or a restaurant branch, then
 * passes the choice back to a LocationSearchFragment listener. Arguments supply the geofence data,
 * a start position and an optional branch id. With a branch id, every branch gets a marker and
 * tapping one selects it. Without one, each time the camera stops, the code looks up which city
 * geofence or global geofence contains the camera centre. The choice is stored in selectedCity (a
 * trimmed copy of the city) or in selectedGeofence, and at most one of the two is non-null. The
 * confirm button pushes that choice into the listener's tabs and spinners, then goes back.
 * MapController wraps either a Google or a Huawei map. A local broadcast "EVENT_UPDATE" labelled
 * "double_tapped_map" zooms the map in.
 */
package com.alrino.blinklibrary.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.google.maps.android.PolyUtil;
import com.huawei.hms.maps.HuaweiMap;
import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.models.RestaurantGeofenceResponse;
import com.alrino.blinklibrary.utilities.Utility;

import java.util.ArrayList;

public class LocationMapSearchFragment extends Fragment
        implements View.OnClickListener, MapController.MapReadyCallback, MapController.CameraIdleListener, MapController.MapOverlayListener {

    /**
     * Start position from the arguments, (0,0) when none is given. In geofence mode it is both the
     * first camera target and the first location checked.
     */
    public LatLng location = new LatLng(0, 0);
    /**
     * Geofence data from the arguments. When it is null, every geofence-mode location counts as
     * outside the service area.
     */
    public RestaurantGeofenceResponse.Data data;
    public Button confirmButton;
    public TextView cityText, areaText;

    /**
     * Deep copy of the matching city, trimmed to only the chosen geofence (geofence mode) or only
     * the chosen branch (branch mode). It is null outside the service area or when a global
     * geofence matched.
     */
    public RestaurantGeofenceResponse.City selectedCity;
    /**
     * Copy of a matched global geofence. It is set only when no city geofence contains the
     * location.
     */
    public RestaurantGeofenceResponse.Geofence selectedGeofence;

    /**
     * Coordinates of every branch in every city. onReady uses them to fit the camera around all
     * branches.
     */
    public ArrayList<LatLng> branchLocations = new ArrayList<>();
    /**
     * A non-empty value puts the fragment in branch mode. It is updated whenever the user taps a
     * marker.
     */
    public String branchId;
    /**
     * One holder per branch marker, each tagged with its branch id, so a tap can recolour all of
     * them.
     */
    public ArrayList<MarkerHolder> markers = new ArrayList<>();

    /**
     * Declares no methods. onClick uses the listener by casting it to LocationSearchFragment.
     */
    public interface LocationSelectionListener {
    }

    /**
     * Must be set by the caller for a confirmed choice to reach the search screen. When it is
     * null, confirming only goes back.
     */
    public LocationSelectionListener listener;
    public MapController mapHelper;

    public LocationMapSearchFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_location_map_search, container, false);
        // Registered here and unregistered in onDestroyView, so the receiver is active only while
        // the view exists.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(eventReceiver,
                new IntentFilter("EVENT_UPDATE"));

        if (getArguments() != null) {
            data = (RestaurantGeofenceResponse.Data) getArguments().getSerializable("DATA");
            location = getArguments().getParcelable("LAT_LNG");
            getArguments().getBoolean("FROM_MAIN", true);
            // A missing "BRANCH_ID" gives null, which selects geofence mode.
            branchId = getArguments().getString("BRANCH_ID", null);
        }

        cityText = root.findViewById(R.id.text_city);
        areaText = root.findViewById(R.id.text_area);
        confirmButton = root.findViewById(R.id.btn_add);
        confirmButton.setOnClickListener(this);

        if (!TextUtils.isEmpty(branchId)) {
            confirmButton.setText(R.string.select_branch);
            String branchId = this.branchId;
            boolean areaShown = false;
            if (data != null) {
                branchLocations = new ArrayList<>();

                // add all branches for search area
                for (RestaurantGeofenceResponse.City city : data.getCities()) {
                    for (RestaurantGeofenceResponse.RestaurantBranch branch : city.getRestaurant_branches()) {
                        LatLng latLng_ = new LatLng(
                                Double.parseDouble(branch.getLat()),
                                Double.parseDouble(branch.getLng())
                        );
                        branchLocations.add(latLng_);
                    }
                }

                // show selected branch details
                for (RestaurantGeofenceResponse.City city : data.getCities()) {
                    for (RestaurantGeofenceResponse.RestaurantBranch branch : city.getRestaurant_branches()) {
                        if (branch.getId().equalsIgnoreCase(branchId)) {
                            // The Gson round trip creates new objects, so clearing the copy's
                            // lists leaves the city inside data untouched.
                            selectedCity = new Gson().fromJson(new Gson().toJson(city),
                                    RestaurantGeofenceResponse.City.class);
                            selectedCity.getGeofences().clear();
                            selectedCity.getRestaurant_branches().clear();
                            selectedCity.getRestaurant_branches().add(branch);
                            selectedGeofence = null;
                            cityText.setText(Utility.getCurrentLanguageValue(city.getName()));
                            areaText.setText(Utility.getCurrentLanguageValue(branch.getArea_name()));
                            confirmButton.setBackgroundResource(R.drawable.bg_btn_select_location_red);
                            confirmButton.setEnabled(true);
                            areaShown = true;
                            break;
                        }
                    }
                    if (areaShown) {
                        break;
                    }
                }
            }
            // Reached when no branch id matched or when there is no data: the screen shows the
            // outside-service-area state with the button disabled.
            if (!areaShown) {
                confirmButton.setEnabled(false);
                confirmButton.setBackgroundResource(R.drawable.bg_btn_select_location_gray);
                areaText.setText(R.string.oops);
                cityText.setText(getString(R.string.this_location_is_outside_of_our_service_area));
                selectedGeofence = null;
                selectedCity = null;
            }
            // Hides the centre logo, because in branch mode the choice comes from markers and not
            // from the camera centre.
            root.findViewById(R.id.logo_marker).setVisibility(View.GONE);
        } else {
            confirmButton.setText(R.string.confirm_location);
            // Checks the start position right away, so the labels are filled in before the map has
            // loaded.
            selectGeofenceAt(location);
        }

        // The map loads asynchronously, and onReady runs once it is available.
        mapHelper = new MapController(getContext());
        mapHelper.showMapFragment(getChildFragmentManager(), R.id.map);
        mapHelper.loadMap(this);
        return root;
    }

    private void showOutsideServiceArea() {
        confirmButton.setEnabled(false);
        confirmButton.setBackgroundResource(R.drawable.bg_btn_select_location_gray);
        areaText.setText(R.string.oops);
        cityText.setText(getString(R.string.this_location_is_outside_of_our_service_area));
        selectedGeofence = null;
        selectedCity = null;
    }

    private void showCityGeofence(RestaurantGeofenceResponse.City city,
                                  RestaurantGeofenceResponse.Geofence geofence) {

        cityText.setText(Utility.getCurrentLanguageValue(city.getName()));
        areaText.setText(Utility.getCurrentLanguageValue(geofence.getArea_name()));
        confirmButton.setBackgroundResource(R.drawable.bg_btn_select_location_red);
        confirmButton.setEnabled(true);
    }

    private void showGlobalGeofence(RestaurantGeofenceResponse.Geofence geofence) {
        cityText.setText(Utility.getCurrentLanguageValue(geofence.getArea_name()));
        areaText.setText(R.string.only_non_grocery_delivery_here);
        confirmButton.setBackgroundResource(R.drawable.bg_btn_select_location_red);
        confirmButton.setEnabled(true);
    }

    /**
     * City geofences are searched first, in list order. The first polygon that contains the point
     * or has it on its border wins, with geodesic edges. Global geofences are searched next;
     * otherwise the point is outside. Selection fields for a match are set immediately. Labels,
     * and the reset of fields in the outside case, go through runOnUiThread and are skipped while
     * the fragment has no activity.
     */
    public final void selectGeofenceAt(LatLng currentLatLng) {
        if (data != null) {
            // we have geofence data
            for (RestaurantGeofenceResponse.City city : data.getCities()) {
                for (RestaurantGeofenceResponse.Geofence geofence : city.getGeofences()) {
                    if (PolyUtil.containsLocation(currentLatLng, geofence.getGeoFence(), true)
                            || PolyUtil.isLocationOnEdge(currentLatLng, geofence.getGeoFence(), true)) {
                        // The copy keeps only the matching geofence and no branches; onClick later
                        // reads it through getGeofences().get(0).
                        selectedCity = new Gson().fromJson(new Gson().toJson(city),
                                RestaurantGeofenceResponse.City.class);
                        selectedCity.getGeofences().clear();
                        selectedCity.getGeofences().add(geofence);
                        selectedCity.getRestaurant_branches().clear();
                        selectedGeofence = null;
                        if (getActivity() != null) {
                            // The lambda captures the original city and geofence, not the trimmed
                            // copy, to fill in the localized labels.
                            getActivity().runOnUiThread(() -> showCityGeofence(city, geofence));
                        }
                        return;
                    }
                }
            }
            // Global fences are consulted only after every city geofence has failed to match.
            if (data.getGlobal_branch() != null) {
                // global fencing
                for (RestaurantGeofenceResponse.Geofence geofence : data.getGlobal_branch().getBranch_geofences()) {
                    if (PolyUtil.containsLocation(currentLatLng, geofence.getGeoFence(), true)
                            || PolyUtil.isLocationOnEdge(currentLatLng, geofence.getGeoFence(), true)) {
                        // Clearing selectedCity makes onClick take the global path.
                        selectedGeofence = new Gson().fromJson(new Gson().toJson(geofence),
                                RestaurantGeofenceResponse.Geofence.class);
                        selectedCity = null;
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(() -> showGlobalGeofence(geofence));
                        }
                        return;
                    }
                }
            }
        }
        // no location found for geofence or data is null
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> showOutsideServiceArea());
        }
    }

    @Override
    public void onCameraIdle() {
        // Only geofence mode follows the camera. In branch mode the choice changes only through
        // marker taps.
        if (TextUtils.isEmpty(branchId)) {
            // Posting to the current thread's looper runs the lookup after this idle callback has
            // returned.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    selectGeofenceAt(mapHelper.getCameraCenter());
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_add) {
            if (listener != null) {
                // A global geofence choice takes this branch; a city choice takes the else branch.
                RestaurantGeofenceResponse.Geofence geofenceSelection = selectedGeofence;
                int position = -1;
                if (geofenceSelection != null) {
                    LocationSearchFragment searchFragment = (LocationSearchFragment) listener;
                    // switch to the global tab
                    for (int tab = 0; tab < searchFragment.orderModeTabs.getTabCount(); tab++) {
                        if (String.valueOf(searchFragment.orderModeTabs.getTabAt(tab).getTag()).equalsIgnoreCase("Global")) {
                            searchFragment.orderModeTabs.getTabAt(tab).select();
                            break;
                        }
                    }
                    // Finds the index of the geofence with the same id in the listener's own data.
                    // A later match overwrites an earlier one. Example: ids [a, b, c] with a
                    // selection of "B" give position 1.
                    for (RestaurantGeofenceResponse.Geofence geofence : searchFragment.restaurantData.getGlobal_branch().getBranch_geofences()) {
                        if (geofenceSelection.getId().equalsIgnoreCase(geofence.getId())) {
                            position = searchFragment.restaurantData.getGlobal_branch().getBranch_geofences().indexOf(geofence);
                        }
                    }
                    if (position >= 0) {
                        searchFragment.isLocationFound = true;
                        searchFragment.cityNames.clear();
                        searchFragment.cityNames.addAll(searchFragment.getCityNames(searchFragment.restaurantData));
                        // Global mode always shows the first city, then selects the area at
                        // position. The selection is skipped when the area list is shorter than
                        // that.
                        if (searchFragment.cityNames.size() > 0) {
                            searchFragment.citySpinner.setItem(searchFragment.cityNames);
                            searchFragment.citySpinner.setSelection(0);
                            searchFragment.selectedCity = Utility.getCurrentLanguageValue(searchFragment.cityNames.get(0));
                            searchFragment.areaNames.clear();
                            searchFragment.areaNames.addAll(searchFragment.getAreaNames(searchFragment.selectedCity));
                            searchFragment.areaSpinner.setItem(searchFragment.areaNames);
                            if (searchFragment.areaNames.size() > position) {
                                searchFragment.areaSpinner.setSelection(position);
                            }
                        }
                    }
                } else {
                    RestaurantGeofenceResponse.City citySelection = selectedCity;
                    // With nothing chosen, a toast is shown and the screen stays open. This is the
                    // only confirm path that does not go back.
                    if (citySelection == null) {
                        Toast.makeText(getContext(), "Your selected location doesn't lie under Boundary", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    boolean branchMode = !TextUtils.isEmpty(branchId);
                    LocationSearchFragment searchFragment = (LocationSearchFragment) listener;
                    // Branch mode keeps the current tab; geofence mode switches to the tab tagged
                    // "0".
                    if (!branchMode) {
                        // switch to the geofence tab
                        for (int tab = 0; tab < searchFragment.orderModeTabs.getTabCount(); tab++) {
                            if (String.valueOf(searchFragment.orderModeTabs.getTabAt(tab).getTag()).equalsIgnoreCase("0")) {
                                searchFragment.orderModeTabs.getTabAt(tab).select();
                                break;
                            }
                        }
                    }
                    // Refresh first so that orderMode reflects any tab just selected; mode "0"
                    // means geofences, otherwise branches.
                    searchFragment.resetSelections();
                    // position is the index of the city and areaPosition the index of the geofence
                    // or branch inside it. Example: if the city at index 2 matches on its second
                    // geofence, they are 2 and 1.
                    int areaPosition = -1;
                    for (RestaurantGeofenceResponse.City city : searchFragment.restaurantData.getCities()) {
                        if (city.getId().equalsIgnoreCase(citySelection.getId())) {
                            if (searchFragment.orderMode.equalsIgnoreCase("0")) {
                                for (RestaurantGeofenceResponse.Geofence geofence : city.getGeofences()) {
                                    if (geofence.getId().equalsIgnoreCase(citySelection.getGeofences().get(0).getId())) {
                                        position = searchFragment.restaurantData.getCities().indexOf(city);
                                        areaPosition = city.getGeofences().indexOf(geofence);
                                        break;
                                    }
                                }
                            } else {
                                for (RestaurantGeofenceResponse.RestaurantBranch branch : city.getRestaurant_branches()) {
                                    if (branch.getId().equalsIgnoreCase(citySelection.getRestaurant_branches().get(0).getId())) {
                                        position = searchFragment.restaurantData.getCities().indexOf(city);
                                        areaPosition = city.getRestaurant_branches().indexOf(branch);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    // Both indices are needed to update the spinners. Without them the spinners
                    // are left as they were, but the screen still closes.
                    if (position >= 0 && areaPosition >= 0) {
                        searchFragment.isLocationFound = true;
                        searchFragment.cityNames.clear();
                        searchFragment.cityNames.addAll(searchFragment.getCityNames(searchFragment.restaurantData));
                        if (searchFragment.cityNames.size() > position) {
                            searchFragment.citySpinner.setItem(searchFragment.cityNames);
                            searchFragment.citySpinner.setSelection(position);
                            // The listener's selectedCity is the localized city name string, and
                            // it is the key used to load that city's area names.
                            searchFragment.selectedCity = Utility.getCurrentLanguageValue(searchFragment.cityNames.get(position));
                            searchFragment.areaNames.clear();
                            searchFragment.areaNames.addAll(searchFragment.getAreaNames(searchFragment.selectedCity));
                            searchFragment.areaSpinner.setItem(searchFragment.areaNames);
                            if (searchFragment.areaNames.size() > areaPosition) {
                                searchFragment.areaSpinner.setSelection(areaPosition);
                            }
                        }
                    }
                }
            }
            // Closes the map screen in every case that reaches this line.
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onReady() {
        if (!TextUtils.isEmpty(branchId)) {
            // fit the camera to all branch locations
            if (GmsAvailability.isAvailable(mapHelper.context)) {
                if (mapHelper.googleMap != null) {
                    // LatLngBounds.Builder.build throws if no point was included, which happens
                    // when branchLocations is empty.
                    LatLngBounds.Builder builder = new LatLngBounds.Builder();
                    for (LatLng latLng : branchLocations) {
                        builder.include(latLng);
                    }
                    CameraUpdate update = CameraUpdateFactory.newLatLngBounds(builder.build(),
                            Utility.getValueOfPixel(mapHelper.context, 100));
                    mapHelper.googleMap.animateCamera(update);
                }
            } else if (mapHelper.huaweiMap != null) {
                com.huawei.hms.maps.model.LatLngBounds.Builder builder = new com.huawei.hms.maps.model.LatLngBounds.Builder();
                for (LatLng latLng : branchLocations) {
                    builder.include(new com.huawei.hms.maps.model.LatLng(latLng.latitude, latLng.longitude));
                }
                com.huawei.hms.maps.CameraUpdate update = com.huawei.hms.maps.CameraUpdateFactory.newLatLngBounds(builder.build(),
                        Utility.getValueOfPixel(mapHelper.context, 100));
                mapHelper.huaweiMap.animateCamera(update);
            }
        } else {
            mapHelper.moveCamera(location, 15);
        }
        // Registered in both modes; onCameraIdle itself ignores branch mode.
        mapHelper.setCameraIdleListener(this);
        if (GmsAvailability.isAvailable(mapHelper.context)) {
            GoogleMap googleMap = mapHelper.googleMap;
            if (googleMap != null) {
                // Both wrappers receive this fragment, which implements onMarkerSelected, for
                // marker taps.
                googleMap.setOnMarkerClickListener(new MarkerClickForwarder(mapHelper, this));
            }
        } else {
            HuaweiMap huaweiMap = mapHelper.huaweiMap;
            if (huaweiMap != null) {
                huaweiMap.setOnMarkerClickListener(new MarkerClickListener(mapHelper, this));
            }
        }
        if (!TextUtils.isEmpty(branchId)) {
            markers = new ArrayList<>();
            // Adds one marker per branch, in the same city and branch order used to build
            // branchLocations.
            for (RestaurantGeofenceResponse.City city : data.getCities()) {
                for (RestaurantGeofenceResponse.RestaurantBranch branch : city.getRestaurant_branches()) {
                    LatLng latLng = new LatLng(
                            Double.parseDouble(branch.getLat()),
                            Double.parseDouble(branch.getLng())
                    );
                    MarkerHolder marker = new MarkerHolder();
                    if (GmsAvailability.isAvailable(mapHelper.context)) {
                        GoogleMap googleMap = mapHelper.googleMap;
                        if (googleMap != null) {
                            marker.googleMarker = googleMap.addMarker(new MarkerOptions().position(latLng).draggable(false));
                        }
                    } else if (mapHelper.huaweiMap != null) {
                        com.huawei.hms.maps.model.LatLng hmsLatLng = new com.huawei.hms.maps.model.LatLng(latLng.latitude,
                                latLng.longitude);
                        marker.huaweiMarker = mapHelper.huaweiMap.addMarker(new com.huawei.hms.maps.model.MarkerOptions()
                                .position(hmsLatLng).draggable(true));
                    }
                    // tag the marker with its branch id
                    String id = branch.getId();
                    // The tag goes on whichever marker was actually created. onMarkerSelected
                    // reads it back as the branch id.
                    Marker googleMarker = marker.googleMarker;
                    if (googleMarker != null) {
                        googleMarker.setTag(id);
                    } else {
                        com.huawei.hms.maps.model.Marker huaweiMarker = marker.huaweiMarker;
                        if (huaweiMarker != null) {
                            huaweiMarker.setTag(id);
                        }
                    }

                    // Gives the branch matching branchId hue 180 and every other branch hue 0, so
                    // the current choice stands out.
                    if (branch.getId().equalsIgnoreCase(branchId)) {
                        marker.setHue(180.0F);
                    } else {
                        marker.setHue(0.0F);
                    }
                    markers.add(marker);
                }
            }
        } else {
            // Geofence mode shows the user's own position and the my-location button.
            mapHelper.setMyLocationEnabled(true);
            mapHelper.setLocationButtonEnabled(true);
        }

    }

    @Override
    public boolean onMarkerSelected(MarkerHolder marker) {
        // A null tag becomes the text "null" here.
        branchId = String.valueOf(marker.getTag());
        for (MarkerHolder m : markers) {
            if (String.valueOf(m.getTag()).equalsIgnoreCase(branchId)) {
                m.setHue(180.0F);
            } else {
                m.setHue(0.0F);
            }
        }
        for (RestaurantGeofenceResponse.City city : data.getCities()) {
            for (RestaurantGeofenceResponse.RestaurantBranch branch : city.getRestaurant_branches()) {
                if (branch.getId().equalsIgnoreCase(String.valueOf(marker.getTag()))) {
                    selectedCity = new Gson().fromJson(new Gson().toJson(city),
                            RestaurantGeofenceResponse.City.class);
                    selectedCity.getGeofences().clear();
                    selectedCity.getRestaurant_branches().clear();
                    selectedCity.getRestaurant_branches().add(branch);
                    selectedGeofence = null;
                    cityText.setText(Utility.getCurrentLanguageValue(city.getName()));
                    areaText.setText(Utility.getCurrentLanguageValue(branch.getArea_name()));
                    confirmButton.setBackgroundResource(R.drawable.bg_btn_select_location_red);
                    confirmButton.setEnabled(true);
                    // Stores the branch's own id, replacing the tag text that matched it
                    // case-insensitively.
                    branchId = branch.getId();
                    return false;
                }
            }
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onCreateView.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(eventReceiver);
        super.onDestroyView();
    }

    public BroadcastReceiver eventReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The extra must be a KeyedParams. Only the label "double_tapped_map" has an effect, a
            // zoom-in; other labels are ignored.
            if (intent.getSerializableExtra("EVENT") != null) {
                KeyedParams event = (KeyedParams) intent.getSerializableExtra("EVENT");
                if (event != null) {
                    if (event.label.equals("double_tapped_map")) {
                        mapHelper.animateZoomIn();
                    }
                }
            }
        }
    };
}
