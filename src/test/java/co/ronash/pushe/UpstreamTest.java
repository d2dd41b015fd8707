/*
 * Goes offline, sends notification message "m7" through UpstreamSender and waits until an
 * UPSTREAM_SEND task appears in the Play services scheduler. At that point nothing is in
 * GoogleCloudMessaging.sentMessages, and the message store returns a message whose toMap equals
 * that of the one sent. After the network is restored the test waits for both the send and the
 * removal of the "$message_" entry. It then checks the sent bundle's fields and that the store no
 * longer finds the message.
 */
package co.ronash.pushe;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.google.android.gms.gcm.GcmNetworkManager;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import co.ronash.pushe.message.MessageNotFoundException;
import co.ronash.pushe.storage.KeyValueStore;
import co.ronash.pushe.message.MessageStore;
import co.ronash.pushe.messaging.UpstreamSender;
import co.ronash.pushe.upstream.NotificationFactory;
import co.ronash.pushe.upstream.UpstreamMessage;

/** An upstream message GCM can't take is kept; UPSTREAM_SEND retries it until it is sent. */
@RunWith(RobolectricTestRunner.class)
public class UpstreamTest {

    @Test
    public void failedSendIsStoredAndSentLater() throws Exception {
        Application app = Gcm.reset();
        Gcm.installPlayServices();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // The button number 2 reaches the sent bundle as the string "2" under response_btn_id, and
        // "m7" as original_message_id.
        UpstreamMessage message = NotificationFactory.create("m7", "clicked", 2);

        new UpstreamSender(app).send(message);
        // Its first retry fails as well, so it goes to GCM's scheduler.
        Gcm.runUntil(() -> GcmNetworkManager.scheduledTasks.stream()
                .anyMatch(task -> task.getString("tag").startsWith("UPSTREAM_SEND#")));
        assertTrue(GoogleCloudMessaging.sentMessages.isEmpty());
        assertEquals(message.toMap(), MessageStore.getInstance().getMessage(app, message.messageId).toMap());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        // Waiting on both conditions keeps the final assertions from running between the send and
        // the removal of the stored entry.
        Gcm.runUntil(() -> !GoogleCloudMessaging.sentMessages.isEmpty()
                && KeyValueStore.getInstance(app).getString("$message_" + message.messageId) == null);
        Bundle sent = GoogleCloudMessaging.sentMessages.get(0);
        assertEquals(message.messageId, sent.getString("google.message_id"));
        assertEquals("m7", sent.getString("original_message_id"));
        assertEquals("2", sent.getString("response_btn_id"));
        // Once the entry is removed, getMessage throws MessageNotFoundException instead of
        // returning a message.
        assertThrows(MessageNotFoundException.class, () -> MessageStore.getInstance().getMessage(app, message.messageId));
    }
}
