/*
 * Drives app start-up through the registration handshake and checks what goes out and what is
 * stored. Each test starts from Gcm.reset(), which returns the application, and reads token state
 * through the SenderInfo instance bound to it. The first test waits for the upstream message of
 * type "10" and checks its fields. It then sends back a success response naming that message's id
 * and waits for token state to move from 1 to 2. The second test drops the sender id from the
 * metadata and expects a rescheduled registration and no token.
 */
package co.ronash.pushe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    private Application app;
    private SenderInfo info;

    @Before
    public void setUp() throws Exception {
        app = Gcm.reset();
        info = SenderInfo.getInstance(app);
    }

    @After
    public void tearDown() {
        // The default locale is process-wide, so the Persian locale set in the first test would
        // otherwise carry into every later test in the same JVM.
        Locale.setDefault(Locale.US);
    }

    @Test
    public void appStartRegistersWithGcmThenPushe() throws Exception {
        // On a Persian device the numbers still go out in Latin digits.
        Locale.setDefault(new Locale("fa", "IR"));
        app.onCreate();
        // Token state is read as 1 once the register bundle has been sent, before any response
        // arrives.
        Gcm.runUntil(() -> Gcm.sent("10") != null);
        assertEquals(1, info.getTokenState());
        Bundle register = Gcm.sent("10");
        assertEquals("shohada-sender@gcm.googleapis.com", register.getString("google.to"));
        assertEquals(info.getToken(), register.getString("token"));
        assertEquals("shohada-app", register.getString("app_token"));
        for (String field : new String[]{"device_id", "media", "os_version", "model", "screen_size",
                "app_version_code", "pushe_version", "instance_id"}) {
            assertTrue(field, register.getString(field) != null);
        }
        // The patterns accept only ASCII digits, so digits formatted for the fa-IR locale would
        // fail both checks.
        assertTrue(register.getString("screen_size").matches("[0-9]+x[0-9]+"));
        assertTrue(register.getString("timestamp").matches("[0-9]{4}/[0-9]{2}/[0-9]{2} [0-9]{2}:[0-9]{2}:[0-9]{2}"));

        Bundle response = new Bundle();
        response.putString("type", "10");
        response.putString("status", "success");
        // The response acknowledges the register message by listing its message id in a
        // one-element JSON array of strings.
        response.putString("ids", "[\"" + register.getString("google.message_id") + "\"]");
        Gcm.deliver(response);
        Gcm.runUntil(() -> info.getTokenState() == 2);
    }

    @Test
    public void missingSenderIdReschedules() throws Exception {
        Gcm.metaData().remove("co.ronash.pushe.SENDER_ID");
        app.onCreate();
        // The first run fails; the fallback scheduler runs it again and backs off.
        Gcm.runUntil(() -> Gcm.waiting("GCM_REGISTER") != null);
        assertEquals(1, Gcm.waiting("GCM_REGISTER").getInt("back_off_count"));
        // Without a sender id no token is stored and the state stays at 0 even after the retry is
        // scheduled.
        assertEquals(0, info.getTokenState());
        assertNull(info.getToken());
    }
}
