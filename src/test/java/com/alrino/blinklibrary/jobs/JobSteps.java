package com.alrino.blinklibrary.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.activities.InitialActivity;
import com.alrino.blinklibrary.activities.MainActivity;
import com.alrino.blinklibrary.activities.SplashActivity;
import com.alrino.blinklibrary.api.ApiClient;
import com.alrino.blinklibrary.models.login.LoginResponse;
import com.alrino.blinklibrary.stubserver.StubServer;
import com.alrino.blinklibrary.utilities.Global;
import com.alrino.blinklibrary.utilities.Utility;
import com.chivorn.smartmaterialspinner.SmartMaterialSpinner;
import com.google.android.material.tabs.TabLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The steps the job tests share: the app started from SplashActivity against the stub server, as
 * a user taps through it, and waiting for what the server's answers bring.
 */
public class JobSteps {

    /**
     * Every controller launch() made, so tearDown can end each activity even when a test fails
     * midway.
     */
    private final List<ActivityController<?>> launched = new ArrayList<>();

    /** Starts the stub server and clears what an earlier test left in the app's statics. */
    public StubServer setUp() {
        StubServer server = StubServer.start();
        // Runs on each setUp, so no test starts with the session, cart or location a previous test
        // left behind.
        reset();
        return server;
    }

    /** Ends the activities the test started (their receivers leave with them). */
    public void tearDown() {
        for (ActivityController<?> controller : launched) {
            // One activity that is already destroyed must not keep the rest from being ended.
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished
            }
        }
        // Reset again once the activities are down, so anything they wrote to the statics while
        // stopping is cleared too.
        reset();
    }

    /** The app's statics as a new process has them. */
    static void reset() {
        Global.SESSION = "";
        Global.ORDER_MODE = "";
        Global.VERSION_RESPONSE = null;
        Global.setSelectedLocation(null);
        Global.setSelectedGlobal(null);
        Global.setRestaurant(null);
        Global.BRANCH_RESPONSE = new LinkedHashMap<>();
        Global.setMenu(new ArrayList<>());
        Global.setTrendingDish(new ArrayList<>());
        Global.CART_ITEM.clear();
        Global.CART_ITEM_QUANTITY.clear();
        Global.ITEM_TYPE = "VENDOR";
        Global.setFavouriteDish(new ArrayList<>());
        Global.setFavouriteDishIds(new ArrayList<>());
        Global.LANGUAGE_INDEX = -1;
        Global.setAddressList(new ArrayList<>());
        Global.CARD = null;
        ApiClient.clearServices();
    }

    /** Signs the seed user in with a session the stub server knows. */
    public void signIn() {
        // Data is an inner class of LoginResponse, so it needs an outer instance to be created.
        LoginResponse.Data login = new LoginResponse().new Data();
        // The token comes from the stub server's own sessions, so requests that carry it are
        // accepted as the seed user.
        login.setToken(StubServer.start().state.openSession("501"));
        Utility.initSignInParam(RuntimeEnvironment.getApplication(), login);
    }

    /**
     * Runs the activity through create, start and resume. The controller is recorded before setup,
     * so tearDown ends it even when setup throws.
     */
    public <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        launched.add(controller);
        return controller.setup().get();
    }

    /** First start (no saved location): the splash opens the initial screen after its second. */
    public InitialActivity startAtInitialScreen() {
        SplashActivity splash = launch(SplashActivity.class, null);
        // Moves the main looper's clock one second on. idle() alone runs only tasks already due,
        // so the splash's delayed step would never fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ShadowActivity.IntentForResult next = awaitStarted(splash);
        assertEquals(InitialActivity.class.getName(), next.intent.getComponent().getClassName());
        // The splash's own intent is passed on, so any extras it set reach the initial screen.
        return launch(InitialActivity.class, next.intent);
    }

    /** A start with this saved location: the splash loads it and opens the home. */
    public MainActivity startAtHome(String branchId, String geofenceId, String city, String orderMode) {
        // Saved before the splash is launched, because the splash chooses between the first screen
        // and the home from this data when it starts.
        Utility.setLocationData(RuntimeEnvironment.getApplication(), "12", branchId, geofenceId, city, orderMode);
        SplashActivity splash = launch(SplashActivity.class, null);
        ShadowActivity.IntentForResult next = awaitStarted(splash);
        assertEquals(MainActivity.class.getName(), next.intent.getComponent().getClassName());
        return launch(MainActivity.class, next.intent);
    }

    /** The delivery home of the Karachi branch, PECHS. */
    public MainActivity startAtHome() {
        // Order mode "0" is what the location tests read back after choosing delivery. Geofence
        // "101" is the area named above.
        return startAtHome("1", "101", "Karachi", "0");
    }

    public static ShadowActivity.IntentForResult awaitStarted(Activity activity) {
        ShadowActivity.IntentForResult next;
        // Each call takes the intent off the shadow's queue, so a started screen is returned once
        // only.
        for (int i = 0; (next = shadowOf(activity).getNextStartedActivityForResult()) == null; i++) {
            // 500 rounds with a 20 ms sleep each: at least 10 s before giving up.
            assertTrue("no screen opened from " + activity.getClass().getSimpleName(), i < 500);
            idle();
        }
        return next;
    }

    public static void idle() {
        // Runs what is due on the main looper. The sleep lets other threads, such as HTTP calls to
        // the stub server, finish and post their answers for the next round.
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            // An interrupt fails the test rather than ending the wait early without notice.
            throw new AssertionError(e);
        }
    }

    /** Idles the main looper until the condition holds (about 10 s at most). */
    public static void await(String what, BooleanSupplier condition) {
        for (int i = 0; !condition.getAsBoolean(); i++) {
            assertTrue("timed out waiting for " + what, i < 500);
            idle();
        }
    }

    /** The fragment on top of the activity's frameLayout. */
    @SuppressWarnings("unchecked")
    public static <F extends Fragment> F top(FragmentActivity activity, Class<F> type) {
        // Idles first so pending fragment transactions are committed before the lookup.
        idle();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        assertNotNull("no screen in frameLayout", fragment);
        // The class must match exactly; a subclass of type fails.
        assertEquals(type, fragment.getClass());
        return (F) fragment;
    }

    /** Waits for a shown TextView with exactly this text under root. */
    public static TextView awaitText(View root, String text) {
        await("\"" + text + "\" on screen", () -> findText(root, text) != null);
        return findText(root, text);
    }

    /** The shown TextView (or Button) with exactly this text, or null. */
    public static TextView findText(View view, String text) {
        // isShown is false when the view or any ancestor is hidden, so a hidden subtree is never
        // searched.
        if (!view.isShown()) {
            return null;
        }
        // An exact match, not a substring. contentEquals also matches styled text, and Buttons are
        // TextViews, so they match here too.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the row (an ancestor with a click listener) that shows this text. */
    public static void clickText(View root, String text) {
        View view = awaitText(root, text);
        // Walks up to the nearest ancestor with a listener. The root's parent is not a View, so
        // the walk ends there with null.
        while (view != null && !view.hasOnClickListeners()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        assertNotNull("nothing clickable shows \"" + text + "\"", view);
        view.performClick();
        idle();
    }

    /** The latest shown dialog that holds this text. */
    public static Dialog awaitDialog(String text) {
        await("a dialog with \"" + text + "\"", () -> dialogWith(text) != null);
        return dialogWith(text);
    }

    private static Dialog dialogWith(String text) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Newest first, so the latest dialog with the text wins. Dismissed dialogs stay in the
        // shown list, hence the isShowing check.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog dialog = dialogs.get(i);
            if (dialog.isShowing() && findText(dialog.getWindow().getDecorView(), text) != null) {
                return dialog;
            }
        }
        return null;
    }

    public static void selectTab(TabLayout tabs, String label) {
        for (int i = 0; i < tabs.getTabCount(); i++) {
            CharSequence text = tabs.getTabAt(i).getText();
            View custom = tabs.getTabAt(i).getCustomView();
            // A tab matches by its own text or by a shown TextView in its custom view. The first
            // match is selected.
            if ((text != null && label.contentEquals(text)) || (custom != null && findText(custom, label) != null)) {
                tabs.getTabAt(i).select();
                idle();
                return;
            }
        }
        throw new AssertionError("no tab " + label);
    }

    /** Taps the spinner and the row with this text in the list it opens. */
    public static void choose(SmartMaterialSpinner<?> spinner, String item) {
        spinner.performClick();
        idle();
        // The list is taken from the latest dialog, which must be the one the spinner opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = find(dialog.getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are compared by the string of their adapter item, not by the text drawn on
            // screen.
            if (item.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                // No row view is passed; the position also serves as the row id.
                list.performItemClick(null, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no item " + item);
    }

    /** The first view of this type under root (depth first), or null. */
    public static <V extends View> V find(View root, Class<V> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Ends a left swipe on the list's item as ItemTouchHelper does: its callback's onSwiped. */
    public static void swipeLeft(RecyclerView list, int position) throws Exception {
        for (int i = 0; i < list.getItemDecorationCount(); i++) {
            // ItemTouchHelper adds itself to the list as an item decoration when attached, which
            // is how it is found here.
            if (list.getItemDecorationAt(i) instanceof ItemTouchHelper) {
                // The callback is only held in a private field, so it is read by reflection.
                java.lang.reflect.Field field = ItemTouchHelper.class.getDeclaredField("mCallback");
                // onSwiped is called directly, with no touch and no animation. The row at position
                // must be laid out, or the holder passed is null.
                field.setAccessible(true);
                ((ItemTouchHelper.Callback) field.get(list.getItemDecorationAt(i)))
                        .onSwiped(list.findViewHolderForAdapterPosition(position), ItemTouchHelper.LEFT);
                idle();
                return;
            }
        }
        throw new AssertionError("the list has no swipe helper");
    }
}
