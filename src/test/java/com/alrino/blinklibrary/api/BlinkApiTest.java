/*
 * Exercises BlinkApi's requests end to end against the stub server and captures what reaches its
 * listener. Each api() call installs a listener that records the request type and the value into
 * fields, and awaitResult polls the main looper until a value appears. setUp and tearDown clear
 * the global session and ApiClient's services, so each test starts from the same state.
 */
package com.alrino.blinklibrary.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alrino.blinklibrary.models.category.RestaurantResponse;
import com.alrino.blinklibrary.stubserver.StubServer;
import com.alrino.blinklibrary.utilities.Constant;
import com.alrino.blinklibrary.utilities.Global;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicBoolean;

/** BlinkApi's calls against the stub server: results, the 401 logout and a failed connection. */
@RunWith(RobolectricTestRunner.class)
public class BlinkApiTest {

    /**
     * -1 means no callback has come; error callbacks report 0, as the error tests show.
     */
    private int resultType = -1;
    /**
     * Stays null until the listener fires; awaitResult waits on it.
     */
    private Object result;

    @Before
    public void setUp() {
        StubServer.start();
        Global.SESSION = "";
        ApiClient.clearServices();
    }

    @After
    public void tearDown() {
        Global.SESSION = "";
        ApiClient.clearServices();
        // The failed-connection test stops the server, so it is started again for whatever runs
        // next.
        StubServer.start();
    }

    private BlinkApi api() {
        BlinkApi api = new BlinkApi();
        api.listener = (reqType, value) -> {
            resultType = reqType;
            result = value;
        };
        return api;
    }

    private void awaitResult() throws InterruptedException {
        // Up to ten seconds of 20 ms polls, idling the looper each time so callbacks posted to the
        // main thread can run.
        long deadline = System.currentTimeMillis() + 10000;
        while (result == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull("no result reached the listener", result);
    }

    @Test
    public void loadRestaurantsReportsTheBranchWithCode22() throws Exception {
        // The listener should report this call with type 22 and the response for the requested
        // branch, whose id the last assertion checks.
        api().loadRestaurants(12, 2);
        awaitResult();

        assertEquals(22, resultType);
        RestaurantResponse response = (RestaurantResponse) result;
        assertEquals("Blink Burgers", response.getData().getName());
        assertEquals(1, response.getData().getRestaurant_branches().size());
        assertEquals("2", response.getData().getRestaurant_branches().get(0).getId());
    }

    @Test
    public void unauthorizedAnswerSendsPushLogout() throws Exception {
        final AtomicBoolean loggedOut = new AtomicBoolean();
        LocalBroadcastManager.getInstance(Global.CONTEXT).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                loggedOut.set(true);
            }
        }, new IntentFilter("PUSH_LOGOUT"));
        // The stub server does not know this session, so it answers 401.
        Global.SESSION = "a-session-the-server-does-not-know";

        api().loadFavourites(12, 1);
        awaitResult();
        // the broadcast is sent right after the listener call, from OkHttp's thread
        long deadline = System.currentTimeMillis() + 5000;
        while (!loggedOut.get() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        // A 401 reaches the listener as type 0 with Constant.UNAUTHORIZED_ERROR instead of a
        // response.
        assertEquals(0, resultType);
        assertEquals(Constant.UNAUTHORIZED_ERROR, result);
        assertTrue(loggedOut.get());
    }

    @Test
    public void failedConnectionReachesTheListenerAsAnError() throws Exception {
        // With the server stopped the request cannot connect; the listener still gets type 0 and a
        // message string.
        StubServer.stop();

        api().loadRestaurants(12, 1);
        awaitResult();

        assertEquals(0, resultType);
        assertTrue(result instanceof String);
    }
}
