package co.ronash.pushe.message;

import android.content.Context;

import co.ronash.pushe.message.downstream.DownstreamMessageType;
import co.ronash.pushe.storage.KeyValueStore;
import co.ronash.pushe.upstream.UpstreamType;
import co.ronash.pushe.util.JsonObject;

/**
 * Keeps messages waiting for a task in the KeyValueStore under "$message_" + id, as their
 * direction and toMap. They are rebuilt through their type's factory (upstream) or parser
 * (downstream), picked by the "type" code of the map.
 */
public final class MessageStore {
    private static MessageStore instance;

    private MessageStore() {
    }

    public static MessageStore getInstance() {
        if (instance == null) {
            synchronized (MessageStore.class) {
                if (instance == null)
                    instance = new MessageStore();
            }
        }
        return instance;
    }

    /**
     * A message stored again under the same id replaces the earlier one.
     */
    public static void store(Context context, PushMessage message) {
        JsonObject record = new JsonObject();
        record.put("direction", message.getDirection().toString());
        record.put("data", message.toMap());
        KeyValueStore.getInstance(context).putJsonObject("$message_" + message.messageId, record);
    }

    public final PushMessage getMessage(Context context, String messageId) throws MessageNotFoundException {
        JsonObject record = KeyValueStore.getInstance(context).getJsonObject("$message_" + messageId);
        if (record == null || record.getObject("data") == null)
            throw new MessageNotFoundException();

        JsonObject data = record.getObject("data");
        int code;
        try {
            code = Integer.parseInt(data.getStringOrDefault("type", ""));
        } catch (NumberFormatException e) {
            throw new MessageNotFoundException();
        }

        if (MessageDirection.UPSTREAM.toString().equals(record.getString("direction"))) {
            UpstreamType upstreamType = UpstreamType.fromCode(code);
            if (upstreamType == null)
                throw new MessageNotFoundException();
            return upstreamType.factory.fromMap(data);
        }
        DownstreamMessageType downstreamType = DownstreamMessageType.fromCode(code);
        if (downstreamType == null)
            throw new MessageNotFoundException();
        return downstreamType.parser.parse(data);
    }

    public final void removeMessage(Context context, PushMessage message) {
        KeyValueStore.getInstance(context).remove("$message_" + message.messageId);
    }
}
