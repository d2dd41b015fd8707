/*
 * Robolectric tests for the two device queries a server can send, type "11" for location and type
 * "14" for the app list. Each test resets Pushe's state through Gcm, installs Play services and
 * starts the local servers. It then delivers a downstream message through Gcm.deliver and polls
 * Gcm.runUntil until an upstream message of the same type appears. The fields of that reply are
 * checked, including the fallback values used when request fields are missing and the path through
 * the store when the device is offline.
 */
package co.ronash.pushe;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.google.android.gms.gcm.GcmNetworkManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import co.ronash.pushe.util.JsonObject;
import syrovo.alireza.shohada.LocalServers;

/** A server's query-location and sync-apps requests are answered upstream with the device's data. */
@RunWith(RobolectricTestRunner.class)
public class DeviceMessagesTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = Gcm.reset();
        Gcm.installPlayServices();
        LocalServers.start();
    }

    @After
    public void tearDown() {
        // Stopping here keeps the servers started in setUp from running into the next test class.
        LocalServers.stop();
    }

    /**
     * Builds a downstream bundle from name and value pairs, for example request("14", "from_date",
     * "10") gives message_id "q14" and from_date "10". An odd number of fields throws
     * ArrayIndexOutOfBoundsException on fields[i + 1].
     */
    private static Bundle request(String type, String... fields) {
        Bundle data = new Bundle();
        data.putString("from", "shohada-sender");
        data.putString("type", type);
        data.putString("message_id", "q" + type);
        for (int i = 0; i < fields.length; i += 2) {
            data.putString(fields[i], fields[i + 1]);
        }
        return data;
    }

    @Test
    public void queryLocationIsAnsweredWithIpAndNetwork() throws Exception {
        // ACCESS_NETWORK_STATE is a normal permission: the system grants it at install.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        // The LTE network type is what makes the reply's network_type read "lte".
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
                .setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        Gcm.deliver(request("11", "open_app", "true"));
        // The reply is built by services that the listener starts, so the test polls, and runUntil
        // starts each requested service along the way.
        Gcm.runUntil(() -> Gcm.sent("11") != null);
        Bundle sent = Gcm.sent("11");
        assertEquals("true", sent.getString("open_app"));
        assertEquals("127.0.0.1", sent.getString("ip"));
        assertEquals("lte", sent.getString("network_type"));
    }

    @Test
    public void syncAppsListsInstalledAppsAndIsKeptUntilSent() throws Exception {
        // Three packages are installed, and only the one whose name starts with "com.android" gets
        // FLAG_SYSTEM, which the assertions at the end expect to be left out of app_list.
        for (String name : new String[] {"org.example.game", "org.example.notes", "com.android.example.system"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            info.versionName = "2.1";
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = name;
            info.applicationInfo.flags = name.startsWith("com.android") ? ApplicationInfo.FLAG_SYSTEM : 0;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        // Offline, the answer is stored and rebuilt from the store when it is sent.
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is saved so it can be put back once the answer has been queued.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network the answer cannot go out, so the next wait ends only when an
        // UPSTREAM_SEND# task has been scheduled.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Gcm.deliver(request("14", "from_date", "10", "to_date", "20"));
        Gcm.runUntil(() -> GcmNetworkManager.scheduledTasks.stream()
                .anyMatch(task -> task.getString("tag").startsWith("UPSTREAM_SEND#")));
        // Restoring the network lets the following runUntil send the stored answer.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        Gcm.runUntil(() -> Gcm.sent("14") != null);

        Bundle sent = Gcm.sent("14");
        assertEquals("10", sent.getString("from_date"));
        assertEquals("20", sent.getString("to_date"));
        // app_list is a JSON object keyed by package name, and each value holds that package's
        // version.
        JsonObject apps = JsonObject.parse(sent.getString("app_list"));
        assertEquals("2.1", apps.getObject("org.example.game").get("version"));
        assertTrue(apps.containsKey("org.example.notes"));
        assertFalse(apps.containsKey("com.android.example.system"));
    }

    @Test
    public void missingFieldsReadAsTheirDefaults() throws Exception {
        // The "11" request has no open_app, and the "14" request has no from_date and a
        // non-numeric to_date. The test expects "false", "0" and "0" in the replies.
        Gcm.deliver(request("11"));
        Gcm.deliver(request("14", "to_date", "x"));
        Gcm.runUntil(() -> Gcm.sent("11") != null && Gcm.sent("14") != null);
        assertEquals("false", Gcm.sent("11").getString("open_app"));
        assertEquals("0", Gcm.sent("14").getString("from_date"));
        assertEquals("0", Gcm.sent("14").getString("to_date"));
    }
}
