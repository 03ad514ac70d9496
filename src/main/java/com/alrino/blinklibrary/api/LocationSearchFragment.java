/*
 * Lets the user pick a city and an area or branch for one of up to four order modes, then stores
 * that choice in Global state and local storage and announces it by local broadcast. onCreateView
 * requests the restaurant's geofence data. onResult keeps that data in restaurantData, starts the
 * permission and location-settings path and builds the order-mode tabs. The tabs set orderMode,
 * which getCityNames, getAreaNames and findCity all branch on, and resetSelections refills the
 * spinners from restaurantData for that mode. When a device location arrives, onLocationFound
 * preselects the city and area whose geofence polygon contains it, and the select and map buttons
 * commit or preview the choice.
 */
package com.alrino.blinklibrary.api;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.chivorn.smartmaterialspinner.SmartMaterialSpinner;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.maps.android.PolyUtil;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.models.LanguageModel;
import com.alrino.blinklibrary.models.RestaurantGeofenceResponse;
import com.alrino.blinklibrary.utilities.Analytics;
import com.alrino.blinklibrary.utilities.Constant;
import com.alrino.blinklibrary.utilities.FbEvent;
import com.alrino.blinklibrary.utilities.Global;
import com.alrino.blinklibrary.utilities.Utility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;

public class LocationSearchFragment extends Fragment implements BlinkApi.ResultListener, View.OnClickListener, LanguageFragment.LanguageChangeListener, LocationMapSearchFragment.LocationSelectionListener {

    public static final int NONE = 0;
    /**
     * The names chosen in the two spinners, as localized display strings; findCity and the select
     * and map handlers match them case-insensitively against Utility.getCurrentLanguageValue of
     * the data.
     */
    public String                             selectedCity;
    public String                             selectedArea;
    /**
     * Geofence data from the last successful response; it is null until onResult handles code 77,
     * and getCityNames, getAreaNames, findCity and onLocationFound read it without a null check.
     */
    public RestaurantGeofenceResponse.Data    restaurantData;
    /**
     * Read from the FROM_MAIN argument in onCreateView; it decides whether the cancel button
     * shows, whether LanguageFragment reports back here, and whether a confirmed choice pops the
     * back stack or finishes the activity with RESULT_OK.
     */
    public boolean                            fromMain;
    public SmartMaterialSpinner<String>       citySpinner;
    public SmartMaterialSpinner<String>       areaSpinner;
    public TextView                           languageText;
    public TextView                           detailText;
    public TextView                           locateOnMapText;
    public KProgressHUD                       progressHud;
    public LinearLayout                       orderModeLayout;
    /**
     * Resolved once, when the fragment object is created, from the language index Utility reports;
     * nothing in this class reassigns it.
     */
    public LanguageModel.Data                 language       = Constant.languageList.get(Utility.getLanguageIndex());
    public TabLayout                          orderModeTabs;
    /**
     * Holds the update callback registered in requestLastLocation when no cached location was
     * available.
     */
    public LocationCallback                   locationCallback;
    public ArrayList<String>                  cityNames      = new ArrayList<>();
    public LinearLayout                       mapButtonLayout;
    public ArrayList<String>                  areaNames      = new ArrayList<>();
    /**
     * One of "0" (delivery), "2" (pick up), "4" (dine in) or "Global", as set by the mode
     * selection methods; every comparison uses equalsIgnoreCase, and the default is delivery.
     */
    public String                             orderMode      = "0";
    /**
     * Set to true by onLocationFound once a geofence contains the device location.
     */
    public boolean                            isLocationFound = false;
    public Location                           lastLocation;          // last known location (if any)


    /**
     * Writes the flag and hands the same value back, so it can be set inside an expression.
     */
    public static boolean setLocationFound(LocationSearchFragment fragment, boolean found) {
        fragment.isLocationFound = found;
        return found;
    }

    /**
     * The fragment argument is not used. A tab with no tag never matches, and the match is equals
     * on the tag object, which createTab sets to the tab's label.
     */
    public static boolean isTabTagMatch(LocationSearchFragment fragment, TabLayout.Tab tab, Object objRequiredTab) {
        return tab.getTag() != null && tab.getTag().equals(objRequiredTab);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // On RESULT_OK for code 100 the location lookup continues; any other result falls back to
        // the plain city list, which also dismisses the progress HUD.
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                requestLastLocation();

            } else {
                resetSelections();
            }
        }
    }

    /**
     * Needs restaurantData to be set, since every path ends in resetSelections or onLocationFound.
     * If the availability check fails, the lists are filled without location; otherwise, with both
     * fine and coarse permission granted, a cached last location goes straight to onLocationFound.
     */
    public final void requestLastLocation() {
        if (!GmsAvailability.isAvailable(getContext())) {
            resetSelections();
            return;
        }
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            FusedLocationProviderClient mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(getActivity());
            mFusedLocationProviderClient.getLastLocation().addOnSuccessListener(new OnSuccessListener<Location>() {
                @Override
                public void onSuccess(Location location) {
                    if (location != null) {
                        onLocationFound(LocationSearchFragment.this, location);
                        return;
                    }
                    // No cached fix: a high-accuracy request is built that asks for an update
                    // every 1000 ms, no faster than every 500 ms, with results batched for at most
                    // 10000 ms.
                    FusedLocationProviderClient mFusedLocationClient = LocationServices.getFusedLocationProviderClient(getActivity());
                    LocationRequest mLocationRequest = LocationRequest.create();
                    mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                    mLocationRequest.setInterval(1000);
                    mLocationRequest.setFastestInterval(500);
                    mLocationRequest.setMaxWaitTime(10000);

                    LocationSettingsRequest.Builder builder =
                            new LocationSettingsRequest.Builder()
                                    .addLocationRequest(mLocationRequest);

                    SettingsClient client = LocationServices.getSettingsClient(getActivity());
                    // The settings check is started here, but its outcome is not read, so it does
                    // not gate the update request below.
                    client.checkLocationSettings(builder.build());
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                        // Without either permission the lists are filled without location.
                        resetSelections();
                        return;
                    }
                    // The callback is kept in locationCallback and bound to the looper of the
                    // thread running this success listener, which for a Task listener added
                    // without an executor is the main thread.
                    mFusedLocationClient.requestLocationUpdates(mLocationRequest, locationCallback = new LocationUpdateCallback(LocationSearchFragment.this, mFusedLocationClient), Looper.myLooper());
                }
            });
        }
    }

    /**
     * Reads the GPS and network provider states; a provider whose query throws counts as disabled.
     * If either provider is on, the location lookup proceeds at once.
     */
    public final void ensureLocationEnabled() {
        boolean networkEnabled = false;
        boolean gpsEnabled = false;

        LocationManager lm = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        try {
            gpsEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ignored) {
        }

        try {
            networkEnabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ignored) {
        }

        // Both providers are off, so Play services is asked to check the device settings against a
        // high-accuracy request.
        if (!gpsEnabled && !networkEnabled) {
            // This checks the device Setting and asks or if already enable, will return to callback
            LocationRequest mLocationRequest = LocationRequest.create();
            mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            mLocationRequest.setInterval(1000);
            mLocationRequest.setFastestInterval(500);
            LocationSettingsRequest.Builder builder =
                    new LocationSettingsRequest.Builder()
                            .addLocationRequest(mLocationRequest);
            // Marks location as required for the settings dialog the check may lead to.
            builder.setAlwaysShow(true);
            SettingsClient client = LocationServices.getSettingsClient(getActivity());
            Task<LocationSettingsResponse> task = client.checkLocationSettings(builder.build());
            // Both listeners are scoped to the activity, so they are dropped if it stops before
            // the check finishes; the outcome reaches SettingsSuccessListener or
            // SettingsFailureListener along with this fragment.
            task.addOnSuccessListener(getActivity(), new SettingsSuccessListener(this));
            task.addOnFailureListener(getActivity(), new SettingsFailureListener(this));
        } else {
            requestLastLocation();
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id among the select, language, map and cancel controls registered in
        // onCreateView.
        int id = view.getId();
        if (id == R.id.btn_select) {
            // Both names must be set; resetSelections clears them whenever the mode or the data
            // changes.
            if (TextUtils.isEmpty(this.selectedCity) || TextUtils.isEmpty(this.selectedArea)) {
                Toast.makeText(getContext(), R.string.select_both_city_and_area, Toast.LENGTH_SHORT).show();
            } else {
                // Global mode: the chosen area is matched against the global branch's geofences,
                // the first match becomes the selection, and its rest_brId is parsed as an int, so
                // a non-numeric id throws NumberFormatException here.
                if (orderMode.equalsIgnoreCase("Global")) {
                    for (RestaurantGeofenceResponse.Geofence geofence : restaurantData.getGlobal_branch().getBranch_geofences()) {
                        if (selectedArea.equalsIgnoreCase(Utility.getCurrentLanguageValue(geofence.getArea_name()))) {
                            Global.setSelectedBranchId(Integer.parseInt(geofence.getRest_brId()));
                            // Clearing the selected city, restaurant, branch response, menu,
                            // trending dishes, cart and stored branch geofence drops state tied to
                            // the previous location.
                            Global.setSelectedLocation(null);
                            Global.setSelectedGlobal(geofence);
                            Global.setRestaurant(null);
                            Global.BRANCH_RESPONSE = new LinkedHashMap();
                            Global.setMenu(new ArrayList());
                            Global.setTrendingDish(new ArrayList());
                            Utility.removeCartItems(this.getContext());
                            Utility.removeBranchGeofence(getContext());
                            break;
                        }
                    }
                    // The broadcasts and the removal of saved location data run even when no
                    // geofence matched the area.
                    broadcastAreaUpdate();
                    broadcastLocationUpdate();
                    Utility.removeLocationData(getContext());
                } else {
                    // Only these three modes are copied into Global.ORDER_MODE.
                    if (orderMode.equalsIgnoreCase("0")) {
                        Global.ORDER_MODE = "0";
                    } else if (orderMode.equalsIgnoreCase("2")) {
                        Global.ORDER_MODE = "2";
                    } else if (orderMode.equalsIgnoreCase("4")) {
                        Global.ORDER_MODE = "4";
                    }
                    // findCity returns a trimmed copy of the city that holds just the chosen
                    // geofence or branch; null means the city name matched nothing, and the screen
                    // stays open with an error.
                    Global.setSelectedLocation(findCity(this.selectedCity, this.selectedArea));
                    if (Global.getSelectedLocation() == null) {
                        Toast.makeText(getContext(), R.string.some_error_occurred, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Global.setSelectedGlobal(null);
                    // The stored branch geofence is written before the mode-specific fields below.
                    Utility.setBranchGeofence(Global.getSelectedLocation(), orderMode);
                    if (orderMode.equalsIgnoreCase("0")) {
                        Integer.parseInt(((RestaurantGeofenceResponse.Geofence) GeofenceLookup.getGeofence(0)).getRest_brId());

                        // Delivery: element 0 of the trimmed copy's geofences is the chosen
                        // geofence. Coordinates are set before the area broadcast is sent, and the
                        // branch id before the location broadcast, so moving these lines changes
                        // what Global holds when each event is queued.
                        Global.setSelectedLat(Double.parseDouble(Global.getSelectedLocation().getGeofences().get(0).getLat()));
                        Global.setSelectedLng(Double.parseDouble(Global.getSelectedLocation().getGeofences().get(0).getLng()));
                        broadcastAreaUpdate();

                        Global.setSelectedBranchId(Integer.parseInt(Global.getSelectedLocation().getGeofences().get(0).getRest_brId()));
                        broadcastLocationUpdate();
                        // Saves the restaurant id, branch id, geofence id, city name and mode
                        // through Utility.setLocationData.
                        Utility.setLocationData(getContext(), String.valueOf(Global.REST_ID), ((RestaurantGeofenceResponse.Geofence) GeofenceLookup.getGeofence(0)).getRest_brId(), ((RestaurantGeofenceResponse.Geofence) GeofenceLookup.getGeofence(0)).getGeofence_id(), Global.getSelectedLocation().getName(), this.orderMode);
                        Analytics.changeLocation(Global.getSelectedLocation().getName(), ((RestaurantGeofenceResponse.Geofence) GeofenceLookup.getGeofence(0)).getArea_name());
                    } else {
                        // Pick-up and dine-in: element 0 of restaurant_branches is the chosen
                        // branch, and these modes have no geofence id to save, hence the null
                        // below.
                        Integer.parseInt(Global.getSelectedLocation().getRestaurant_branches().get(0).getId());
                        Global.setSelectedLat(Double.parseDouble(Global.getSelectedLocation().getRestaurant_branches().get(0).getLat()));
                        Global.setSelectedLng(Double.parseDouble(Global.getSelectedLocation().getRestaurant_branches().get(0).getLng()));
                        broadcastAreaUpdate();

                        Global.setSelectedBranchId(Integer.parseInt(Global.getSelectedLocation().getRestaurant_branches().get(0).getId()));
                        broadcastLocationUpdate();
                        Utility.setLocationData(getContext(), String.valueOf(Global.REST_ID), Global.getSelectedLocation().getRestaurant_branches().get(0).getId(), null, Global.getSelectedLocation().getName(), this.orderMode);

                        Analytics.changeLocation(Global.getSelectedLocation().getName(), Global.getSelectedLocation().getRestaurant_branches().get(0).getArea_name());
                    }
                }
                // When entered from main, back navigation returns to the previous screen;
                // otherwise the hosting activity finishes and reports RESULT_OK to its caller.
                if (fromMain) {
                    getActivity().onBackPressed();
                } else {
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                }
            }
        } else if (id == R.id.layout_language) {
            // LanguageFragment is added over this one with a back-stack entry, and it reports
            // changes here only when the screen was not opened from main.
            LanguageFragment fragment = new LanguageFragment();
            if (!fromMain)
                fragment.listener = this;
            // commitAllowingStateLoss lets the transaction run even after the activity state has
            // been saved, at the cost of the change being lost if that state is restored.
            getFragmentManager().beginTransaction().addToBackStack("LocationSearchFragment")
                    .add(R.id.frameLayout, fragment)
                    .commitAllowingStateLoss();
        } else if (id == R.id.btn_map) {
            // The map needs loaded data to find a starting point.
            if (restaurantData == null) {
                return;
            }
            String branchId = null;
            LatLng latLng = null;
            // This loop never breaks, so if several global geofences share the chosen area name,
            // the last one supplies the map start.
            if (orderMode.equalsIgnoreCase("Global")) {
                if (!TextUtils.isEmpty(selectedArea)) {
                    for (RestaurantGeofenceResponse.Geofence geofence : restaurantData.getGlobal_branch().getBranch_geofences()) {
                        if (selectedArea.equalsIgnoreCase(Utility.getCurrentLanguageValue(geofence.getArea_name()))) {
                            latLng = new LatLng(Double.parseDouble(geofence.getLat()), Double.parseDouble(geofence.getLng()));
                        }
                    }
                }
            } else {
                if (!TextUtils.isEmpty(selectedCity) && !TextUtils.isEmpty(selectedArea)) {
                    RestaurantGeofenceResponse.City city = findCity(selectedCity, selectedArea);
                    if (city != null) {
                        // Pick-up and dine-in start at the chosen branch and pass its id; delivery
                        // starts at the chosen geofence and passes no branch id.
                        if (!orderMode.equalsIgnoreCase("0")) {
                            if (city.getRestaurant_branches().size() > 0) {
                                latLng = new LatLng(Double.parseDouble(city.getRestaurant_branches().get(0).getLat()), Double.parseDouble(city.getRestaurant_branches().get(0).getLng()));
                                branchId = city.getRestaurant_branches().get(0).getId();
                            }
                        } else {
                            latLng = new LatLng(Double.parseDouble(city.getGeofences().get(0).getLat()), Double.parseDouble(city.getGeofences().get(0).getLng()));
                        }
                    }
                }
            }
            if (latLng != null) {
                // The arguments carry the whole data set, the start point, FROM_MAIN and the
                // branch id, which is null outside pick-up and dine-in; the map fragment reports
                // back through this fragment as its LocationSelectionListener.
                LocationMapSearchFragment fragment2 = new LocationMapSearchFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("DATA", restaurantData);
                bundle.putParcelable("LAT_LNG", latLng);
                bundle.putBoolean("FROM_MAIN", fromMain);
                bundle.putString("BRANCH_ID", branchId);
                fragment2.setArguments(bundle);
                fragment2.listener = this;
                getFragmentManager().beginTransaction().setCustomAnimations(R.anim.animate_open_top, R.anim.animator_close_top).addToBackStack("LocationFragment").add(R.id.frameLayout, fragment2).commitAllowingStateLoss();
            } else {
                // No start point means no region was chosen yet, or the chosen names matched
                // nothing.
                Toast.makeText(getContext(), getString(R.string.please_select_your_region_first), Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.btn_cancel) {
            // When the screen is not opened from main, onCreateView makes the cancel button
            // invisible; a click that still arrives tells the user a choice is required instead of
            // leaving.
            if (!fromMain) {
                Toast.makeText(getContext(), R.string.select_city_and_area_to_proceed, Toast.LENGTH_SHORT).show();
            } else {
                getActivity().onBackPressed();
            }
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Logs the screen view to both analytics channels each time the view is created.
        Analytics.viewScreen("Location Change");
        FbEvent.viewScreen("Location Change");

        View rootView = inflater.inflate(R.layout.fragment_location, container, false);
        // The arguments must be non-null, as newInstance provides; a missing FROM_MAIN key reads
        // as true.
        fromMain = getArguments().getBoolean("FROM_MAIN", true);
        if (!fromMain)
            rootView.findViewById(R.id.btn_cancel).setVisibility(View.INVISIBLE);
        languageText = rootView.findViewById(R.id.text_language);
        citySpinner = rootView.findViewById(R.id.spinner_city);
        areaSpinner = rootView.findViewById(R.id.spinner_area);
        orderModeLayout = rootView.findViewById(R.id.layout_order_mode);
        orderModeTabs = rootView.findViewById(R.id.tab_order_mode);
        detailText = rootView.findViewById(R.id.text_detail);
        locateOnMapText = rootView.findViewById(R.id.locate_on_map);
        mapButtonLayout = rootView.findViewById(R.id.btn_map);
        languageText.setText(language.getName_local());
        // The city and area spinners get separate listener classes, plus one for taps on an area
        // spinner that has no items.
        citySpinner.setOnItemSelectedListener(new SpinnerItemSelectedListener(this));
        areaSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this));
        areaSpinner.setOnEmptySpinnerClickListener(new EmptyAreaClickListener(this));
        // The language row keeps its layout-defined visibility unless more than one language
        // exists, but its click listener is set either way.
        if (Constant.languageList.size() > 1) {
            rootView.findViewById(R.id.layout_language).setVisibility(View.VISIBLE);
        }
        rootView.findViewById(R.id.layout_language).setOnClickListener(this);
        rootView.findViewById(R.id.btn_select).setOnClickListener(this);
        rootView.findViewById(R.id.btn_cancel).setOnClickListener(this);
        mapButtonLayout.setOnClickListener(this);

        // A HUD the user cannot cancel, shown below while geofences load; resetSelections,
        // onLocationFound and the error paths in onResult dismiss it.
        this.progressHud = KProgressHUD.create(getActivity()).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setLabel(getString(R.string.please_wait)).setCancellable(false).setAnimationSpeed(2).setDimAmount(0.5f);
        BlinkApi handler = new BlinkApi();
        handler.listener = this;

        int restId = Global.REST_ID;
        ApiService service = ApiClient.getService();
        // A first call with an empty first argument is only built for its request, which
        // Utility.getAuthentication turns into the first argument of the call that is actually
        // enqueued.
        service.getRestaurantGeofences(Utility.getAuthentication(service.getRestaurantGeofences("", restId).request()), restId)
                .enqueue(new RestaurantGeofenceCallback(handler));
        this.progressHud.show();
        return rootView;
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results can arrive after the fragment is detached; without a context nothing is done.
        if (getContext() == null)
            return;

        // Code 99 is the fine-location request made in onResult. Only the first grant result is
        // read, and fine permission is checked again before going on; any denial falls back to the
        // plain city list.
        if (requestCode == 99) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) ==
                        PackageManager.PERMISSION_GRANTED) {
                    ensureLocationEnabled();
                } else resetSelections();
            } else resetSelections();
        }
    }



    /**
     * Sets the FROM_MAIN argument that onCreateView reads, since onCreateView reads the arguments
     * without a null check.
     */
    public static LocationSearchFragment newInstance(boolean fromMain) {
        LocationSearchFragment fragment = new LocationSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("FROM_MAIN", fromMain);
        fragment.setArguments(bundle);
        return fragment;
    }



    /**
     * Works out which order modes the data supports, adds one tab per mode, chooses the default
     * mode and refills the spinners.
     */
    public final void setupOrderTabs(RestaurantGeofenceResponse.Data restaurantData) {
        ArrayList<RestaurantGeofenceResponse.City> cities = restaurantData.getCities();
        boolean isGlobalEnabled = false;
        // Global is offered when a global branch with at least one geofence exists and
        // global_allowed_device is empty or anything other than "1".
        if (restaurantData.getGlobal_branch() != null && restaurantData.getGlobal_branch().getBranch_geofences().size() > 0) {
            if (TextUtils.isEmpty(restaurantData.getRestaurant().getGlobal_allowed_device()) || !restaurantData.getRestaurant().getGlobal_allowed_device().equalsIgnoreCase("1")) {
                isGlobalEnabled = true;
            }
        }
        boolean isDineInEnabled = false;
        boolean isPeekupEnabled = false;
        // Scans the branches of all cities: is_dinein "1" enables dine-in and delivery_type "1" or
        // "2" enables pick-up, and both loops stop as soon as both flags are true.
        Iterator<RestaurantGeofenceResponse.City> it = cities.iterator();
        while (it.hasNext()) {
            Iterator<RestaurantGeofenceResponse.RestaurantBranch> it2 = it.next().getRestaurant_branches().iterator();
            while (true) {
                if (!it2.hasNext()) {
                    break;
                }
                RestaurantGeofenceResponse.RestaurantBranch branch = it2.next();
                if (branch.getIs_dinein().equalsIgnoreCase("1")) {
                    isDineInEnabled = true;
                }
                if (branch.getDelivery_type().equalsIgnoreCase("1") || branch.getDelivery_type().equalsIgnoreCase("2")) {
                    isPeekupEnabled = true;
                }
                if (isDineInEnabled && isPeekupEnabled) {
                    break;
                }
            }
            if (isDineInEnabled && isPeekupEnabled) {
                break;
            }
        }
        // Delivery is only examined when at least one of the other three modes is available;
        // otherwise only the mode row is hidden at the end, and orderMode keeps its current value.
        if (isDineInEnabled || isPeekupEnabled || isGlobalEnabled) {
            boolean isInstantEnabled = false;
            Iterator<RestaurantGeofenceResponse.City> it3 = cities.iterator();
            while (true) {
                if (!it3.hasNext()) {
                    break;
                }
                RestaurantGeofenceResponse.City city = it3.next();
                // Delivery is offered when some city has geofences and instant_allowed_device is
                // empty or not "1"; the device check does not depend on the city, so the first
                // city with geofences decides.
                if (city.getGeofences().size() > 0) {
                    if (TextUtils.isEmpty(restaurantData.getRestaurant().getInstant_allowed_device()) || !restaurantData.getRestaurant().getInstant_allowed_device().equalsIgnoreCase("1")) {
                        isInstantEnabled = true;
                        break;
                    }
                }
            }
            // Child 0 of the TabLayout is treated as the LinearLayout holding the tabs, with a
            // divider drawn between tabs that is one unit square, converted by
            // Utility.getValueOfPixel.
            LinearLayout linearLayout = (LinearLayout) this.orderModeTabs.getChildAt(0);
            // The color -1447447 is an ARGB int used for the 1 px divider.
            linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            GradientDrawable verticalDivider = new GradientDrawable();
            verticalDivider.setColor(-1447447);
            verticalDivider.setSize(Utility.getValueOfPixel(getContext(), 1), Utility.getValueOfPixel(getContext(), 1));
            linearLayout.setDividerDrawable(verticalDivider);
            final String instantTabTag;
            // The delivery and global labels come from the restaurant's localized labels when
            // present, else from string resources; they also serve as the tags the listener below
            // compares.
            if (!TextUtils.isEmpty(this.restaurantData.getRestaurant().getInstant_delivery_label())) {
                instantTabTag = Utility.getCurrentLanguageValue(this.restaurantData.getRestaurant().getInstant_delivery_label());
            } else {
                instantTabTag = getString(R.string.delivery);
            }
            final String globalTabTag;
            if (!TextUtils.isEmpty(this.restaurantData.getRestaurant().getGlobal_delivery_label())) {
                globalTabTag = Utility.getCurrentLanguageValue(this.restaurantData.getRestaurant().getGlobal_delivery_label());
            } else {
                globalTabTag = getString(R.string.global);
            }
            // Tabs are added in a fixed order: delivery, pick up, dine in, global.
            if (isInstantEnabled) {
                this.orderModeTabs.addTab(createTab(this.orderModeTabs, instantTabTag));
            }
            if (isPeekupEnabled) {
                this.orderModeTabs.addTab(createTab(this.orderModeTabs, getString(R.string.pick_up)));
            }
            if (isDineInEnabled) {
                this.orderModeTabs.addTab(createTab(this.orderModeTabs, getString(R.string.dine_in)));
            }
            if (isGlobalEnabled) {
                this.orderModeTabs.addTab(createTab(this.orderModeTabs, globalTabTag));
            }
            this.orderModeTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    if (isTabTagMatch(LocationSearchFragment.this, tab, instantTabTag)) {
                        selectDeliveryMode();
                    } else if (isTabTagMatch(LocationSearchFragment.this, tab, getString(R.string.pick_up))) {
                        selectPickUpMode();
                    } else if (isTabTagMatch(LocationSearchFragment.this, tab, getString(R.string.dine_in))) {
                        selectDineInMode();
                    } else if (isTabTagMatch(LocationSearchFragment.this, tab, globalTabTag)) {
                        selectGlobalMode();
                    }
                    // Every tab change clears both spinners, so names from the previous mode are
                    // not kept.
                    resetSelections();
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });
            // With zero or one tab the row is hidden rather than removed; with more, the first tab
            // is selected.
            int tabCount = this.orderModeTabs.getTabCount();
            if (tabCount <= 1) {
                this.orderModeLayout.setVisibility(View.INVISIBLE);
            } else if (tabCount > 1) {
                this.orderModeTabs.selectTab(this.orderModeTabs.getTabAt(0));
            }
            // The default mode follows the same priority as the tab order, so it matches tab 0.
            // Example: dine-in and global only gives the tabs Dine in and Global, orderMode "4",
            // and a visible row.
            if (isInstantEnabled) {
                this.orderMode = "0";
                selectDeliveryMode();
            } else if (isPeekupEnabled) {
                this.orderMode = "2";
                selectPickUpMode();
            } else if (isDineInEnabled) {
                this.orderMode = "4";
                selectDineInMode();
            } else if (isGlobalEnabled) {
                this.orderMode = "Global";
                selectGlobalMode();
            }
            resetSelections();
            return;
        }
        // Only the mode row is hidden on this path; the spinners are not filled here.
        this.orderModeLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Delivery shows the map button with city and area hints and sets orderMode "0"; the callers
     * in setupOrderTabs then clear the spinners.
     */
    public final void selectDeliveryMode() {
        this.mapButtonLayout.setVisibility(View.VISIBLE);
        this.citySpinner.setHint(getString(R.string.select_your_city));
        this.citySpinner.setSearchHint(getString(R.string.select_your_city));
        this.citySpinner.setSearchHeaderText(getString(R.string.select_search_city));
        this.areaSpinner.setHint(getString(R.string.select_your_area));
        this.areaSpinner.setSearchHint(getString(R.string.select_your_area));
        this.areaSpinner.setSearchHeaderText(getString(R.string.select_search_area));
        this.locateOnMapText.setText(R.string.locate_on_map);
        this.detailText.setText(R.string.text_detail_delivery);
        this.orderMode = "0";
    }

    /**
     * Pick-up hides the map button and asks for a branch instead of an area.
     */
    public final void selectPickUpMode() {
        this.mapButtonLayout.setVisibility(View.INVISIBLE);
        this.citySpinner.setHint(getString(R.string.select_your_city));
        this.citySpinner.setSearchHint(getString(R.string.select_your_city));
        this.citySpinner.setSearchHeaderText(getString(R.string.select_search_city));
        this.areaSpinner.setHint(getString(R.string.select_your_branch));
        this.areaSpinner.setSearchHint(getString(R.string.select_your_branch));
        this.areaSpinner.setSearchHeaderText(getString(R.string.select_search_branch));
        this.locateOnMapText.setText(R.string.see_on_map);
        this.detailText.setText(R.string.text_detail_pick_up);
        this.orderMode = "2";
    }

    /**
     * Uses the same hints as pick-up, with the dine-in detail text and mode "4".
     */
    public final void selectDineInMode() {
        this.mapButtonLayout.setVisibility(View.INVISIBLE);
        this.citySpinner.setHint(getString(R.string.select_your_city));
        this.citySpinner.setSearchHint(getString(R.string.select_your_city));
        this.citySpinner.setSearchHeaderText(getString(R.string.select_search_city));
        this.areaSpinner.setHint(getString(R.string.select_your_branch));
        this.areaSpinner.setSearchHint(getString(R.string.select_your_branch));
        this.areaSpinner.setSearchHeaderText(getString(R.string.select_search_branch));
        this.locateOnMapText.setText(R.string.see_on_map);
        this.detailText.setText(R.string.text_detail_dine_in);
        this.orderMode = "4";
    }

    /**
     * Global asks for a country and then a city area, and shows the map button.
     */
    public final void selectGlobalMode() {
        this.mapButtonLayout.setVisibility(View.VISIBLE);
        this.citySpinner.setHint(getString(R.string.select_your_country));
        this.citySpinner.setSearchHint(getString(R.string.select_your_country));
        this.citySpinner.setSearchHeaderText(getString(R.string.select_your_country));
        this.areaSpinner.setHint(getString(R.string.select_your_city_area));
        this.areaSpinner.setSearchHint(getString(R.string.select_your_city_area));
        this.areaSpinner.setSearchHeaderText(getString(R.string.select_your_city_area));
        this.locateOnMapText.setText(R.string.locate_on_map);
        this.detailText.setText(R.string.text_detail_delivery);
        this.orderMode = "Global";
    }

    /**
     * Rebuilds the city list for the current mode from restaurantData, which must be set, empties
     * the area list and both selections, and dismisses the HUD. With exactly one city, that city
     * is selected at once.
     */
    public final void resetSelections() {
        cityNames.clear();
        cityNames.addAll(getCityNames(restaurantData));
        citySpinner.setItem(cityNames);
        areaSpinner.setItem(new ArrayList<>());
        selectedCity = null;
        selectedArea = null;
        if (cityNames.size() == 1) {
            citySpinner.setSelection(0);
        }
        progressHud.dismiss();
    }

    /**
     * Lists city names in data order for the current mode; a mode not handled here gives an empty
     * list.
     */
    public final ArrayList<String> getCityNames(RestaurantGeofenceResponse.Data restaurantData) {
        ArrayList<RestaurantGeofenceResponse.City> cities = restaurantData.getCities();
        ArrayList<String> names = new ArrayList<>();
        // Global gives at most one name, the city of the global branch.
        if (orderMode.equalsIgnoreCase("Global")) {
            if (restaurantData.getGlobal_branch() != null) {
                names.add(Utility.getCurrentLanguageValue(restaurantData.getGlobal_branch().getCity().getName()));
            }
        } else if (orderMode.equalsIgnoreCase("2")) {
            // Pick-up lists a city once, at its first branch with delivery_type "1" or "2"; the
            // break keeps a city from being added twice.
            for (RestaurantGeofenceResponse.City city : cities) {
                for (RestaurantGeofenceResponse.RestaurantBranch branch : city.getRestaurant_branches()) {
                    if (branch.getDelivery_type().equalsIgnoreCase("1") || branch.getDelivery_type().equalsIgnoreCase("2")) {
                        names.add(Utility.getCurrentLanguageValue(city.getName()));
                        break;
                    }
                }
            }
        } else if (orderMode.equalsIgnoreCase("4")) {
            // Dine-in lists a city once, at its first branch whose is_dinein is "1".
            for (RestaurantGeofenceResponse.City city2 : cities) {
                Iterator<RestaurantGeofenceResponse.RestaurantBranch> it3 = city2.getRestaurant_branches().iterator();
                while (true) {
                    if (it3.hasNext()) {
                        if (it3.next().getIs_dinein().equalsIgnoreCase("1")) {
                            names.add(Utility.getCurrentLanguageValue(city2.getName()));
                            break;
                        }
                    } else {
                        break;
                    }
                }
            }
        } else if (orderMode.equalsIgnoreCase("0")) {
            // Delivery lists each city that has at least one geofence.
            for (RestaurantGeofenceResponse.City city3 : cities) {
                if (city3.getGeofences().size() > 0) {
                    names.add(Utility.getCurrentLanguageValue(city3.getName()));
                }
            }
        }
        return names;
    }

    /**
     * A detached fragment ignores results. Code 0 carries an error message string and code 77 the
     * geofence response; other codes are ignored.
     */
    @Override
    public void onResult(int requestCode, Object result) {
        if (getActivity() == null) {
            return;
        }
        switch (requestCode) {
            case 0:
                try {
                    this.progressHud.dismiss();
                    // If the result is not a String the cast throws, and the generic error is
                    // shown instead.
                    Toast.makeText(getActivity(), (String) result, Toast.LENGTH_SHORT).show();
                    return;
                } catch (Exception e) {
                    this.progressHud.dismiss();
                    Toast.makeText(getActivity(), Constant.CATCH_ERROR, Toast.LENGTH_SHORT).show();
                    return;
                }
            case 77:
                try {
                    RestaurantGeofenceResponse response = (RestaurantGeofenceResponse) result;
                    // Status "200" stores the data before anything else, since every later step
                    // reads restaurantData.
                    if (response.getStatus().equalsIgnoreCase("200")) {
                        restaurantData = response.getData();
                        // If the availability check fails, the lists are filled without location.
                        // With fine permission missing, a pending rationale fills the lists
                        // without asking, and otherwise permission is requested with code 99; with
                        // permission held, the location settings are checked.
                        if (!GmsAvailability.isAvailable(getContext())) {
                            resetSelections();
                        } else if (getActivity() != null) {
                            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                                    resetSelections();
                                } else {
                                    requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 99);
                                }
                            } else {
                                ensureLocationEnabled();
                            }
                        }
                        // Tabs are built after the location path is started; setupOrderTabs sets
                        // orderMode and refills the spinners for it.
                        setupOrderTabs(restaurantData);
                        return;
                    }
                    // Any other status shows the server's localized message.
                    progressHud.dismiss();
                    Toast.makeText(getActivity(), Utility.getCurrentLanguageValue(response.getMsg()), Toast.LENGTH_SHORT).show();
                    return;
                } catch (Exception ignored) {
                    // Any exception, such as a failed cast or a null field, ends with the generic
                    // error.
                    progressHud.dismiss();
                    Toast.makeText(getActivity(), Constant.CATCH_ERROR, Toast.LENGTH_SHORT).show();
                    return;
                }
            default:
        }
    }

    /**
     * Sends EVENT_UPDATE with a one-entry map whose key and value are both "UpdateArea", wrapped
     * in KeyedParams; Global.CONTEXT is used, so the send does not depend on this fragment's
     * context.
     */
    public final void broadcastAreaUpdate() {
        LinkedHashMap<String, String> eventHashMap = new LinkedHashMap<>();
        eventHashMap.put("UpdateArea", "UpdateArea");
        LocalBroadcastManager.getInstance(Global.CONTEXT).sendBroadcast(new Intent("EVENT_UPDATE").putExtra("EVENT", new KeyedParams(eventHashMap)));
    }
    /**
     * Sends the same event name, carrying the "LOCATION" entry.
     */
    public final void broadcastLocationUpdate() {
        LinkedHashMap<String, String> eventHashMap = new LinkedHashMap<>();
        eventHashMap.put("LOCATION", "LOCATION");
        LocalBroadcastManager.getInstance(Global.CONTEXT).sendBroadcast(new Intent("EVENT_UPDATE").putExtra("EVENT", new KeyedParams(eventHashMap)));
    }

    /**
     * Builds the area or branch names for the given city under the current mode.
     */
    public final ArrayList<String> getAreaNames(String selectedCity) {
        ArrayList<String> linkedList = new ArrayList<>();
        // Global ignores the city and lists every global geofence area.
        if (orderMode.equalsIgnoreCase("Global")) {
            for (RestaurantGeofenceResponse.Geofence geofence : restaurantData.getGlobal_branch().getBranch_geofences()) {
                linkedList.add(Utility.getCurrentLanguageValue(geofence.getArea_name()));
            }
            return linkedList;
        } else if (orderMode.equalsIgnoreCase("2")) {
            // Pick-up collects branches with delivery_type "1" or "2" from the first matching city
            // only.
            ArrayList<RestaurantGeofenceResponse.RestaurantBranch> branches = new ArrayList<>();
            for (RestaurantGeofenceResponse.City city : restaurantData.getCities()) {
                if (Utility.getCurrentLanguageValue(city.getName()).equalsIgnoreCase(selectedCity)) {
                    Iterator<RestaurantGeofenceResponse.RestaurantBranch> it = city.getRestaurant_branches().iterator();
                    while (true) {
                        if (it.hasNext()) {
                            RestaurantGeofenceResponse.RestaurantBranch branch2 = it.next();
                            if (branch2.getDelivery_type().equalsIgnoreCase("1") || branch2.getDelivery_type().equalsIgnoreCase("2")) {
                                try {
                                    // With a last location, each branch's distance is recomputed
                                    // on the shared object inside restaurantData; a bad coordinate
                                    // string leaves the previous distance.
                                    if (this.lastLocation != null) {
                                        branch2.setDistance(Utility.distance(this.lastLocation.getLatitude(), this.lastLocation.getLongitude(), Double.parseDouble(branch2.getLat()), Double.parseDouble(branch2.getLng())));
                                    }
                                } catch (Exception ignored) {
                                }
                                branches.add(branch2);
                            }
                        } else {
                            break;
                        }
                    }
                    break;
                }
            }
            // Sorts ascending by distance; Collections.sort is stable, so equal distances keep
            // data order. Example: distances 3.2, 0.8 and 1.5 list as 0.8, 1.5, 3.2.
            Collections.sort(branches, new Comparator<RestaurantGeofenceResponse.RestaurantBranch>() {
                @Override
                public int compare(RestaurantGeofenceResponse.RestaurantBranch o1, RestaurantGeofenceResponse.RestaurantBranch o2) {
                    return Double.compare(o1.getDistance(), o2.getDistance());
                }
            });
            for (RestaurantGeofenceResponse.RestaurantBranch branch : branches) {
                linkedList.add(Utility.getCurrentLanguageValue(branch.getArea_name()));
            }
            return linkedList;
        } else if (orderMode.equalsIgnoreCase("4")) {
            // Dine-in follows the same steps, keeping branches whose is_dinein is "1".
            ArrayList<RestaurantGeofenceResponse.RestaurantBranch> branches2 = new ArrayList<>();
            for (RestaurantGeofenceResponse.City city2 : restaurantData.getCities()) {
                if (Utility.getCurrentLanguageValue(city2.getName()).equalsIgnoreCase(selectedCity)) {
                    Iterator<RestaurantGeofenceResponse.RestaurantBranch> it2 = city2.getRestaurant_branches().iterator();
                    while (true) {
                        if (it2.hasNext()) {
                            RestaurantGeofenceResponse.RestaurantBranch branch3 = it2.next();
                            if (branch3.getIs_dinein().equalsIgnoreCase("1")) {
                                try {
                                    if (this.lastLocation != null) {
                                        branch3.setDistance(Utility.distance(this.lastLocation.getLatitude(), this.lastLocation.getLongitude(), Double.parseDouble(branch3.getLat()), Double.parseDouble(branch3.getLng())));
                                    }
                                } catch (Exception ignored) {
                                }
                                branches2.add(branch3);
                            }
                        } else {
                            break;
                        }
                    }
                    break;
                }
            }
            Collections.sort(branches2, new Comparator<RestaurantGeofenceResponse.RestaurantBranch>() {
                @Override
                public int compare(RestaurantGeofenceResponse.RestaurantBranch o1, RestaurantGeofenceResponse.RestaurantBranch o2) {
                    return Double.compare(o1.getDistance(), o2.getDistance());
                }
            });
            for (RestaurantGeofenceResponse.RestaurantBranch branch4 : branches2) {
                linkedList.add(Utility.getCurrentLanguageValue(branch4.getArea_name()));
            }
            return linkedList;
        } else if (!orderMode.equalsIgnoreCase("0")) {
            return linkedList;
        } else {
            // Delivery lists the geofence area names of the first matching city, in data order.
            for (RestaurantGeofenceResponse.City city3 : restaurantData.getCities()) {
                if (Utility.getCurrentLanguageValue(city3.getName()).equalsIgnoreCase(selectedCity)) {
                    for (RestaurantGeofenceResponse.Geofence geofence4 : city3.getGeofences()) {
                        linkedList.add(Utility.getCurrentLanguageValue(geofence4.getArea_name()));
                    }
                    break;
                }
            }
            return linkedList;
        }
    }

    // Returns a copy of the named city reduced to the selected geofence (delivery) or branch (other modes).
    public final RestaurantGeofenceResponse.City findCity(String selectedCity, String selectedArea) {
        RestaurantGeofenceResponse.City result = null;
        // Global has no city object to return.
        if (orderMode.equalsIgnoreCase("Global")) {
            return null;
        }
        if (orderMode.equalsIgnoreCase("0")) {
            for (RestaurantGeofenceResponse.City city : restaurantData.getCities()) {
                if (Utility.getCurrentLanguageValue(city.getName()).equalsIgnoreCase(selectedCity)) {
                    // The Gson round trip makes a deep copy, so clearing lists below leaves
                    // restaurantData untouched.
                    String json = new Gson().toJson(city);
                    result = new Gson().fromJson(json, RestaurantGeofenceResponse.City.class);
                    // The city index is its position in restaurantData, and the geofence index is
                    // its position in the copy before trimming.
                    result.setIndex(restaurantData.getCities().indexOf(city));
                    RestaurantGeofenceResponse.Geofence geofence = null;
                    Iterator<RestaurantGeofenceResponse.Geofence> it = result.getGeofences().iterator();
                    while (true) {
                        if (it.hasNext()) {
                            RestaurantGeofenceResponse.Geofence g = it.next();
                            if (Utility.getCurrentLanguageValue(g.getArea_name()).equalsIgnoreCase(selectedArea)) {
                                g.setIndex(result.getGeofences().indexOf(g));
                                geofence = g;
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                    // The copy keeps one geofence, which is null when no area name matched, and no
                    // branches.
                    result.getGeofences().clear();
                    result.getGeofences().add(geofence);
                    result.getRestaurant_branches().clear();
                    break;
                }
            }
        } else {
            // Other modes mirror this: the copy keeps one branch, null if unmatched, and no
            // geofences.
            for (RestaurantGeofenceResponse.City city2 : restaurantData.getCities()) {
                if (Utility.getCurrentLanguageValue(city2.getName()).equalsIgnoreCase(selectedCity)) {
                    String json2 = new Gson().toJson(city2);
                    result = new Gson().fromJson(json2, RestaurantGeofenceResponse.City.class);
                    result.setIndex(restaurantData.getCities().indexOf(city2));
                    RestaurantGeofenceResponse.RestaurantBranch branch = null;
                    Iterator<RestaurantGeofenceResponse.RestaurantBranch> it2 = result.getRestaurant_branches().iterator();
                    while (true) {
                        if (it2.hasNext()) {
                            RestaurantGeofenceResponse.RestaurantBranch b = it2.next();
                            if (Utility.getCurrentLanguageValue(b.getArea_name()).equalsIgnoreCase(selectedArea)) {
                                b.setIndex(result.getRestaurant_branches().indexOf(b));
                                branch = b;
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                    result.getRestaurant_branches().clear();
                    result.getRestaurant_branches().add(branch);
                    result.getGeofences().clear();
                    break;
                }
            }
        }
        // Null when no city name matched.
        return result;
    }

    /**
     * Finds the first geofence that contains the location, with geodesic edges, and preselects its
     * city and area. Spinner rows are looked up by their names.
     */
    public static void onLocationFound(LocationSearchFragment fragment, Location location) {
        // Stored first, so getAreaNames below can compute branch distances.
        fragment.lastLocation = location;
        boolean found = false;
        for (RestaurantGeofenceResponse.City city : fragment.restaurantData.getCities()) {
            for (RestaurantGeofenceResponse.Geofence geofence : city.getGeofences()) {
                // The test covers the geofences of every city, whatever the current mode.
                if (!PolyUtil.containsLocation(new LatLng(location.getLatitude(), location.getLongitude()), geofence.getGeoFence(), true)) {
                    continue;
                }
                fragment.isLocationFound = true;
                found = true;
                fragment.cityNames.clear();
                fragment.cityNames.addAll(fragment.getCityNames(fragment.restaurantData));
                fragment.citySpinner.setItem(fragment.cityNames);
                // Rows are found by name, because the spinner lists may be filtered or sorted for
                // the mode.
                int cityIndex = fragment.cityNames.indexOf(Utility.getCurrentLanguageValue(city.getName()));
                if (cityIndex >= 0) {
                    fragment.citySpinner.setSelection(cityIndex);
                }
                // selectedCity is set even when the city is not in the list for the current mode
                // and cityIndex is -1.
                fragment.selectedCity = Utility.getCurrentLanguageValue(city.getName());
                fragment.areaNames.clear();
                fragment.areaNames.addAll(fragment.getAreaNames(fragment.selectedCity));
                fragment.areaSpinner.setItem(fragment.areaNames);
                int areaIndex = fragment.areaNames.indexOf(Utility.getCurrentLanguageValue(geofence.getArea_name()));
                if (areaIndex >= 0) {
                    fragment.areaSpinner.setSelection(areaIndex);
                }
                break;
            }
            // The outer loop stops once a geofence has matched. With no matching geofence,
            // the loop goes through every city.
            if (found) {
                break;
            }
        }
        // An empty city list here, as when nothing matched and no list was built yet, is refilled
        // through resetSelections.
        if (fragment.cityNames.size() <= 0) {
            fragment.resetSelections();
        }
        fragment.progressHud.dismiss();
    }

    /**
     * Text and tag are the same label; the tag is what isTabTagMatch compares.
     */
    public final TabLayout.Tab createTab(TabLayout tabLayout, String tabTag) {
        TabLayout.Tab tab = tabLayout.newTab();
        tab.setText(tabTag);
        tab.setTag(tabTag);
        return tab;
    }
}
