/*
 * Runs the app's start-up from SplashActivity through the screens it opens, using JobSteps to
 * launch activities and wait on the stub server, and also checks the two push services. setUp
 * keeps a copy of the server seed's version object and tearDown puts it back, because one test
 * raises the server version and that change would otherwise reach later tests. Splash tests read
 * the intent the splash started for a result. They then either launch that screen with
 * steps.launch or hand a result back with receiveResult to see where the splash goes next. Push
 * tests call onMessageReceived directly and inspect the one notification posted.
 */
package com.alrino.blinklibrary.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.alrino.blinklibrary.jobs.JobSteps.await;
import static com.alrino.blinklibrary.jobs.JobSteps.awaitDialog;
import static com.alrino.blinklibrary.jobs.JobSteps.awaitStarted;
import static com.alrino.blinklibrary.jobs.JobSteps.awaitText;
import static com.alrino.blinklibrary.jobs.JobSteps.findText;
import static com.alrino.blinklibrary.jobs.JobSteps.idle;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.alrino.blinklibrary.MyApplication;
import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.api.RestaurantMenuFragment;
import com.alrino.blinklibrary.jobs.JobSteps;
import com.alrino.blinklibrary.firebase.HmsMessagingService;
import com.alrino.blinklibrary.firebase.MyFirebaseMessagingService;
import com.alrino.blinklibrary.models.login.LoginResponse;
import com.alrino.blinklibrary.stubserver.StubServer;
import com.alrino.blinklibrary.utilities.Global;
import com.alrino.blinklibrary.utilities.Utility;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.List;

/** The start as the app runs it, from SplashActivity, against the stub server; and the push services. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * A deep copy, taken before any test edits the seed; putting back the same object would keep
     * the edits.
     */
    private JsonObject seedVersion;
    private final JobSteps steps = new JobSteps();

    @Before
    public void setUp() {
        // steps.setUp() gives access to the server state whose seed holds the data the server
        // answers with.
        seedVersion = steps.setUp().state.seed.getAsJsonObject("version").deepCopy();
    }

    @After
    public void tearDown() {
        steps.tearDown();
        // start() is used here to reach the seed and put the saved version object back under
        // "version".
        StubServer.start().state.seed.add("version", seedVersion);
    }

    @Test
    public void firstStartOpensTheInitialScreenAfterTheSplashDelay() {
        SplashActivity splash = steps.launch(SplashActivity.class, null);

        // no saved location: nothing is asked of the server, the splash shows for its second
        for (int i = 0; i < 30; i++) {
            idle();
        }
        // peek does not consume the start, so getNextStartedActivityForResult below still sees it.
        assertNull(shadowOf(splash).peekNextStartedActivityForResult());

        // Advancing the looper clock by one second lets the splash's delayed start run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ShadowActivity.IntentForResult next = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(InitialActivity.class.getName(), next.intent.getComponent().getClassName());
        // Pins the request code the splash passes with this start.
        assertEquals(62039, next.requestCode);

        // the location chosen there goes on to the home
        shadowOf(splash).receiveResult(next.intent, Activity.RESULT_OK, null);
        // awaitStarted waits for the splash's next started activity, which must be the home.
        assertEquals(MainActivity.class.getName(), awaitStarted(splash).intent.getComponent().getClassName());
    }

    @Test
    public void savedDeliveryLocationOpensTheHomeWithTheBranchMenu() {
        // A saved location lets the splash skip the initial screen, as startMain then asserts.
        Utility.setLocationData(RuntimeEnvironment.getApplication(), "12", "1", "101", "Karachi", "0");

        MainActivity main = startMain();

        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frameLayout) instanceof RestaurantMenuFragment);
        assertEquals(1, Global.getSelectedBranchId());
        View content = main.getWindow().getDecorView();
        // Waiting for a menu item makes sure the server's menu has loaded before the other texts
        // are looked up.
        awaitText(content, "Classic Beef Burger");
        assertNotNull(findText(content, "Burgers"));
        assertNotNull(findText(content, "Sides"));
        assertNotNull(findText(content, "PECHS"));
    }

    @Test
    public void newerServerVersionShowsTheForcedUpdateDialog() {
        // This edits the live seed the server answers with; tearDown undoes it.
        JsonObject version = StubServer.start().state.seed.getAsJsonObject("version");
        version.addProperty("version", "2");
        version.addProperty("forceUpdate", "1");
        Utility.setLocationData(RuntimeEnvironment.getApplication(), "12", "1", "", "Karachi", "1");

        MainActivity main = startMain();

        // With no "not now" button and a dialog that can't be cancelled, the update can't be
        // skipped.
        Dialog dialog = awaitDialog("Update available");
        View content = dialog.getWindow().getDecorView();
        assertNotNull(findText(content, main.getString(R.string.update)));
        assertNull(findText(content, main.getString(R.string.not_now)));
        assertFalse(shadowOf(dialog).isCancelable());
    }

    @Test
    public void backOnTheHomeAsksBeforeLeaving() {
        Utility.setLocationData(RuntimeEnvironment.getApplication(), "12", "1", "101", "Karachi", "0");
        MainActivity main = startMain();
        awaitText(main.getWindow().getDecorView(), "Classic Beef Burger");

        // Back alone only raises the exit dialog; the activity finishes only after the yes button.
        main.onBackPressed();
        idle();
        View content = awaitDialog(main.getString(R.string.are_you_sure_you_want_to_exit_the_app)).getWindow().getDecorView();
        assertFalse(main.isFinishing());

        findText(content, main.getString(R.string.yes)).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void rejectedSessionLogsOutAndTheSplashOpensLogin() {
        Context app = RuntimeEnvironment.getApplication();
        Utility.setLocationData(app, "12", "1", "101", "Karachi", "0");
        // Data is an inner class, so it needs a LoginResponse instance to be created.
        LoginResponse.Data login = new LoginResponse().new Data();
        login.setToken("expired-session");
        // Storing this login gives the home a session token that the stub server does not accept.
        Utility.initSignInParam(app, login);

        SplashActivity splash = steps.launch(SplashActivity.class, null);
        // The intent is kept so the home's result can be fed back to the splash under the same
        // start.
        Intent mainIntent = awaitStarted(splash).intent;
        MainActivity main = steps.launch(MainActivity.class, mainIntent);

        // the home asks for the favourites with the session; the server answers 401
        await("the home to log out", main::isFinishing);
        // The home ends itself with RESULT_OK after clearing the global session and the stored
        // login.
        assertEquals(Activity.RESULT_OK, shadowOf(main).getResultCode());
        assertEquals("", Global.SESSION);
        assertNull(Utility.getLoggedInData(app));

        // Hands the home's result code and intent back to the splash, as the platform would when
        // the home returns.
        shadowOf(splash).receiveResult(mainIntent, shadowOf(main).getResultCode(), shadowOf(main).getResultIntent());
        Intent login2 = awaitStarted(splash).intent;
        assertEquals(LoginActivity.class.getName(), login2.getComponent().getClassName());
        assertTrue(login2.getBooleanExtra("fromSplash", false));
    }

    @Test
    public void firebasePushWhileTheAppIsClosedPostsANotificationOpeningTheSplash() {
        // The flag is static, so each push test sets it itself before delivering its message.
        MyApplication.isAppRunning = false;
        Bundle data = new Bundle();
        data.putString("title", "Your order is on its way");
        data.putString("body", "The rider left the branch");

        // The message carries its title and body only as data entries, and the posted notification
        // shows them.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));

        Notification notification = onlyNotification();
        assertEquals("Your order is on its way", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("The rider left the branch", notification.extras.getString(Notification.EXTRA_TEXT));
        // getSavedIntent exposes the intent behind the PendingIntent, so the screen it opens can
        // be checked.
        assertEquals(SplashActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void huaweiPushWhileTheAppRunsPostsANotificationOpeningTheHome() {
        MyApplication.isAppRunning = true;

        // The message gives no title, and the assertions below expect the notification's title to
        // be the rest_name string.
        Robolectric.setupService(HmsMessagingService.class).onMessageReceived(
                new com.huawei.hms.push.RemoteMessage(new com.huawei.hms.push.RemoteMessage.Notification(null, "20% off today")));

        Notification notification = onlyNotification();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.rest_name), notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("20% off today", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(MainActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    /** Launches the splash with the saved location and opens the MainActivity it starts. */
    private MainActivity startMain() {
        SplashActivity splash = steps.launch(SplashActivity.class, null);
        ShadowActivity.IntentForResult next = awaitStarted(splash);
        assertEquals(MainActivity.class.getName(), next.intent.getComponent().getClassName());
        // The home is started with its own request code, distinct from the initial screen's.
        assertEquals(62038, next.requestCode);
        // The home is launched with the very intent the splash built, extras included.
        return steps.launch(MainActivity.class, next.intent);
    }

    private static Notification onlyNotification() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Requiring exactly one notification also catches a service that posts more than once.
        List<Notification> notifications = shadowOf(manager).getAllNotifications();
        assertEquals(1, notifications.size());
        return notifications.get(0);
    }
}
