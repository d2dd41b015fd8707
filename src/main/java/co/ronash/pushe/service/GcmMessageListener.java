package co.ronash.pushe.service;

import android.os.Bundle;

import co.ronash.pushe.messaging.MessageHandler;

import com.google.android.gms.gcm.GcmListenerService;

/**
 * Hands the messages and events GCM delivers to the app to Pushe's MessageHandler.
 */
public final class GcmMessageListener extends GcmListenerService {

    @Override
    public void onMessageReceived(String from, Bundle data) {
        new MessageHandler(this).onMessageReceived(from, data);
    }

    @Override
    public void onDeletedMessages() {
        new MessageHandler(this).onDeletedMessages();
    }

    @Override
    public void onMessageSent(String msgId) {
        new MessageHandler(this).onMessageSent(msgId);
    }

    @Override
    public void onSendError(String msgId, String error) {
        new MessageHandler(this).onSendError(msgId, error);
    }
}
