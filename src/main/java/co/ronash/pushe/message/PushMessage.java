package co.ronash.pushe.message;

import co.ronash.pushe.util.JsonObject;

/**
 * Base of upstream and downstream messages. toMap gives the map that the message type's factory
 * or parser turns back into the message.
 */
abstract public class PushMessage {
    public String messageId;

    abstract public MessageDirection getDirection();

    public JsonObject toMap() {
        JsonObject m = new JsonObject();
        m.put("message_id", messageId);
        return m;
    }
}
