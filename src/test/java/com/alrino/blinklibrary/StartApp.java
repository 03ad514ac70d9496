package com.alrino.blinklibrary;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alrino.blinklibrary.activities.SplashActivity;
import com.alrino.blinklibrary.stubserver.StubServer;
import com.alrino.blinklibrary.utilities.Utility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

/**
 * The start command (README): starts the stub server, launches SplashActivity under Robolectric and
 * follows the start from screen to screen, printing each screen it reaches (activity, top
 * fragment, open dialog) with its visible texts, until a screen waits for the user.
 *
 *     mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 *
 * A first start ends on the location choice; -Dlocation=restId,branchId,geofenceId,city,orderMode
 * (e.g. 12,1,101,Karachi,0) starts with that location saved, as after an earlier run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        // Started before any screen is built, so the splash's first requests find it.
        StubServer.start();
        String location = System.getProperty("location");
        if (location != null) {
            // The -1 limit keeps trailing empty fields, so "12,1,,Karachi," still yields five
            // values. With fewer than five, e.g. "12,1,101,Karachi", saved[4] throws
            // ArrayIndexOutOfBoundsException.
            String[] saved = location.split(",", -1);
            // Saved before the splash exists, so it starts as if an earlier run had chosen this
            // location.
            Utility.setLocationData(RuntimeEnvironment.getApplication(), saved[0], saved[1], saved[2], saved[3], saved[4]);
        }
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        print(activity);
        Intent next;
        // Robolectric only records startActivity calls, so each recorded intent is built into the
        // next activity here.
        while ((next = waitForNextScreen(activity)) != null) {
            activity = Robolectric.buildActivity(activityClass(next), next).setup().get();
            settle();
            print(activity);
        }
        System.out.println("== " + activity.getClass().getSimpleName() + " waits for the user");
    }

    /** Runs the main looper and the clock until the activity starts another one (null: it doesn't, within 10 s). */
    private static Intent waitForNextScreen(Activity activity) {
        // 100 rounds of 100 ms, at most 10 s. Each round advances the looper clock and also sleeps
        // in real time, so server answers on other threads can arrive.
        for (int i = 0; i < 100; i++) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            sleep(100);
        }
        return null;
    }

    /** Lets the new screen's first server answers arrive. */
    private static void settle() {
        // 2 s in 20 rounds, with no check for a started activity. One started meanwhile stays
        // queued for the next waitForNextScreen.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            sleep(100);
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // Needs an explicit intent: for an implicit one getComponent() is null and this throws
            // NullPointerException.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(Activity activity) {
        StringBuilder out = new StringBuilder("== " + activity.getClass().getSimpleName());
        if (activity instanceof FragmentActivity) {
            List<Fragment> fragments = ((FragmentActivity) activity).getSupportFragmentManager().getFragments();
            if (!fragments.isEmpty()) {
                // The last fragment in the manager's list is printed as the top one.
                out.append(" / ").append(fragments.get(fragments.size() - 1).getClass().getSimpleName());
            }
        }
        out.append('\n');
        texts(activity.getWindow().getDecorView(), out);
        // The latest dialog may be left over from an earlier screen. isShowing skips it once
        // dismissed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            out.append("  [dialog ").append(dialog.getClass().getSimpleName()).append("]\n");
            texts(dialog.getWindow().getDecorView(), out);
        }
        System.out.print(out);
    }

    private static void texts(View view, StringBuilder out) {
        // isShown is false when this view or any ancestor is hidden, so a hidden subtree is
        // skipped whole.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Blank texts are left out. Line breaks become spaces so each text stays on one output
            // line.
            if (text != null && text.toString().trim().length() > 0) {
                out.append("  ").append(text.toString().trim().replace('\n', ' ')).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static void sleep(long millis) {
        try {
            // An interrupt aborts the whole run as an IllegalStateException.
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
