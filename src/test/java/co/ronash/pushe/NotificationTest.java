/*
 * Robolectric tests for downstream messages and GCM events. A type "1" message that requires
 * delivery is acknowledged upstream as type "2" and shown with its title, text, picture and
 * buttons, and a button press reports type "1" with the button id. A non-numeric type and an
 * unknown type are only counted as bad. GCM events and a type "10" response each raise their own
 * counter in the store.
 */
package co.ronash.pushe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Bundle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

import co.ronash.pushe.storage.KeyValueStore;
import syrovo.alireza.shohada.LocalServers;
import syrovo.alireza.shohada.TestData;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    private Application app;
    private ShadowNotificationManager shown;

    @Before
    public void setUp() throws Exception {
        app = Gcm.reset();
        shown = shadowOf(app.getSystemService(NotificationManager.class));
    }

    /**
     * Every message uses id "n1" and asks for delivery, and the first test expects that
     * acknowledgement as type "2".
     */
    private static Bundle message(String type) {
        Bundle data = new Bundle();
        data.putString("from", "shohada-sender");
        data.putString("type", type);
        data.putString("message_id", "n1");
        data.putString("requires_delivery", "true");
        return data;
    }

    @Test
    public void notificationIsAcknowledgedShownAndClicked() throws Exception {
        Bundle data = message("1");
        data.putString("title", "یادواره شهدا");
        data.putString("content", "برنامه جمعه");
        data.putString("image", "http://pictures.example/pic/roosta/alef/1/pic/1.png");
        data.putString("action", "{\"action_type\":\"app_open\"}");
        data.putString("buttons", "[{\"id\":\"1\",\"text\":\"سایت\",\"icon\":\"web\",\"action\":"
                + "{\"action_type\":\"url_open\",\"url\":\"http://pictures.example/\"}},{\"id\":\"2\",\"text\":\"بعدا\",\"icon\":\"later\"}]");
        LocalServers.start();
        try {
            Gcm.deliver(data);
            // The test waits until the stored "$message_n1" entry is gone and one notification is
            // shown. The finally block stops the servers even if that wait fails.
            Gcm.runUntil(() -> KeyValueStore.getInstance(app).getString("$message_n1") == null && shown.size() == 1);
        } finally {
            LocalServers.stop();
        }
        assertEquals("n1", Gcm.sent("2").getString("original_message_id"));
        Notification n = shown.getAllNotifications().get(0);
        assertEquals("یادواره شهدا", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("برنامه جمعه", n.extras.getString(Notification.EXTRA_TEXT));
        assertNotNull(n.extras.getParcelable(Notification.EXTRA_PICTURE));
        // Each entry in the buttons JSON becomes one notification action, in order.
        assertEquals(2, n.actions.length);
        assertEquals("سایت", n.actions[0].title.toString());

        // The first button carries a url_open action. Pressing it is expected to remove the
        // notification, report response_btn_id "1" and start an activity for the URL.
        n.actions[0].actionIntent.send();
        Gcm.runUntil(() -> Gcm.sent("1") != null);
        assertEquals(0, shown.size());
        assertEquals("1", Gcm.sent("1").getString("response_btn_id"));
        assertEquals("http://pictures.example/", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void badOrUnknownTypeIsCountedAndDropped() throws Exception {
        // "x" cannot be read as a type and "99" is not a known one, so together they should raise
        // the bad-message counter to 2.
        Gcm.deliver(message("x"));
        Gcm.deliver(message("99"));
        // TestData.idleUntil is used here instead of Gcm.runUntil, which would start and so
        // consume any requested service, and the next line needs to see that none was requested.
        TestData.idleUntil(() -> Gcm.stat("$stats_bad_recv_messages") == 2);
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals(0, Gcm.stat("$stats_recv_messages"));
        assertNull(Gcm.sent("2"));
    }

    /**
     * A bundle with message_type is a GCM event and not a Pushe message, so it carries no type
     * field.
     */
    private static Bundle event(String type) {
        Bundle data = new Bundle();
        data.putString("message_type", type);
        data.putString("google.message_id", "u1");
        return data;
    }

    @Test
    public void statsCountWhatGcmReportsAndWhatIsSent() throws Exception {
        Gcm.deliver(event("send_event"));
        Gcm.deliver(event("send_error"));
        Gcm.deliver(event("deleted_messages"));
        Bundle response = new Bundle();
        response.putString("type", "10");
        response.putString("status", "failed");
        Gcm.deliver(response);
        // The three events and the failed response each map to one counter, and every counter must
        // reach exactly 1.
        TestData.idleUntil(() -> Gcm.stat("$stats_acked_messages") == 1 && Gcm.stat("$stats_sent_errors") == 1
                && Gcm.stat("$stats_deleted_messages") == 1 && Gcm.stat("$stats_recv_response") == 1);
    }
}
