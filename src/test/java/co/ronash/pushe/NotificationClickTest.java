/*
 * Robolectric tests for a Pushe notification built by NotificationController with an APP_OPEN
 * action. The test fires the notification's content intent and its delete intent. It then checks
 * which activity was started, that the notification was removed, and which response went upstream
 * with the original message id.
 */
package co.ronash.pushe;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.os.Bundle;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.List;

import co.ronash.pushe.action.ActionType;
import co.ronash.pushe.core.controller.NotificationController;
import co.ronash.pushe.message.downstream.NotificationMessage;
import co.ronash.pushe.util.JsonObject;

/** A click on a Pushe notification and its dismissal, and the responses sent upstream. */
@RunWith(RobolectricTestRunner.class)
public class NotificationClickTest {

    private Application app;
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() throws Exception {
        app = Gcm.reset();
        Gcm.installPlayServices();
        notifications = shadowOf((android.app.NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE));
    }

    /**
     * Each call posts a new notification with message id "m1". Index 0 is used because tap has
     * already emptied the list before the second call.
     */
    private Notification show() throws Exception {
        NotificationMessage message = new NotificationMessage();
        message.messageId = "m1";
        message.title = "title";
        message.action = ActionType.APP_OPEN.factory.createAction(new JsonObject());
        new NotificationController(app).buildNotification(message);
        return notifications.getAllNotifications().get(0);
    }

    /**
     * The size before sending marks where the new upstream messages begin, so sent.get(before) is
     * the response to this tap and not an older message.
     */
    private Bundle tap(PendingIntent pendingIntent) throws Exception {
        List<Bundle> sent = GoogleCloudMessaging.sentMessages;
        int before = sent.size();
        pendingIntent.send();
        Gcm.runUntil(() -> sent.size() > before);
        assertTrue(notifications.getAllNotifications().isEmpty());
        return sent.get(before);
    }

    @Test
    public void clickOpensAppDismissOpensNothingBothReported() throws Exception {
        Notification notification = show();

        Bundle sent = tap(notification.contentIntent);
        // Opening the app launches ActivitySplash, and getNextStartedActivity takes that intent
        // off the queue.
        assertEquals("syrovo.alireza.shohada.controller.activity.ActivitySplash",
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals("m1", sent.getString("original_message_id"));
        assertEquals("clicked", sent.getString("response_action"));

        sent = tap(show().deleteIntent);
        // The splash intent was already taken at the earlier check, so null here means the
        // dismissal started nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("m1", sent.getString("original_message_id"));
        assertEquals("dismissed", sent.getString("response_action"));
    }
}
