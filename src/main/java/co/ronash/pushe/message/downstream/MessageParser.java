package co.ronash.pushe.message.downstream;

import co.ronash.pushe.util.JsonObject;

abstract public class MessageParser {
    /**
     * Reads the keys every downstream message has: "message_id", and "requires_delivery" which is
     * true only for the string "true".
     */
    protected static void readCommon(Message msg, JsonObject data) {
        msg.messageId = data.getStringOrDefault("message_id", null);
        msg.requiresDelivery = data.getStringOrDefault("requires_delivery", "false").equals("true");
    }

    abstract public Message parse(JsonObject data);
}
