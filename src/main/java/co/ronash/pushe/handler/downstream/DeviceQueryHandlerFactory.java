package co.ronash.pushe.handler.downstream;

import android.content.Context;

import co.ronash.pushe.handler.MessageHandler;
import co.ronash.pushe.handler.MessageHandlerFactory;

public final class DeviceQueryHandlerFactory extends MessageHandlerFactory {

    @Override
    public final MessageHandler create(Context context) {
        return new DeviceQueryHandler(context);
    }
}
