/*
 * Each subscribe starts offline, so the SUBSCRIBE task's first run leaves zzc.topics empty and the
 * task lands in GcmNetworkManager.scheduledTasks, where the key after "#" in its tag leads to its
 * stored data. Once the network is back the retries go through. After each change the set
 * zzc.topics is compared with the keys of the "$#topics" object in the key-value store. setUp
 * installs Play services and gives SenderInfo a token before any task runs.
 */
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import co.ronash.pushe.core.controller.SubscriptionController;
import co.ronash.pushe.storage.KeyValueStore;
import co.ronash.pushe.topic.Topic;

/**
 * The host app's (un)subscribe calls schedule SUBSCRIBE tasks, which (un)subscribe topics on GCM,
 * record them and retry the ones that failed.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = Gcm.reset();
        Gcm.installPlayServices();
        SenderInfo.getInstance(app).setToken("token-1");
    }

    /**
     * Builds a mutable list with one Topic per name in the given order; no names gives an empty
     * list.
     */
    private static List<Topic> topics(String... names) {
        List<Topic> topics = new ArrayList<>();
        for (String name : names) {
            topics.add(new Topic(name));
        }
        return topics;
    }

    @Test
    public void subscribesRetriesFailedTopicsAndUnsubscribes() throws Exception {
        KeyValueStore store = KeyValueStore.getInstance(app);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        new SubscriptionController(app).subscribe(topics("/topics/news", "bad topic", "/topics/sport"));
        Gcm.runUntil(() -> !GcmNetworkManager.scheduledTasks.isEmpty());
        assertTrue(zzc.topics.isEmpty());
        String key = GcmNetworkManager.scheduledTasks.get(0).getString("tag").split("#")[1];
        // "bad topic" is left out of the stored data, and the two kept topics are joined with ";"
        // in their input order.
        assertEquals("/topics/news;/topics/sport", store.getJsonObject(key).getString("topics"));

        shadowOf(connectivity).setActiveNetworkInfo(network);
        Gcm.runUntil(() -> zzc.topics.size() == 2);
        assertEquals(new HashSet<>(Arrays.asList("/topics/news", "/topics/sport")), zzc.topics);
        // The stored record must match the subscribed set exactly, with no extra and no missing
        // keys.
        assertEquals(zzc.topics, store.getJsonObject("$#topics").keySet());

        new SubscriptionController(app).unsubscribe(topics("/topics/news"));
        Gcm.runUntil(() -> zzc.topics.size() == 1);
        // Unsubscribing one topic removes only that one, both on GCM and in the stored record.
        assertEquals(Collections.singleton("/topics/sport"), zzc.topics);
        assertEquals(zzc.topics, store.getJsonObject("$#topics").keySet());
    }
}
