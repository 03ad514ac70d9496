/*
 * Drives the location screen end to end against the stub server. Each test starts the app through
 * the splash, either with no saved location or with one. It waits until the server's cities and
 * areas fill the screen, then picks an order mode, city and area through the shared steps. It then
 * checks the saved location data, the activity's result, or the home reloaded for the chosen
 * branch. JUnit builds a new instance for each test, so each test gets its own JobSteps and its
 * own list of launched activities.
 */
package com.alrino.blinklibrary.jobs;

import static com.alrino.blinklibrary.jobs.JobSteps.await;
import static com.alrino.blinklibrary.jobs.JobSteps.awaitDialog;
import static com.alrino.blinklibrary.jobs.JobSteps.awaitText;
import static com.alrino.blinklibrary.jobs.JobSteps.choose;
import static com.alrino.blinklibrary.jobs.JobSteps.clickText;
import static com.alrino.blinklibrary.jobs.JobSteps.selectTab;
import static com.alrino.blinklibrary.jobs.JobSteps.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.activities.InitialActivity;
import com.alrino.blinklibrary.activities.MainActivity;
import com.alrino.blinklibrary.api.LanguageFragment;
import com.alrino.blinklibrary.api.LocationMapSearchFragment;
import com.alrino.blinklibrary.api.LocationSearchFragment;
import com.alrino.blinklibrary.api.RestaurantMenuFragment;
import com.alrino.blinklibrary.utilities.Global;
import com.alrino.blinklibrary.utilities.Utility;
import com.huawei.hms.maps.CameraUpdateFactory;
import com.huawei.hms.maps.model.LatLng;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;

/** Choosing the location, from the first start and from the home's location bar. */
@RunWith(RobolectricTestRunner.class)
public class LocationJobsTest {

    private final JobSteps steps = new JobSteps();

    @Before
    public void setUp() {
        // The returned server is not kept. The tests read their outcome from the app's saved
        // location data and its statics instead.
        steps.setUp();
    }

    @After
    public void tearDown() {
        // Destroys the launched activities and clears the statics again, so a value such as
        // Global.getRestaurant() left by this test cannot satisfy a wait in the next one.
        steps.tearDown();
    }

    @Test
    public void deliveryAreaConfirmedOnTheMapIsSavedWithItsGeofence() {
        // Reset leaves no saved location, so the splash must route to InitialActivity, whose
        // frameLayout holds the location screen.
        InitialActivity activity = steps.startAtInitialScreen();
        LocationSearchFragment screen = openLocationScreen(activity);
        selectTab(screen.orderModeTabs, activity.getString(R.string.delivery));
        choose(screen.citySpinner, "Karachi");
        choose(screen.areaSpinner, "Clifton");

        // Opening the map replaces the location screen in frameLayout. Top idles once and fails if
        // any other fragment is shown.
        activity.findViewById(R.id.btn_map).performClick();
        LocationMapSearchFragment map = top(activity, LocationMapSearchFragment.class);
        // the map opens on the chosen area's geofence
        awaitText(map.getView(), "Clifton");
        map.getView().findViewById(R.id.btn_add).performClick();
        // Confirming on the map pops back to the location screen, and top fails if the map stayed
        // on top.
        top(activity, LocationSearchFragment.class);

        activity.findViewById(R.id.btn_select).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        LinkedHashMap<String, String> saved = Utility.getLocationData(activity);
        // Delivery is stored as order mode 0, as in the default home. The geofence is 102 because
        // Clifton was picked, not the 101 of PECHS that startAtHome saves.
        assertEquals("0", saved.get("orderMode"));
        assertEquals("1", saved.get("branchId"));
        assertEquals("102", saved.get("geofenceId"));
    }

    @Test
    public void pickUpChosenFromTheHomeLocationBarReloadsTheHomeForThatBranch() {
        // A saved delivery location for branch 1 sends the splash straight to the home. The dish
        // name is awaited so the menu has arrived before the location bar is tapped.
        MainActivity main = steps.startAtHome();
        View home = main.getWindow().getDecorView();
        awaitText(home, "Classic Beef Burger");

        main.findViewById(R.id.layout_location).performClick();
        LocationSearchFragment screen = openLocationScreen(main);
        selectTab(screen.orderModeTabs, main.getString(R.string.pick_up));
        choose(screen.citySpinner, "Lahore");
        choose(screen.areaSpinner, "Gulberg");
        main.findViewById(R.id.btn_select).performClick();

        // Choosing from the home keeps MainActivity open and puts the menu fragment back, unlike
        // the first start, where the activity finishes with a result.
        top(main, RestaurantMenuFragment.class);
        assertFalse(main.isFinishing());
        awaitText(home, main.getString(R.string.pick_up_from));
        awaitText(home, "Gulberg");
        // Polled because the chosen branch's restaurant arrives from the server after the screen
        // has already switched.
        await("the Lahore branch", () -> Global.getRestaurant() != null
                && "2".equals(Global.getRestaurant().getRestaurant_branches().get(0).getId()));
        LinkedHashMap<String, String> saved = Utility.getLocationData(main);
        // Pick up is stored as order mode 2, against 0 for delivery in the first test.
        assertEquals("2", saved.get("orderMode"));
        assertEquals("2", saved.get("branchId"));
        assertEquals("Lahore", saved.get("cityName"));
    }

    @Test
    public void mapMovedOutsideEveryAreaSaysSoAndCannotConfirm() {
        InitialActivity activity = steps.startAtInitialScreen();
        LocationSearchFragment screen = openLocationScreen(activity);
        selectTab(screen.orderModeTabs, activity.getString(R.string.delivery));
        choose(screen.citySpinner, "Karachi");
        choose(screen.areaSpinner, "PECHS");
        activity.findViewById(R.id.btn_map).performClick();
        LocationMapSearchFragment map = top(activity, LocationMapSearchFragment.class);
        awaitText(map.getView(), "PECHS");

        // the user pans the map out to sea
        await("the map", () -> map.mapHelper.huaweiMap != null);
        // The test relies on this point lying outside the city's areas. The fragment must answer
        // the camera move with the oops text and a disabled confirm button.
        map.mapHelper.huaweiMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(24.5, 66.5), 14));
        awaitText(map.getView(), activity.getString(R.string.oops));
        assertFalse(map.getView().findViewById(R.id.btn_add).isEnabled());
    }

    @Test
    public void languageChosenOnTheFirstScreenIsSavedAndTheScreenClosesToReopen() {
        InitialActivity activity = steps.startAtInitialScreen();
        openLocationScreen(activity);

        activity.findViewById(R.id.layout_language).performClick();
        LanguageFragment languages = top(activity, LanguageFragment.class);
        awaitText(languages.getView(), "English");
        // Urdu is found by its own script label, then the confirmation dialog is found by its
        // question and its yes button clicked.
        clickText(languages.getView(), "اردو");
        clickText(awaitDialog(activity.getString(R.string.are_you_sure)).getWindow().getDecorView(), activity.getString(R.string.yes));

        // The choice is stored as the language code "ur".
        assertEquals("ur", Utility.getLanguagePreferences());
        // finished without RESULT_OK: the splash opens the first screen again, in Urdu
        assertTrue(activity.isFinishing());
        assertNotEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    /** The location screen on top, once the server's cities and areas have arrived. */
    private static LocationSearchFragment openLocationScreen(androidx.fragment.app.FragmentActivity activity) {
        LocationSearchFragment screen = top(activity, LocationSearchFragment.class);
        // Both checks are needed. restaurantData shows the server answered, and a non-zero tab
        // count shows the order-mode tabs were built, so selectTab cannot fail on an empty
        // TabLayout.
        await("the geofences", () -> screen.restaurantData != null && screen.orderModeTabs.getTabCount() > 0);
        return screen;
    }
}
