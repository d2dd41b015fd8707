/*
 * Base of all device-to-server messages: the direction is fixed as upstream, and toMap adds a type
 * entry holding the numeric code as a string, for example "10" for REGISTER.
 */
package co.ronash.pushe.upstream;

import co.ronash.pushe.message.MessageDirection;
import co.ronash.pushe.message.PushMessage;
import co.ronash.pushe.util.JsonObject;

abstract public class UpstreamMessage extends PushMessage {
    @Override
    public final MessageDirection getDirection() {
        return MessageDirection.UPSTREAM;
    }

    @Override
    public JsonObject toMap() {
        JsonObject m = super.toMap();
        m.put("type", String.valueOf(getType().code));
        return m;
    }

    abstract public UpstreamType getType();
}
