/*
 * Checks how a task that asks to be retried is run by two schedulers: the fallback one built on
 * alarms and service intents, and the Play services one seen through
 * GcmNetworkManager.scheduledTasks. setUp stores notification message "m1" with an image URL that
 * cannot be loaded and schedules a NOTIFICATION_BUILD task carrying its id, so each run of that
 * task ends in a retry. The first test goes offline, fires the alarm once the network is back and
 * reads the back-off state through Gcm.waiting. The second installs Play services and waits for
 * the retry limit to drop the task's data while the message itself stays stored.
 */
package co.ronash.pushe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.gcm.GcmNetworkManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.Duration;

import co.ronash.pushe.message.MessageStore;
import co.ronash.pushe.message.downstream.NotificationMessage;
import co.ronash.pushe.service.FallbackGcmTaskRunner;
import co.ronash.pushe.service.GcmTaskRunner;
import co.ronash.pushe.storage.KeyValueStore;
import co.ronash.pushe.task.TaskManager;
import co.ronash.pushe.task.TaskType;
import co.ronash.pushe.util.JsonObject;

@RunWith(RobolectricTestRunner.class)
public class SchedulingTest {

    private Application app;
    private KeyValueStore store;

    @Before
    public void setUp() throws Exception {
        app = Gcm.reset();
        store = KeyValueStore.getInstance(app);
        // A stored notification whose picture can't be had: its build task asks to be run again.
        NotificationMessage message = new NotificationMessage();
        message.messageId = "m1";
        message.imageUrl = "http://pictures.example/none.png";
        MessageStore.store(app, message);
        JsonObject data = new JsonObject();
        data.put("message_id", "m1");
        TaskManager.getInstance().scheduleTaskWithData(app, TaskType.NOTIFICATION_BUILD, data);
    }

    @Test
    public void fallbackSchedulerKeepsRunsAndBacksOff() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // The active network is saved before being cleared so the same one can be restored later;
        // the permission lets connectivity be queried at all.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        Gcm.runUntil(() -> alarms.peekNextScheduledAlarm() != null);
        // Offline, the network task waits for the alarm.
        assertNull(shadowOf(app).peekNextStartedService());
        // The alarm's PendingIntent is kept so the test can fire it by hand instead of waiting for
        // its trigger time.
        PendingIntent alarm = alarms.peekNextScheduledAlarm().operation;

        shadowOf(cm).setActiveNetworkInfo(online);
        Thread.sleep(600); // past the scheduler's 500 ms quiet time
        // The time is taken in seconds, the unit next_try_time is compared in; adding 4 expects
        // the retry at least 4 s after the alarm was sent.
        long now = System.currentTimeMillis() / 1000;
        alarm.send(); // to FallbackGcmNetworkManagerReceiver
        shadowOf(Looper.getMainLooper()).idle();
        Intent ready = shadowOf(app).peekNextStartedService();
        assertEquals(FallbackGcmTaskRunner.class.getName(), ready.getComponent().getClassName());
        // task_tag names the task the runner was started for, and the same tag is used to look up
        // its waiting bundle.
        String tag = ready.getStringExtra("task_tag");
        Gcm.runUntil(() -> Gcm.waiting(tag) != null);
        assertEquals(1, Gcm.waiting(tag).getInt("back_off_count"));
        assertTrue(Gcm.waiting(tag).getInt("next_try_time") >= now + 4);
        // After the run the fallback pending list is an empty JSON array, while a new alarm stands
        // for the backed-off retry.
        assertEquals("[]", store.getString("$fallback_pending_tasks"));
        assertNotNull(alarms.peekNextScheduledAlarm());
    }

    @Test
    public void playServicesRunTasksThroughGcmUntilRetryLimit() throws Exception {
        Gcm.installPlayServices();
        Gcm.runUntil(() -> !GcmNetworkManager.scheduledTasks.isEmpty());
        Bundle scheduled = GcmNetworkManager.scheduledTasks.get(0);
        assertEquals(GcmTaskRunner.class.getName(), scheduled.getString("service"));
        // The part after the first "#" of the tag is used as the store key of the task's data; a
        // tag without "#" would make index 1 throw ArrayIndexOutOfBoundsException.
        String key = scheduled.getString("tag").split("#")[1];
        // GCM runs it again every 30 s until the sixth run gives up and drops the task's data.
        Gcm.runUntil(() -> store.getString(key) == null);
        // Two more minutes of main-looper time show that no runner starts once the data is gone,
        // while the message stays under "$message_m1".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertNull(shadowOf(app).peekNextStartedService());
        assertNotNull(store.getString("$message_m1"));
    }
}
