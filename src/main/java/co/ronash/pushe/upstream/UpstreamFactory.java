/*
 * Base for the per-type parsers, with helpers that either assign a new random eight-character
 * message id or copy message_id from JSON, null when absent.
 */
package co.ronash.pushe.upstream;

import co.ronash.pushe.message.PushMessage;
import co.ronash.pushe.util.IdGenerator;
import co.ronash.pushe.util.JsonObject;

abstract public class UpstreamFactory {
    protected static void fillMessageId(PushMessage msg) {
        msg.messageId = IdGenerator.randomString(8);
    }

    protected static void readMessageId(PushMessage msg, JsonObject map) {
        msg.messageId = map.getStringOrDefault("message_id", null);
    }

    abstract public UpstreamMessage fromMap(JsonObject map);
}
