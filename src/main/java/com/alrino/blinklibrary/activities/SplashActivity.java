/*
 * Acts as the launch screen and routes the user on. It resets session, cart and data-store state,
 * then requests the app version and, when a restaurant and order mode are stored, that
 * restaurant's geofence or branch data. Responses arrive in onResult through a BlinkApi listener.
 * A good location response fills Global and opens MainActivity, while a failure, an exception or a
 * code 0 opens InitialActivity. onActivityResult chains the screens: InitialActivity repeats until
 * it returns RESULT_OK, and any return from MainActivity leads to LoginActivity.
 */
package com.alrino.blinklibrary.activities;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.api.GeofenceCallback;
import com.alrino.blinklibrary.api.ApiClient;
import com.alrino.blinklibrary.api.KeyedParams;
import com.alrino.blinklibrary.api.ApiService;
import com.alrino.blinklibrary.api.SplashActivityRunnable;
import com.alrino.blinklibrary.api.BlinkApi;
import com.alrino.blinklibrary.api.VersionCallback;
import com.alrino.blinklibrary.api.RestaurantGeofenceCallback;
import com.alrino.blinklibrary.models.RestaurantGeofenceResponse;
import com.alrino.blinklibrary.models.VersionResponse;
import com.alrino.blinklibrary.utilities.Analytics;
import com.alrino.blinklibrary.utilities.Constant;
import com.alrino.blinklibrary.utilities.DataStore;
import com.alrino.blinklibrary.utilities.Global;
import com.alrino.blinklibrary.utilities.Res;
import com.alrino.blinklibrary.utilities.Utility;

import java.util.LinkedHashMap;

public class SplashActivity extends AppCompatActivity implements BlinkApi.ResultListener {
    /**
     * Set only when no location is stored. The runnable is then posted from onResume and removed
     * in onPause.
     */
    public Handler handler;
    public Runnable navigateRunnable;
    public Res customResources;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This state reset runs before super.onCreate, so each launch starts with no cart, an
        // empty data store and the data status set to false.
        Utility.changeLocale(this);
        Utility.createAppSession(this);
        Utility.removeCartItems(this);
        Utility.setDataStatus(this, false);
        DataStore.emptyDataStore();
        Analytics.appOpen();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        Utility.initLoggedInParam(this);
        final BlinkApi requestHandler = new BlinkApi();
        requestHandler.listener = this;
        final ApiService apiService = ApiClient.getService();
        // A throwaway call built with an empty first argument supplies the Request that
        // getAuthentication works from. Its result becomes the first argument of the real, queued
        // call.
        apiService.getAppVersion(Utility.getAuthentication(apiService.getAppVersion("", 1).request()), 1).enqueue(new VersionCallback(requestHandler));
        LinkedHashMap<String, String> map = Utility.getLocationData(this);
        // Both restId and orderMode must be non-empty. Order mode "0" queries the geofence with
        // geofenceId, and any other mode queries the branch's initial info.
        if (!map.get("restId").isEmpty() && !map.get("orderMode").isEmpty()) {
            if (map.get("orderMode").equalsIgnoreCase("0")) {
                String restId = map.get("restId");
                String branchId = map.get("branchId");
                String geofenceId = map.get("geofenceId");
                String cityName = map.get("cityName");
                final ApiService apiService1 = ApiClient.getService();
                apiService1.getGeofence(Utility.getAuthentication(apiService1.getGeofence("", restId, branchId, geofenceId, cityName).request()), restId, branchId, geofenceId, cityName).enqueue(new RestaurantGeofenceCallback(requestHandler));
            } else {
                String restId = map.get("restId");
                String branchId = map.get("branchId");
                String cityName = map.get("cityName");
                final ApiService apiService1 = ApiClient.getService();
                apiService1.getBranchInitialInfo(Utility.getAuthentication(apiService1.getBranchInitialInfo("", restId, branchId, cityName).request()), restId, branchId, cityName).enqueue(new GeofenceCallback(requestHandler));
            }
        } else {
            // No saved location: go to the initial screen after a short delay
            handler = new Handler();
            navigateRunnable = new SplashActivityRunnable(this);
        }
    }

    @Override
    public void onResume() {
        Utility.changeLocale(this);
        // Example: leaving after 600 ms cancels the navigation in onPause, and coming back posts
        // it again with the full 1000 ms delay.
        if (handler != null)
            handler.postDelayed(navigateRunnable, 1000L);
        super.onResume();
    }

    @Override
    public void onPause() {
        if (handler != null)
            handler.removeCallbacks(navigateRunnable);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        DataStore.emptyDataStore();
        super.onDestroy();
    }

    @Override
    public Resources getResources() {
        // Built once from the base resources' assets, display metrics and configuration, and
        // returned on every later call.
        if (customResources == null) {
            customResources = new Res(super.getResources().getAssets(), super.getResources().getDisplayMetrics(), super.getResources().getConfiguration());
        }
        return customResources;
    }

    @Override
    public void onResult(int requestCode, Object responseValue) {
        try {
            switch (requestCode) {
                case -1:
                    // Only a "200" status is stored. The broadcast reaches MainActivity only while
                    // its receiver is registered, but MainActivity's onResume also checks the
                    // stored response for forced updates.
                    if (((VersionResponse) responseValue).getStatus().equalsIgnoreCase("200")) {
                        Global.VERSION_RESPONSE = (VersionResponse) responseValue;
                        LocalBroadcastManager.getInstance(Global.CONTEXT).sendBroadcast(new Intent("EVENT_UPDATE").putExtra("EVENT", new KeyedParams("ShowNotificationDialog")));
                    }
                    break;
                // Codes 77 and 65 share one branch and are both cast to
                // RestaurantGeofenceResponse.
                case 77:
                case 65:
                    RestaurantGeofenceResponse response = (RestaurantGeofenceResponse) responseValue;
                    if (response.getStatus().equalsIgnoreCase("200")) {
                        Global.ORDER_MODE = Utility.getLocationData(SplashActivity.this).get("orderMode");
                        // The first city becomes the selected location. Mode "0" reads coordinates
                        // and branch id from its first geofence, and other modes read them from
                        // its first restaurant branch.
                        Global.setSelectedLocation(response.getData().getCities().get(0));
                        if (Global.ORDER_MODE.equalsIgnoreCase("0")) {
                            Global.setSelectedLat(Double.parseDouble(Global.getSelectedLocation().getGeofences().get(0).getLat()));
                            Global.setSelectedLng(Double.parseDouble(Global.getSelectedLocation().getGeofences().get(0).getLng()));
                            Global.setSelectedBranchId(Integer.parseInt(Global.getSelectedLocation().getGeofences().get(0).getRest_brId()));
                        } else {
                            Global.setSelectedLat(Double.parseDouble(Global.getSelectedLocation().getRestaurant_branches().get(0).getLat()));
                            Global.setSelectedLng(Double.parseDouble(Global.getSelectedLocation().getRestaurant_branches().get(0).getLng()));
                            Global.setSelectedBranchId(Integer.parseInt(Global.getSelectedLocation().getRestaurant_branches().get(0).getId()));
                        }
                        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                        // The "offer" bundle from the launch intent, when present, is passed on to
                        // MainActivity.
                        if (getIntent().getBundleExtra("offer") != null)
                            intent.putExtra("offer", getIntent().getBundleExtra("offer"));
                        startActivityForResult(intent, Constant.MAIN_ACTIVITY_INTENT);
                    } else {
                        // A non-200 status removes the stored location before the initial screen
                        // opens.
                        Utility.removeLocationData(SplashActivity.this);
                        openInitialScreen();
                    }
                    break;
                case 0:
                    openInitialScreen();
                    break;
            }
        } catch (Exception ignored) {
            openInitialScreen();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any non-OK result from InitialActivity reopens it, so the flow moves to MainActivity
        // only after a RESULT_OK.
        switch (requestCode) {
            case Constant.INITIAL_ACTIVITY_INTENT:
                if (resultCode == RESULT_OK) {
                    Intent intent2 = new Intent(SplashActivity.this, MainActivity.class);
                    if (getIntent().getBundleExtra("offer") != null)
                        intent2.putExtra("offer", getIntent().getBundleExtra("offer"));
                    startActivityForResult(intent2, Constant.MAIN_ACTIVITY_INTENT);
                } else {
                    startActivityForResult(new Intent(SplashActivity.this, InitialActivity.class), Constant.INITIAL_ACTIVITY_INTENT);
                }
                break;
            case Constant.MAIN_ACTIVITY_INTENT:
                // Runs for every return from MainActivity, whatever the result code, and flags the
                // login screen as opened from the splash.
                Intent intent3 = new Intent(SplashActivity.this, LoginActivity.class);
                intent3.putExtra("fromSplash", true);
                startActivity(intent3);
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Requested with INITIAL_ACTIVITY_INTENT so that its result is handled in onActivityResult.
     */
    public final void openInitialScreen() {
        startActivityForResult(new Intent(SplashActivity.this, InitialActivity.class), Constant.INITIAL_ACTIVITY_INTENT);
    }
}
