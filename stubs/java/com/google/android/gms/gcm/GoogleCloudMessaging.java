// Stand-in for Google Play services GCM's GoogleCloudMessaging. send records each upstream message in
// sentMessages (a copy of its data plus google.to, google.message_id and google.ttl); without a
// connected network it throws IOException("SERVICE_NOT_AVAILABLE"). Static a is
// the lowest Play services version that takes schedule requests, b(ctx) the package hosting GCM
// (here the stand-in runs inside the app), c(ctx) the installed Play services version or -1.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GoogleCloudMessaging {

    public static final int a = 5000000;

    /** Every upstream message sent, oldest first. */
    public static final List<Bundle> sentMessages = new ArrayList<>();

    private static GoogleCloudMessaging instance;

    private final Context context;

    private GoogleCloudMessaging(Context context) {
        this.context = context;
    }

    public static synchronized GoogleCloudMessaging getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new GoogleCloudMessaging(context.getApplicationContext());
        }
        return instance;
    }

    public static String b(Context context) {
        return context.getPackageName();
    }

    public static int c(Context context) {
        try {
            return context.getPackageManager().getPackageInfo("com.google.android.gms", 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    public void send(String to, String msgId, long timeToLive, Bundle data) throws IOException {
        if (to == null) {
            throw new IllegalArgumentException("Missing 'to'");
        }
        if (!isOnline(context)) {
            throw new IOException("SERVICE_NOT_AVAILABLE");
        }
        Bundle message = new Bundle(data);
        message.putString("google.to", to);
        message.putString("google.message_id", msgId);
        message.putString("google.ttl", Long.toString(timeToLive));
        synchronized (sentMessages) {
            sentMessages.add(message);
        }
    }

    /** Whether the device has a connected network, which GCM's requests need. */
    public static boolean isOnline(Context context) {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return network != null && network.isConnected();
    }
}
