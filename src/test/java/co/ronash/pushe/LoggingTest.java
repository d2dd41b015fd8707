/*
 * Robolectric tests for Pushe's logging. The first test checks that warnings, errors and crashes
 * reach logcat under the tag "Pushe" at matching levels. Only errors and crashes are queued in the
 * store under "$sentry_reports", and that queue is kept while the report server is down and
 * emptied once a post to it succeeds. The second test checks that CrashHandler logs a crash and
 * then passes it to the thread handler that was installed before it.
 */
package co.ronash.pushe;

import static org.junit.Assert.*;

import android.app.Application;
import android.util.Log;

import com.google.android.gms.gcm.GcmNetworkManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import co.ronash.pushe.logging.CrashHandler;
import co.ronash.pushe.logging.Logger;
import co.ronash.pushe.storage.KeyValueStore;
import co.ronash.pushe.util.JsonArray;
import syrovo.alireza.shohada.LocalServers;

/** Pushe's log reaches logcat; errors and crashes are queued and sent to the report server. */
@RunWith(RobolectricTestRunner.class)
public class LoggingTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = Gcm.reset();
        Gcm.installPlayServices();
        // Clearing the shadow log means output from earlier tests cannot satisfy logged().
        ShadowLog.clear();
        // The report server is down until a test starts it, whatever ran before.
        LocalServers.stop();
        // Emptying POSTS makes POSTS.get(0) below the post made by this test.
        LocalServers.POSTS.clear();
    }

    @After
    public void tearDown() {
        LocalServers.stop();
    }

    /**
     * The match is by level and by prefix, so "Disk low" also matches a message with text after
     * it.
     */
    private static boolean logged(int level, String text) {
        return ShadowLog.getLogsForTag("Pushe").stream().anyMatch(item -> item.type == level && item.msg.startsWith(text));
    }

    @Test
    public void warningsErrorsAndCrashesAreLoggedAndReported() throws Exception {
        Logger.warning("Disk %s", "low");
        Logger.error("Sending failed");
        // The handler is called directly instead of by throwing, so the test thread goes on
        // running after the simulated crash.
        Thread.currentThread().getUncaughtExceptionHandler()
                .uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));

        assertTrue(logged(Log.WARN, "Disk low"));
        assertTrue(logged(Log.ERROR, "Sending failed"));
        assertTrue(logged(Log.ASSERT, "boom"));
        JsonArray reports = KeyValueStore.getInstance(app).getJsonArray("$sentry_reports");
        // There are two entries because only the error and the crash are queued, not the warning.
        // The crash is second, at index 1.
        assertEquals(2, reports.size());
        assertEquals("FATAL", reports.getObjectAt(1).get("level"));

        Gcm.runUntil(() -> !GcmNetworkManager.scheduledTasks.isEmpty());
        assertEquals("SENTRY_REPORT", GcmNetworkManager.scheduledTasks.get(0).getString("tag"));
        // The server is still down, so scheduling the send leaves both reports in the queue.
        assertEquals(2, KeyValueStore.getInstance(app).getJsonArray("$sentry_reports").size());

        LocalServers.start();
        // The server has the post before the reporter has its answer and empties the queue.
        Gcm.runUntil(() -> KeyValueStore.getInstance(app).getJsonArray("$sentry_reports").isEmpty());
        String post = LocalServers.POSTS.get(0);
        // A post is recorded as its path followed by the JSON array of reports, and both queued
        // messages must appear in it.
        assertTrue(post, post.startsWith("/pushe/report [") && post.contains("Sending failed") && post.contains("boom"));
    }

    /** A crash is logged, whatever its text, then handed to the handler that was there before. */
    @Test
    public void crashReachesThePreviousHandler() {
        Thread thread = Thread.currentThread();
        Thread.UncaughtExceptionHandler installed = thread.getUncaughtExceptionHandler();
        List<Throwable> ended = new ArrayList<>();
        // A recording handler stands in as the "previous" handler that CrashHandler.install wraps,
        // and the finally block restores the original so later tests keep it.
        thread.setUncaughtExceptionHandler((t, e) -> ended.add(e));
        CrashHandler.install(app);
        IllegalStateException crash = new IllegalStateException("disk at 100%");
        try {
            thread.getUncaughtExceptionHandler().uncaughtException(thread, crash);
        } finally {
            thread.setUncaughtExceptionHandler(installed);
        }
        assertTrue(logged(Log.ASSERT, "disk at 100%"));
        // Exactly one throwable reaches the previous handler, and it is the same object that was
        // thrown.
        assertEquals(Arrays.asList(crash), ended);
    }
}
