package co.ronash.pushe.handler;

import android.content.Context;

public abstract class MessageHandlerFactory {
    public abstract MessageHandler create(Context context);
}
