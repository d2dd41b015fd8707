package co.ronash.pushe;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.gms.gcm.GcmNetworkManager;
import com.google.android.gms.iid.zzc;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;

import co.ronash.pushe.storage.KeyValueStore;
import co.ronash.pushe.task.TaskManager;
import co.ronash.pushe.task.TaskType;
import co.ronash.pushe.util.JsonObject;

/** SUBSCRIBE tasks (un)subscribe topics on GCM, record them and retry the ones that failed. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = Gcm.reset();
        Gcm.installPlayServices();
        SenderInfo.getInstance(app).setToken("token-1");
    }

    private void schedule(String action, String topics) {
        JsonObject data = new JsonObject();
        data.put("task_action", action);
        data.put("topics", topics);
        TaskManager.getInstance().scheduleTaskWithData(app, TaskType.SUBSCRIBE, data);
    }

    @Test
    public void subscribesRetriesFailedTopicsAndUnsubscribes() throws Exception {
        KeyValueStore store = KeyValueStore.getInstance(app);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        schedule("subscribe", "/topics/news;bad topic;/topics/sport");
        Gcm.runUntil(() -> !GcmNetworkManager.scheduledTasks.isEmpty());
        assertTrue(zzc.topics.isEmpty());
        String key = GcmNetworkManager.scheduledTasks.get(0).getString("tag").split("#")[1];
        assertEquals("/topics/news;/topics/sport", store.getIdentity(key).getString("topics"));

        shadowOf(connectivity).setActiveNetworkInfo(network);
        Gcm.runUntil(() -> zzc.topics.size() == 2);
        assertEquals(new HashSet<>(Arrays.asList("/topics/news", "/topics/sport")), zzc.topics);
        assertEquals(zzc.topics, store.getIdentity("$#topics").keySet());

        schedule("unsubscribe", "/topics/news");
        Gcm.runUntil(() -> zzc.topics.size() == 1);
        assertEquals(zzc.topics, store.getIdentity("$#topics").keySet());
    }
}
