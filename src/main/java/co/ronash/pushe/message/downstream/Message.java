/*
 * Marks every received message as downstream and extends the base map with the keys shared by all
 * downstream types, so subclasses add only their own fields.
 */
package co.ronash.pushe.message.downstream;

import co.ronash.pushe.message.MessageDirection;
import co.ronash.pushe.message.PushMessage;
import co.ronash.pushe.util.JsonObject;

/**
 * A message received from the server. requiresDelivery asks for a delivery receipt upstream.
 */
abstract public class Message extends PushMessage {
    public boolean requiresDelivery;

    @Override
    public final MessageDirection getDirection() {
        return MessageDirection.DOWNSTREAM;
    }

    @Override
    public JsonObject toMap() {
        JsonObject m = super.toMap();
        // The type code is written as a string, e.g. "1" for NOTIFICATION, which Integer.parseInt
        // reads back.
        m.put("type", String.valueOf(getType().code));
        m.put("requires_delivery", String.valueOf(requiresDelivery));
        return m;
    }

    abstract public DownstreamMessageType getType();
}
