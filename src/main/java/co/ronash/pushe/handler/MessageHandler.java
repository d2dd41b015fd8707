package co.ronash.pushe.handler;

import android.content.Context;

import co.ronash.pushe.message.downstream.Message;

/**
 * Handles one received downstream message of the type whose factory made it.
 */
public abstract class MessageHandler {
    protected Context context;

    public MessageHandler(Context context) {
        this.context = context;
    }

    public abstract void handle(Message message);
}
