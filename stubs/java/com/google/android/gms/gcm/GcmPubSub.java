// Stand-in for Google Play services GCM's GcmPubSub: b is the topic name pattern, a the InstanceID
// whose token requests subscribe to and unsubscribe from topics.
package com.google.android.gms.gcm;

import android.content.Context;

import com.google.android.gms.iid.InstanceID;

import java.util.regex.Pattern;

public class GcmPubSub {

    public static final Pattern b = Pattern.compile("/topics/[a-zA-Z0-9-_.~%]{1,900}");

    private static GcmPubSub instance;

    public final InstanceID a;

    private GcmPubSub(InstanceID instanceID) {
        a = instanceID;
    }

    public static synchronized GcmPubSub getInstance(Context context) {
        InstanceID instanceID = InstanceID.getInstance(context);
        if (instance == null || instance.a != instanceID) {
            instance = new GcmPubSub(instanceID);
        }
        return instance;
    }
}
