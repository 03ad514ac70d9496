/*
 * Exercises Task3 and ServiceAdapter under Robolectric. It covers how a task completes from a
 * callable, a preset value or an error, how continueWith runs either at once or later, and how a
 * ServiceAdapter used as a task source completes its task only once. Adapters built with other
 * constructor arguments are tested for pattern matching, a string wrapper that round-trips, URL
 * building and the service chosen from a config value. TokenInterceptor is also tested inside an
 * OkHttp chain. The config entries and the SessionManager token are shared state, so the tests
 * that set them reset them afterwards.
 */
package com.alrino.blinklibrary.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.robolectric.RuntimeEnvironment;

import com.huawei.location.lite.common.config.a_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

@RunWith(RobolectricTestRunner.class)
public class TaskAndServiceAdapterTest {
    /**
     * Runs each task on the calling thread, so its result is ready as soon as callAsync returns.
     */
    static final Executor DIRECT = Runnable::run;

    @Test
    public void callAsyncCompletesWithTheValueOrTheError() {
        Task3<String> ok = Task3.callAsync(() -> "done", DIRECT);
        assertEquals("done", ok.getResult());
        assertFalse(ok.isFaulted());

        // A throwing callable leaves the task faulted, holding that same exception and its
        // message.
        Task3<String> failed = Task3.callAsync(() -> { throw new IllegalStateException("boom"); }, DIRECT);
        assertTrue(failed.isFaulted());
        assertEquals("boom", failed.getError().getMessage());

        // An executor that throws on execute makes the task fail with an ExecutorException; the
        // throw is not passed on to the caller.
        Task3<String> rejected = Task3.callAsync(() -> "x", command -> { throw new RuntimeException("full"); });
        assertTrue(rejected.getError() instanceof ExecutorException);
    }

    @Test
    public void continueWithRunsNowOrWhenTheTaskCompletes() {
        Task3<Integer> done = Task3.forResult(2);
        // The task is already complete, so the continuation runs at once: 2 * 2 = 4.
        assertEquals(Integer.valueOf(4), done.continueWith(t -> t.getResult() * 2).getResult());

        ServiceAdapter source = new ServiceAdapter(1);
        Task3<Object> pending = source.task;
        List<Object> seen = new ArrayList<>();
        Task3<String> next = pending.continueWith(t -> { seen.add(t.getError()); return "after"; });
        // The source has not completed, so the continuation has not run and the next task has no
        // result yet.
        assertNull(next.getResult());
        IllegalStateException error = new IllegalStateException("late");
        // Completing the source with an error runs the continuation before setException returns;
        // the continuation sees that error and yields "after".
        source.setException(error);
        assertSame(error, seen.get(0));
        assertEquals("after", next.getResult());
    }

    @Test
    public void aTaskCompletesOnceAndPresetsAreShared() {
        // Null and true results come from shared preset tasks, so each call returns the same
        // instance.
        assertSame(Task3.forResult(null), Task3.forResult(null));
        assertSame(Task3.forResult(true), Task3.forResult(Boolean.TRUE));
        assertTrue(Task3.forError(new Exception("e")).isFaulted());

        ServiceAdapter source = new ServiceAdapter(1);
        // After the first completion, any further attempt (a result, an error or a cancel) throws
        // IllegalStateException, and the first value stays in place.
        source.setResult("first");
        try {
            source.setResult("second");
            fail();
        } catch (IllegalStateException expected) {
        }
        try {
            source.setException(new Exception());
            fail();
        } catch (IllegalStateException expected) {
        }
        try {
            source.cancel();
            fail();
        } catch (IllegalStateException expected) {
        }
        assertEquals("first", source.task.getResult());

        ServiceAdapter open = new ServiceAdapter(1);
        // Cancelling a task that has not yet completed marks it as cancelled.
        open.cancel();
        assertTrue(open.task.isCancelled());
    }

    @Test
    public void patternMatchesFullyOrFallsBackOnAPrefix() {
        ServiceAdapter patterns = new ServiceAdapter(5);
        PatternHolder holder = new PatternHolder("[0-9]{3}");
        // The third argument allows a prefix match. "1234" passes only with it, "a123" fails
        // because the digits do not start the input, and an empty pattern gives false.
        assertTrue(patterns.matchesPattern("123", holder, false));
        assertTrue(patterns.matchesPattern("1234", holder, true));
        assertFalse(patterns.matchesPattern("1234", holder, false));
        assertFalse(patterns.matchesPattern("a123", holder, true));
        assertFalse(patterns.matchesPattern("123", new PatternHolder(""), true));
    }

    @Test
    public void cipherRoundTripsAndUrlsAndScanModel() {
        ServiceAdapter cipher = new ServiceAdapter(2);
        // The wrapped text must not contain the plaintext, and join with the same second argument
        // restores it.
        String sealed = cipher.wrap("secret", "any");
        assertFalse(sealed.contains("secret"));
        assertEquals("secret", cipher.join(sealed, "any"));
        // Input that join cannot unwrap gives an empty string, and wrapping an empty string also
        // gives an empty string.
        assertEquals("", cipher.join("not hex", "any"));
        assertEquals("", cipher.wrap("", "any"));

        ServiceAdapter grs = new ServiceAdapter(RuntimeEnvironment.getApplication(), "DE");
        // Built with an application context and "DE", the adapter returns an absolute credentials
        // path and a relative CDN path joined from the tag and the file name.
        assertEquals("/tsms/v2/credentials", grs.getCredentialsUrl());
        assertEquals("tsms/tag/file.bin", grs.buildCdnUrl("tag", "file.bin"));

        // The value stored under location/geo_position_type picks the outcome: "1" gives a
        // GeoStrategy service, a non-numeric "x" gives scan model 0, and "9" gives the other
        // service type checked below.
        a_2.b.put("location/geo_position_type", "1");
        assertTrue(new ServiceAdapter((MarkerInterface) null).service instanceof GeoStrategy);
        a_2.b.put("location/geo_position_type", "x");
        assertEquals(0, new ServiceAdapter(1).getScanModel());
        a_2.b.put("location/geo_position_type", "9");
        assertTrue(new ServiceAdapter((MarkerInterface) null).service instanceof com.checkout.android_sdk.Utils.b);
        // Removes the entries this test added, so later tests don't see them.
        a_2.b.clear();
    }

    @Test
    public void tokenInterceptorAddsTheHeldTokenOnly() throws Exception {
        List<Request> sent = new ArrayList<>();
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new TokenInterceptor())
                .addInterceptor(chain -> {
                    sent.add(chain.request());
                    return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                            .code(200).message("OK").body(ResponseBody.create("", null)).build();
                }).build();
        Request request = new Request.Builder().url("http://localhost/x").header("token", "old").build();

        // With no token info held, the request's own token header passes through unchanged.
        SessionManager.getInstance().tokenInfo = null;
        client.newCall(request).execute().close();
        assertEquals("old", sent.get(0).header("token"));

        SessionManager.getInstance().tokenInfo = new TokenInfo("t1", 99L);
        client.newCall(request).execute().close();
        // The token is cleared before the assertions, so a failing assertion cannot leave it set
        // for other tests.
        SessionManager.getInstance().tokenInfo = null;
        assertEquals("t1", sent.get(1).header("token"));
        // The held expiry time of 99L is sent as the string "99" in an expireTime header,
        // alongside the replaced token.
        assertEquals("99", sent.get(1).header("expireTime"));
    }
}
