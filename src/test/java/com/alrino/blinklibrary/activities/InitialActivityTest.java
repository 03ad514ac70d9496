/*
 * Drives InitialActivity's location fragment in Robolectric against the stub server, acting on its
 * widgets the way a user would. Each test builds the activity and waits in openLocationScreen
 * until the server data has filled the fragment. It then uses selectTab and choose to pick a tab
 * and spinner rows, and taps the select button. The main looper is idled after each gesture so the
 * fragment's listeners run before the next step. The outcome is read from the activity's finishing
 * state and result code, the latest toast, and the location that Utility stored.
 */
package com.alrino.blinklibrary.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.api.LocationSearchFragment;
import com.alrino.blinklibrary.stubserver.StubServer;
import com.alrino.blinklibrary.utilities.Utility;
import com.chivorn.smartmaterialspinner.SmartMaterialSpinner;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;

/** The first screen against the stub server: choosing a location saves it and ends with RESULT_OK. */
@RunWith(RobolectricTestRunner.class)
public class InitialActivityTest {

    /**
     * The server must be up before the activity is built, so the data openLocationScreen waits for
     * can be served.
     */
    @Before
    public void startServer() {
        StubServer.start();
    }

    @Test
    public void choosingModeCityAndAreaSavesTheLocationAndFinishesWithOk() {
        // setup() takes the activity through create, start and resume, so the fragment is already
        // in frameLayout when openLocationScreen looks it up.
        InitialActivity activity = Robolectric.buildActivity(InitialActivity.class).setup().get();
        LocationSearchFragment screen = openLocationScreen(activity);

        selectTab(screen.orderModeTabs, activity.getString(R.string.dine_in));
        choose(screen.citySpinner, "Karachi");
        choose(screen.areaSpinner, "PECHS");
        activity.findViewById(R.id.btn_select).performClick();

        // The expected values below are tied to the stub server's data for these three choices.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        LinkedHashMap<String, String> saved = Utility.getLocationData(activity);
        assertEquals("4", saved.get("orderMode"));
        assertEquals("1", saved.get("branchId"));
        assertEquals("Karachi", saved.get("cityName"));
    }

    @Test
    public void confirmingWithACityButNoAreaAsksForBoth() {
        InitialActivity activity = Robolectric.buildActivity(InitialActivity.class).setup().get();
        LocationSearchFragment screen = openLocationScreen(activity);

        choose(screen.citySpinner, "Karachi");
        activity.findViewById(R.id.btn_select).performClick();

        // With an area missing, the button shows this toast, the activity keeps running and no
        // order mode has been stored.
        assertEquals(activity.getString(R.string.select_both_city_and_area), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals("", Utility.getLocationData(activity).get("orderMode"));
    }

    /** The location screen, once the server's cities and areas have arrived. */
    private static LocationSearchFragment openLocationScreen(InitialActivity activity) {
        // The cast expects the location screen in frameLayout; assertNotNull fails early if
        // nothing is there.
        LocationSearchFragment screen = (LocationSearchFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        assertNotNull(screen);
        // Robolectric's clock stands still, so the wait is counted in rounds of 20 ms.
        for (int round = 0; screen.restaurantData == null || screen.orderModeTabs.getTabCount() == 0; round++) {
            assertTrue("no geofences from the stub server", round < 500);
            // idle() runs callbacks posted to the main thread, while the real sleep gives the
            // network side time to answer.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interruption fails the test at once rather than being swallowed inside the
                // wait.
                throw new AssertionError(e);
            }
        }
        return screen;
    }

    private static void selectTab(TabLayout tabs, String label) {
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // contentEquals compares the label with the tab's CharSequence text without converting
            // it to a String.
            if (label.contentEquals(tabs.getTabAt(i).getText())) {
                tabs.getTabAt(i).select();
                // Idling after select lets the tab's selection listener run before the test goes
                // on.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no tab " + label);
    }

    /** Taps the spinner and the row with this text in the list it opens. */
    private static void choose(SmartMaterialSpinner<?> spinner, String item) {
        // The click shows a dialog, which ShadowDialog.getLatestDialog picks up once the looper
        // has idled.
        spinner.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // findList walks the whole decor view, so the list is found wherever it sits in the
        // dialog's layout.
        ListView list = findList(dialog.getWindow().getDecorView());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // String.valueOf gives each adapter item's text for an exact, case-sensitive match.
            if (item.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                // Position and id are both i; no row view is passed.
                list.performItemClick(null, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no item " + item);
    }

    /**
     * Depth-first search that returns the first ListView it meets, or null when the tree has none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView list = findList(((ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }
}
