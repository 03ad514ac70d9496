/*
 * Robolectric tests that drive the restaurant home screen against the stub server through the
 * JobSteps helpers. Each test starts MainActivity at home and takes the top
 * RestaurantMenuFragment. It then waits for a seeded dish name to appear before it checks tabs,
 * banners, the refresh panel or search results. Tests that edit the stub state or the locale put
 * them back in finally blocks, so a failed assertion leaves them as they were. setUp must run
 * first because it returns the server whose state the tests edit.
 */
package com.alrino.blinklibrary.jobs;

import static com.alrino.blinklibrary.jobs.JobSteps.await;
import static com.alrino.blinklibrary.jobs.JobSteps.awaitText;
import static com.alrino.blinklibrary.jobs.JobSteps.find;
import static com.alrino.blinklibrary.jobs.JobSteps.findText;
import static com.alrino.blinklibrary.jobs.JobSteps.idle;
import static com.alrino.blinklibrary.jobs.JobSteps.selectTab;
import static com.alrino.blinklibrary.jobs.JobSteps.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.activities.MainActivity;
import com.alrino.blinklibrary.api.RestaurantMenuFragment;
import com.alrino.blinklibrary.api.SearchFragment;
import com.alrino.blinklibrary.stubserver.StubServer;
import com.alrino.blinklibrary.stubserver.StubState;
import com.alrino.blinklibrary.utilities.Global;
import com.alrino.blinklibrary.utilities.Utility;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

/** The restaurant home (layout_mode RESTAURANT, as the app ships): menu tabs, banners, menu search. */
@RunWith(RobolectricTestRunner.class)
public class RestaurantHomeJobsTest {

    /**
     * One JobSteps instance per test object, so setUp and tearDown act on the same setup.
     */
    private final JobSteps steps = new JobSteps();
    private StubServer server;

    @Before
    public void setUp() {
        // The server is kept so tests can change server.state before they start the activity.
        server = steps.setUp();
    }

    @After
    public void tearDown() {
        steps.tearDown();
    }

    @Test
    public void sectionTabsShowTheirDishesAndTheBranchBannerReplacesTheImage() {
        MainActivity main = steps.startAtHome();
        RestaurantMenuFragment home = top(main, RestaurantMenuFragment.class);
        View root = home.getView();
        // Waiting for a known dish means the menu has loaded before banners or tabs are inspected.
        awaitText(root, "Classic Beef Burger");

        // the branch's one banner (Karachi, branch 1) takes the static image's place
        ViewPager banners = root.findViewById(R.id.loopViewPager);
        // The banner adapter is set later than the menu, so polling for it keeps the image check
        // from running before the banner replaces the image.
        await("the banners", () -> banners.getAdapter() != null);
        assertEquals(View.GONE, root.findViewById(R.id.image_banner).getVisibility());

        selectTab(root.findViewById(R.id.tab_layout), "Sides");
        awaitText(root, "Masala Fries");
        awaitText(root, "Loaded Fries");
    }

    @Test
    public void aSectionClosedEveryDayGetsNoTab() {
        // Section "2" of the seed is edited in place, and setting all seven day flags to "0" marks
        // it closed every day.
        JsonObject sides = StubState.find(server.state.seed.getAsJsonArray("sections"), "id", "2");
        String[] days = {"mon", "tues", "wed", "thurs", "fri", "sat", "sun"};
        for (String day : days) {
            sides.addProperty(day, "0");
        }
        try {
            MainActivity main = steps.startAtHome();
            View root = top(main, RestaurantMenuFragment.class).getView();
            awaitText(root, "Classic Beef Burger");
            // With that section closed, one tab is left.
            assertEquals(1, ((TabLayout) root.findViewById(R.id.tab_layout)).getTabCount());
        } finally {
            // Each day is set back to "1" even when an assertion above fails.
            for (String day : days) {
                sides.addProperty(day, "1");
            }
        }
    }

    /** The home of a branch the server refuses, showing the refusal and the refresh panel; the branch is back afterwards. */
    private MainActivity startWhileTheBranchIsRefused() {
        // Removing branch "1" from restaurant_branches makes the server refuse it, and the finally
        // block adds the same object back once the refusal is on screen.
        JsonArray branches = server.state.restaurant().getAsJsonArray("restaurant_branches");
        JsonObject pechs = StubState.find(branches, "id", "1");
        branches.remove(pechs);
        try {
            MainActivity main = steps.startAtHome();
            View root = top(main, RestaurantMenuFragment.class).getView();
            awaitText(root, "Unknown branch");
            assertEquals(View.VISIBLE, root.findViewById(R.id.layout_refresh).getVisibility());
            return main;
        } finally {
            branches.add(pechs);
        }
    }

    @Test
    public void branchTheServerRefusesShowsItsMessageAndRefreshLoadsTheMenuOnceItIsBack() {
        // The returned activity shows the refusal, while the branch is already back on the server.
        MainActivity main = startWhileTheBranchIsRefused();

        main.findViewById(R.id.btn_refresh).performClick();
        View root = top(main, RestaurantMenuFragment.class).getView();
        awaitText(root, "Classic Beef Burger");
        // A successful reload hides the refresh panel again.
        assertEquals(View.GONE, root.findViewById(R.id.layout_refresh).getVisibility());
    }

    @Test
    public void refreshWithAGlobalAreaChosenLoadsTheMenu() {
        MainActivity main = startWhileTheBranchIsRefused();
        // a global area, as the location screen picks it: no selected location and none saved
        Global.setSelectedLocation(null);
        Utility.removeBranchGeofence(main);

        // The refresh must load the menu even with no selected location and no saved geofence.
        main.findViewById(R.id.btn_refresh).performClick();
        awaitText(top(main, RestaurantMenuFragment.class).getView(), "Classic Beef Burger");
    }

    @Test
    public void rightToLeftTabsKeepTheirOrderWhenRebuilt() {
        // Kept so the finally block can restore the default locale after the Arabic preference is
        // set.
        Locale before = Locale.getDefault();
        Utility.setLanguagePreferences(RuntimeEnvironment.getApplication(), "ar");
        try {
            MainActivity main = steps.startAtHome();
            RestaurantMenuFragment home = top(main, RestaurantMenuFragment.class);
            awaitText(home.getView(), "Classic Beef Burger");
            TabLayout tabs = home.getView().findViewById(R.id.tab_layout);
            // With Arabic chosen, tab 0 is expected to hold "Sides", which gives the right-to-left
            // order.
            assertEquals("Sides", ((TextView) tabs.getTabAt(0).getCustomView().findViewById(R.id.tab_text)).getText().toString());

            // a card rejection in the cart rebuilds the tabs
            home.onCardDetailRejected();
            // Rebuilding must not flip the order a second time, so tab 0 still reads "Sides".
            assertEquals("Sides", ((TextView) tabs.getTabAt(0).getCustomView().findViewById(R.id.tab_text)).getText().toString());
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void searchingTheMenuListsMatchingDishesAndSaysWhenNothingMatches() {
        MainActivity main = steps.startAtHome();
        awaitText(main.getWindow().getDecorView(), "Classic Beef Burger");

        // The search button puts SearchFragment on top, and the test reads its view from there.
        main.findViewById(R.id.btn_search).performClick();
        SearchFragment search = top(main, SearchFragment.class);
        View root = search.getView();
        EditText box = find(root, EditText.class);

        box.setText("smash");
        // idle lets the search react to the typed text before results are checked.
        idle();
        awaitText(root, "Double Smash Burger");
        // A search for "smash" keeps only matching dishes, so the classic burger is gone.
        assertNull(findText(root, "Classic Beef Burger"));

        box.setText("pizza");
        idle();
        // No dish matches "pizza", so the no_dish_found string is shown and earlier results are
        // cleared.
        assertNotNull(findText(root, main.getString(R.string.no_dish_found)));
        assertNull(findText(root, "Double Smash Burger"));
    }
}
