/*
 * Subscribes and unsubscribes this app to push topics through the Google Play services GCM pub/sub
 * client, using the token kept by SenderInfo. subscribe checks the token and the topic name before
 * sending, and throws IllegalArgumentException when either is rejected. unsubscribe builds its
 * request bundle itself and refuses to run on the main thread. Both methods can throw IOException
 * from the request.
 */
package co.ronash.pushe.topic;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import co.ronash.pushe.SenderInfo;
import co.ronash.pushe.logging.LogBundle;
import co.ronash.pushe.logging.Logger;

import com.google.android.gms.gcm.GcmPubSub;
import com.google.android.gms.iid.InstanceID;
import com.google.android.gms.iid.zzc;

import java.io.IOException;
import java.util.regex.Pattern;

/**
 * Handles topic subscription purposes
 */
public final class TopicSubscriber {
    public static final Pattern topicPattern = Pattern.compile("/topics/[a-zA-Z0-9-_.~%]{1,900}");
    public Context context;

    public TopicSubscriber(final Context context) {
        this.context = context;
    }

    /**
     * The token is checked first, so a null or empty token is reported even when the topic is also
     * invalid.
     */
    public final void subscribe(String topic) throws IOException {
        GcmPubSub instance = GcmPubSub.getInstance(this.context);
        String appId = SenderInfo.getInstance(context).getToken();
        if (appId != null && !appId.isEmpty()) {
            if (topic != null && GcmPubSub.b.matcher(topic).matches()) {
                Bundle data = new Bundle();
                data.putString("gcm.topic", topic);
                instance.a.a(appId, topic, data);
                Logger.debugWithData("Topic Subscription Successful", new LogBundle("topic", topic));
            } else {
                throw new IllegalArgumentException("Invalid topic name: " + topic);
            }
        } else {
            throw new IllegalArgumentException("Invalid appInstanceToken: " + appId);
        }
    }

    public final void unsubscribe(String topic) throws IOException {
        GcmPubSub instance = GcmPubSub.getInstance(this.context);
        String sender = SenderInfo.getInstance(this.context).getToken();
        Bundle data = new Bundle();
        data.putString("gcm.topic", topic);

        // A call made on the main thread fails here with IOException "MAIN_THREAD" before any
        // request is sent.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            throw new IOException("MAIN_THREAD");
        }
        InstanceID iid = instance.a;
        InstanceID.c.b(iid.f, sender, topic);

        data.putString("sender", sender);
        if (topic != null) {
            data.putString("scope", topic);
        }
        data.putString("subscription", sender);
        data.putString("delete", "1");
        data.putString("X-delete", "1");
        data.putString("subtype", "".equals(iid.f) ? sender : iid.f);
        // sender is overwritten here, so the sender and subscription fields above keep the token
        // while only X-subtype can take the other value.
        if (!"".equals(iid.f)) {
            sender = iid.f;
        }
        data.putString("X-subtype", sender);

        zzc.a(InstanceID.d.a(data, iid.a()));
        Logger.debugWithData("Topic Unsubscription Successful", new LogBundle("topic", topic));
    }
}
