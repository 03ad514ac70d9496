/*
 * Tests crash capture: CrashHandler builds an event holding the user id, stack and user logs, and
 * CrashFileStore writes and lists it, after which the JSON is read back and checked. It also
 * checks crash classification by message marker and that a failed task reaches only failure
 * listeners. setUp resets the static registry, the logger file and the session metadata before
 * each test.
 */
package com.alrino.blinklibrary.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.huawei.agconnect.crash.internal.bean.EventBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CrashReportingTest {
    Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // The registry is static; clearing it before initialize keeps an earlier test's instances
        // from being reused.
        InstanceRegistry.instances.clear();
        InstanceRegistry.initialize(context);
        // Points the crash logger at a file in the app's files directory.
        CrashLogManager.INSTANCE.logger = new FileLogger(new File(context.getFilesDir(), "crash.log"));
        SessionStore.instance.metadata = new HashMap<>();
    }

    @Test
    public void crashHandlerWritesItsRecordWithCauseAndUserLog() {
        SessionStore.instance.userId = "user-7";
        // run() is called directly, so the log entry exists before the crash event is built and is
        // included in it.
        new LogTask(null, 6, "before the crash").run();
        CrashHandler handler = new CrashHandler(context, null);
        Exception crash = new IllegalStateException("boom", new RuntimeException("root"));

        // true means an event was built and left in handler.eventBody.
        assertTrue(handler.initEvent(Thread.currentThread(), crash));
        CrashFileStore store = (CrashFileStore) EventStoreFactory.instance;
        File dir = store.getCrashDirectory(context);
        // The event is written straight through the store so the test can read the file back.
        store.writeCrashFile(context, handler.eventBody, dir);

        List<File> files = store.listCrashFiles(context, true, dir);
        assertEquals(1, files.size());
        EventBody read = EventBody.creatByJson(new String(readAll(files.get(0))));
        assertEquals("user-7", read.getEvent().userId);
        // Two stack entries for the two-link chain of the exception and its cause.
        assertEquals(2, read.getEvent().stack.size());
        assertEquals("before the crash", read.getEvent().logInfos.get(0).context);
        // a second crash while one is being handled builds nothing
        assertFalse(handler.initEvent(Thread.currentThread(), crash));
        // handlingFlag is static; clearing it lets later tests handle a crash again.
        CrashHandler.handlingFlag.set(false);
    }

    @Test
    public void nonFatalCrashTypeFollowsItsMarker() {
        CrashNonFatalReporter reporter = CrashNonFatalReporter.instance;
        assertEquals("[Flutter]", reporter.classifyCrash(new Exception("[Flutter] x")));
        assertEquals("JAVA", reporter.classifyCrash(new Exception("plain")));
    }

    @Test
    public void failedTaskReachesFailureListenerOnly() {
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        final Exception[] failure = new Exception[1];
        final String[] success = new String[1];
        // Runnable::run runs each listener on the calling thread, so the outcome is visible right
        // after setException.
        source.task.addOnFailureListener(Runnable::run, e -> failure[0] = e);
        source.task.addOnSuccessListener(Runnable::run, new SuccessListener<String>() {
            @Override
            public void onSuccess(String result) {
                success[0] = result;
            }
        });
        source.setException(new AgcRequestException("down", 1));
        // A result set after the exception changes nothing: the task stays failed and the success
        // listener never runs.
        source.setResult("late");
        assertEquals("down", failure[0].getMessage());
        assertEquals(null, success[0]);
        assertFalse(source.task.isSuccessful());
    }

    static byte[] readAll(File file) {
        try {
            return java.nio.file.Files.readAllBytes(file.toPath());
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
