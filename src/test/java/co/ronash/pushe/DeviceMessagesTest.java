package co.ronash.pushe;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.telephony.TelephonyManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import co.ronash.pushe.device.PackageScanner;
import co.ronash.pushe.message.MessageStore;
import co.ronash.pushe.upstream.QueryLocationFactory;
import co.ronash.pushe.upstream.SyncAppsFactory;
import co.ronash.pushe.upstream.UpstreamMessage;
import co.ronash.pushe.util.JsonObject;
import syrovo.alireza.shohada.LocalServers;

/** Query-location and sync-apps messages are built from the device and survive the message store. */
@RunWith(RobolectricTestRunner.class)
public class DeviceMessagesTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = Gcm.reset();
        LocalServers.start();
    }

    @After
    public void tearDown() {
        LocalServers.stop();
    }

    private JsonObject storedAndRead(UpstreamMessage message) throws Exception {
        MessageStore.store(app, message);
        JsonObject read = MessageStore.getInstance().getMessage(app, message.messageId).toMap();
        assertEquals(message.toMap(), read);
        return read;
    }

    @Test
    public void messagesCarryDeviceDataThroughTheStore() throws Exception {
        // ACCESS_NETWORK_STATE is a normal permission: the system grants it at install.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
                .setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        for (int flags : new int[] {0, ApplicationInfo.FLAG_SYSTEM}) {
            PackageInfo info = new PackageInfo();
            info.packageName = flags == 0 ? "org.example.game" : "com.android.example.system";
            info.versionName = "2.1";
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = info.packageName;
            info.applicationInfo.flags = flags;
            shadowOf(app.getPackageManager()).installPackage(info);
        }

        JsonObject query = storedAndRead(QueryLocationFactory.create(app, true));
        assertEquals("127.0.0.1", query.get("ip"));
        assertEquals("loopback", query.get("isp"));
        assertEquals("lte", query.get("network_type"));

        JsonObject apps = storedAndRead(SyncAppsFactory.create(new PackageScanner(app).listInstalledApps(), 10L, 20L))
                .getObject("app_list");
        assertEquals("2.1", apps.getObject("org.example.game").get("version"));
        assertFalse(apps.containsKey("com.android.example.system"));
    }
}
