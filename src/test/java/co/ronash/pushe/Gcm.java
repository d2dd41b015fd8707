package co.ronash.pushe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.gcm.GcmNetworkManager;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.zzc;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import co.ronash.pushe.logging.Logger;
import co.ronash.pushe.service.GcmMessageListener;
import co.ronash.pushe.storage.KeyValueStore;
import co.ronash.pushe.task.FallbackTaskScheduler;
import co.ronash.pushe.util.JsonArray;
import co.ronash.pushe.util.JsonObject;

/** Plays the system's and GCM's side for Pushe's tests. */
final class Gcm {

    private Gcm() {
    }

    /** A fresh process: Pushe's singletons on this app, empty store and GCM records, no services. */
    static Application reset() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (Class<?> c : new Class<?>[]{KeyValueStore.class, SenderInfo.class, FallbackTaskScheduler.class, Logger.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        KeyValueStore.getInstance(app).prefs.edit().clear().commit();
        Logger.init(app);
        SenderInfo.getInstance(app);
        GoogleCloudMessaging.sentMessages.clear();
        GcmNetworkManager.scheduledTasks.clear();
        zzc.topics.clear();
        shadowOf(app).clearStartedServices();
        return app;
    }

    /** Installs Play services: the stand-in counts it as present from version GoogleCloudMessaging.a on. */
    static void installPlayServices() {
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        gms.versionCode = GoogleCloudMessaging.a;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(gms);
    }

    /** Starts each service the code asks for, as the system would, until the condition holds. */
    static void runUntil(Callable<Boolean> condition) throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        for (int i = 0; i < 600; i++) {
            Intent intent;
            while ((intent = shadowOf(app).getNextStartedService()) != null) {
                start(intent);
            }
            if (condition.call()) {
                // Let the services' threads finish their work, so none runs into the next test.
                for (Looper looper : ShadowLooper.getAllLoopers()) {
                    if (looper != Looper.getMainLooper()) {
                        shadowOf(looper).idle();
                    }
                }
                return;
            }
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        }
        throw new AssertionError("condition not reached");
    }

    static void start(Intent intent) throws Exception {
        Class<? extends Service> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
        Robolectric.buildService(c, intent).create().get().onStartCommand(intent, 0, 1);
    }

    /** GCM delivering a message (or an event, by "message_type") to the app's listener. */
    static void deliver(Bundle data) throws Exception {
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtras(data);
        intent.setClass(RuntimeEnvironment.getApplication(), GcmMessageListener.class);
        start(intent);
    }

    /** The app's manifest meta-data (sender id, app token), as the package manager gives it. */
    static Bundle metaData() {
        Application app = RuntimeEnvironment.getApplication();
        return shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
    }

    /** The fallback scheduler's saved record of a task waiting for the network, or null. */
    static JsonObject waiting(String tag) {
        JsonArray list = KeyValueStore.getInstance(RuntimeEnvironment.getApplication()).getJsonArray("$fallback_network_tasks");
        for (Object record : list != null ? list : new JsonArray()) {
            if (tag.equals(((JsonObject) record).getString("tag"))) {
                return (JsonObject) record;
            }
        }
        return null;
    }

    static int stat(String key) {
        return KeyValueStore.getInstance(RuntimeEnvironment.getApplication()).getInt(key);
    }

    /** The last upstream message of the type code, or null. */
    static Bundle sent(String type) {
        synchronized (GoogleCloudMessaging.sentMessages) {
            for (int i = GoogleCloudMessaging.sentMessages.size() - 1; i >= 0; i--) {
                if (type.equals(GoogleCloudMessaging.sentMessages.get(i).getString("type"))) {
                    return GoogleCloudMessaging.sentMessages.get(i);
                }
            }
        }
        return null;
    }
}
