package co.ronash.pushe.message;

import co.ronash.pushe.logging.Logger;
import co.ronash.pushe.upstream.UpstreamType;
import co.ronash.pushe.util.JsonArray;
import co.ronash.pushe.util.JsonObject;

/**
 * Reads a response message: "type" the upstream type code, "status", and "ids" a JSON array of
 * answered message ids.
 */
public final class ResponseParser {

    /**
     * Returns null when the type code is missing or unknown.
     */
    public final IncomingResponse parse(JsonObject data) {
        String typeStr = data.getStringOrDefault("type", "");
        UpstreamType messageType;
        try {
            messageType = UpstreamType.fromCode(Integer.parseInt(typeStr));
        } catch (NumberFormatException e) {
            messageType = null;
        }
        if (messageType == null) {
            Logger.warning("Invalid response type received: %s", typeStr);
            return null;
        }

        IncomingResponse response = new IncomingResponse();
        response.messageType = messageType;
        response.status = data.getStringOrDefault("status", null);
        Object ids = data.get("ids");
        response.ids = ids instanceof JsonArray ? (JsonArray) ids : new JsonArray();
        return response;
    }
}
