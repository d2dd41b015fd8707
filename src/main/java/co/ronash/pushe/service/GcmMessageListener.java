/*
 * Forwards each GCM callback to a new GcmMessageHandler built on this service's context. No
 * handler is kept between calls, so nothing is shared across messages.
 */
package co.ronash.pushe.service;

import android.os.Bundle;

import co.ronash.pushe.messaging.GcmMessageHandler;

import com.google.android.gms.gcm.GcmListenerService;

/**
 * Hands the messages and events GCM delivers to the app to Pushe's GcmMessageHandler.
 */
public final class GcmMessageListener extends GcmListenerService {

    @Override
    public void onMessageReceived(String from, Bundle data) {
        // The handler parses the bundle and queues the matching handler as a task, so this
        // callback returns quickly.
        new GcmMessageHandler(this).onMessageReceived(from, data);
    }

    @Override
    public void onDeletedMessages() {
        new GcmMessageHandler(this).onDeletedMessages();
    }

    @Override
    public void onMessageSent(String msgId) {
        new GcmMessageHandler(this).onMessageSent(msgId);
    }

    @Override
    public void onSendError(String msgId, String error) {
        new GcmMessageHandler(this).onSendError(msgId, error);
    }
}
