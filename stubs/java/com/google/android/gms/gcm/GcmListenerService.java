// Stand-in for Google Play services GCM's GcmListenerService: the base of an app's GCM listener.
// A com.google.android.c2dm.intent.RECEIVE intent is dispatched on a worker thread by its
// "message_type": none is a downstream message, "deleted_messages", "send_event" (an upstream
// message was sent) or "send_error".
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

public abstract class GcmListenerService extends Service {

    public abstract void onMessageReceived(String from, Bundle data);

    public void onDeletedMessages() {
    }

    public void onMessageSent(String msgId) {
    }

    public void onSendError(String msgId, String error) {
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, final int startId) {
        if (intent == null || !"com.google.android.c2dm.intent.RECEIVE".equals(intent.getAction())) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                dispatch(intent);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        stopSelf(startId);
                    }
                });
            }
        }).start();
        return START_NOT_STICKY;
    }

    private void dispatch(Intent intent) {
        Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        String messageType = extras.getString("message_type");
        String msgId = extras.getString("google.message_id");
        if (messageType == null || "gcm".equals(messageType)) {
            String from = extras.getString("from");
            extras.remove("from");
            extras.remove("message_type");
            onMessageReceived(from, extras);
        } else if ("deleted_messages".equals(messageType)) {
            onDeletedMessages();
        } else if ("send_event".equals(messageType)) {
            onMessageSent(msgId);
        } else if ("send_error".equals(messageType)) {
            onSendError(msgId, extras.getString("error"));
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
