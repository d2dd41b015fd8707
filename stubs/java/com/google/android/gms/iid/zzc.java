// Stand-in for Google Play services GCM's InstanceID token service (iid.zzc). a(request, keyPair)
// answers a token request: a new random token for the instance, or, for a "delete" request, the
// removal of a subscription. Requests whose scope is a /topics/ name subscribe to or unsubscribe
// from that topic, kept in topics; without a connected network every request is answered with the
// error SERVICE_NOT_AVAILABLE. Static a(response) reads the answer or throws its error.
package com.google.android.gms.iid;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;
import java.security.KeyPair;
import java.security.SecureRandom;
import java.util.LinkedHashSet;
import java.util.Set;

public class zzc {

    /** Topics the instance is subscribed to. */
    public static final Set<String> topics = new LinkedHashSet<>();

    private final SecureRandom random = new SecureRandom();
    Context context;

    public static String a(Intent response) throws IOException {
        if (response == null) {
            throw new IOException("SERVICE_NOT_AVAILABLE");
        }
        String token = response.getStringExtra("registration_id");
        if (token == null) {
            token = response.getStringExtra("unregistered");
        }
        if (token == null) {
            throw new IOException(response.getStringExtra("error"));
        }
        return token;
    }

    public Intent a(Bundle request, KeyPair keyPair) {
        Intent response = new Intent("com.google.android.c2dm.intent.REGISTRATION");
        if (!GoogleCloudMessaging.isOnline(context)) {
            return response.putExtra("error", "SERVICE_NOT_AVAILABLE");
        }
        String sender = request.getString("sender");
        if (sender == null || sender.isEmpty()) {
            return response.putExtra("error", "INVALID_PARAMETERS");
        }
        String topic = request.getString("gcm.topic");
        if ("1".equals(request.getString("delete"))) {
            synchronized (topics) {
                topics.remove(topic);
            }
            return response.putExtra("unregistered", sender);
        }
        if (topic != null) {
            synchronized (topics) {
                topics.add(topic);
            }
        }
        byte[] secret = new byte[32];
        random.nextBytes(secret);
        return response.putExtra("registration_id", InstanceID.a(keyPair) + ":"
                + Base64.encodeToString(secret, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING));
    }
}
