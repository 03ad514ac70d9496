/*
 * Drives the app through Robolectric from a saved location to an open cart, and gives tests
 * helpers to search, tap and print the view tree. startHome stores the location, launches the
 * splash, waits for the intent the splash starts and builds the main screen from it. addDish then
 * fills the cart, and openCart taps the cart bar, running the login screen in between when one is
 * started for a result. Every screen opened through launch is kept in one static list that finish
 * tears down, so a test should call finish when it is done. waitFor is the shared wait: it idles
 * the main looper in rounds and fails with a view dump and the last toast.
 */
package com.alrino.blinklibrary.jobs;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.activities.LoginActivity;
import com.alrino.blinklibrary.activities.MainActivity;
import com.alrino.blinklibrary.activities.SplashActivity;
import com.alrino.blinklibrary.api.CartFragment;
import com.alrino.blinklibrary.stubserver.StubServer;
import com.alrino.blinklibrary.utilities.Utility;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The steps a user takes from the start to the cart: saved location, splash, home, a dish, the cart bar, login. */
final class CartRun {

    /**
     * The full number the stub server keys its one-time codes by; the login box is given it
     * without its first two digits.
     */
    static final String PHONE = "923001234567";

    /**
     * Controllers of every screen started through launch, in start order; static, so the list
     * spans a whole test until finish clears it.
     */
    private static final List<ActivityController<?>> launched = new ArrayList<>();

    private CartRun() {
    }

    /**
     * Records the controller before setup drives the activity from create to resume, so finish
     * still tears the screen down if a later step fails.
     */
    private static <T extends Activity> ActivityController<T> launch(ActivityController<T> controller) {
        launched.add(controller);
        return controller.setup();
    }

    /** Ends the screens a test started: their receivers leave the process-wide broadcast manager with them. */
    static void finish() {
        // Pauses, stops and destroys each screen in the order it was launched.
        for (ActivityController<?> controller : launched) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished by the app
            }
        }
        // Cleared so the next test does not try to end these screens again.
        launched.clear();
    }

    static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Idles the main looper until the condition holds (Robolectric's clock stands still: counted in rounds). */
    static void waitFor(String what, BooleanSupplier condition) {
        // 1500 rounds with a 20 ms sleep each give at least about 30 seconds before the timeout.
        for (int round = 0; round < 1500; round++) {
            // Runs everything already posted to the main looper, including callbacks other threads
            // have posted since the last round.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // The real-time sleep lets work on other threads, such as stub server replies,
                // make progress between rounds.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // On timeout, an open dialog's views are printed first, since a dialog can be what keeps
        // the expected screen from showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            dump(dialog.getWindow().getDecorView(), "dialog ");
        }
        throw new AssertionError("timed out waiting for " + what + " (last toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + ")");
    }

    /** Splash with a saved delivery location (Karachi, PECHS, branch 1), then the home screen it opens. */
    static MainActivity startHome() {
        return startHome("101", "0");
    }

    /** Splash with a saved location in Karachi (geofence 101 PECHS or 102 Clifton; mode "0" delivery, "2" pick-up). */
    static MainActivity startHome(String geofenceId, String orderMode) {
        // The stub server is started and the shared steps are reset before any screen reads the
        // saved location, so the splash sees both.
        StubServer.start();
        JobSteps.reset();
        Utility.setLocationData(RuntimeEnvironment.getApplication(), "12", "1", geofenceId, "Karachi", orderMode);
        SplashActivity splash = launch(Robolectric.buildActivity(SplashActivity.class)).get();
        // One-element array, so the lambda can hand the started intent back out.
        Intent[] next = new Intent[1];
        waitFor("the splash to open the main screen", () -> {
            // Peeks without consuming, so the same intent can be checked and then used to build
            // the main screen.
            Intent intent = shadowOf(splash).peekNextStartedActivity();
            next[0] = intent;
            return intent != null;
        });
        assertTrue(next[0].getComponent().getClassName().endsWith("MainActivity"));
        // The main screen is built from the splash's own intent, so it receives whatever extras
        // the splash passed on.
        MainActivity main = launch(Robolectric.buildActivity(MainActivity.class, next[0])).visible().get();
        try {
            waitFor("the home screen's dishes", () -> dishRow(main, "Double Smash Burger") != null);
        } catch (AssertionError e) {
            dump(main.getWindow().getDecorView(), "");
            System.out.println(main.getSupportFragmentManager().getFragments());
            throw e;
        }
        return main;
    }

    /** The row of a dish in a visible list of the screen. */
    static View dishRow(Activity activity, String name) {
        return find(activity.getWindow().getDecorView(), name);
    }

    /** The row of a list under root that shows text. */
    static View rowOf(View root, String text) {
        View row = find(root, text);
        // Fails the test with the missing text instead of returning null.
        assertNotNull("no row " + text, row);
        return row;
    }

    /**
     * Returns the direct child of a RecyclerView (a list row) whose subtree shows exactly text, or
     * null; outside lists it only recurses depth first, so a matching TextView outside any list is
     * never returned itself.
     */
    static View find(View view, String text) {
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            // A measure and layout pass at exactly 1080 px wide and at most 20000 px tall makes
            // the list bind child views for the rows that fit, which it does not do before its
            // first layout.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, list.getMeasuredHeight());
            for (int i = 0; i < list.getChildCount(); i++) {
                if (contains(list.getChildAt(i), text)) {
                    return list.getChildAt(i);
                }
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Prints one line per view, indented two spaces per level: class name, id entry name when the
     * id is positive, visibility code and, for text views, the quoted text.
     */
    static void dump(View v, String indent) {
        System.out.println(indent + v.getClass().getSimpleName() + " " + (v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "") + " vis=" + v.getVisibility() + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : ""));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                dump(((ViewGroup) v).getChildAt(i), indent + "  ");
            }
        }
    }

    /** Clicks the view showing text (a button, a row) under root. */
    static void tap(View root, String text) {
        View view = withText(root, text);
        assertNotNull("nothing shows " + text, view);
        // Idled afterwards so the click's posted work has run before the test looks again.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search for the first TextView whose text equals text exactly; returns that view
     * itself, not its row.
     */
    static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text view under root whose text starts with prefix. */
    static View startingWith(View view, String prefix) {
        // Prefix match on the text as a string; lists are laid out before their children are
        // searched, as in find.
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(prefix)) {
            return view;
        }
        if (view instanceof RecyclerView) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
            view.layout(0, 0, 1080, view.getMeasuredHeight());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = startingWith(group.getChildAt(i), prefix);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The window of the dialog last shown. */
    static View dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        return dialog.getWindow().getDecorView();
    }

    /** The screen on top of the main screen's frame. */
    static Fragment top(FragmentActivity activity) {
        // Whatever fragment sits in the main screen's frame container, or null when it is empty.
        return activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
    }

    /**
     * True when view or any view under it is a TextView showing exactly text.
     */
    static boolean contains(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (contains(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Taps the add button of a dish row on the home screen, times times. */
    static void addDish(MainActivity main, String name, int times) {
        for (int i = 0; i < times; i++) {
            // Looked up again each round because a click can make the list rebind its rows.
            View row = dishRow(main, name);
            assertNotNull("no dish " + name, row);
            // The first tap uses the add button and later taps the up button; for times 3 that is
            // add, up, up.
            View add = row.findViewById(i == 0 ? R.id.layout_add : R.id.up);
            add.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Taps the cart bar; without a session the login screen opens: sign in there (or skip) and come back. */
    static CartFragment openCart(MainActivity main, boolean signIn) {
        main.findViewById(R.id.layout_cart).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Peeks first because getNextStartedActivityForResult consumes the intent; null means no
        // login screen was started and the cart should already be open.
        Intent login = shadowOf(main).peekNextStartedActivityForResult() == null ? null : shadowOf(main).getNextStartedActivityForResult().intent;
        if (login != null) {
            LoginActivity activity = launch(Robolectric.buildActivity(LoginActivity.class, login)).visible().get();
            if (signIn) {
                EditText number = activity.findViewById(R.id.text_contact);
                // Types the number without its first two digits.
                number.setText(PHONE.substring(2));
                activity.findViewById(R.id.btn_login).performClick();
                waitFor("the code dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.text_code) != null);
                Dialog dialog = ShadowDialog.getLatestDialog();
                ((EditText) dialog.findViewById(R.id.text_code)).setText(StubServer.start().state.otps.get(PHONE));
                dialog.findViewById(R.id.btn_submit).performClick();
            } else {
                activity.findViewById(R.id.text_skip).performClick();
            }
            // The login screen must be finishing before its result code and data are read.
            waitFor("the login screen to finish", activity::isFinishing);
            // Hands the login result back to the main screen with the same intent it started, as
            // the system would on return.
            shadowOf(main).receiveResult(login, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Whether after a sign-in, a skip or no login at all, the frame must now hold the cart.
        Fragment top = ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        assertTrue("the cart is not open: " + top, top instanceof CartFragment);
        return (CartFragment) top;
    }
}
