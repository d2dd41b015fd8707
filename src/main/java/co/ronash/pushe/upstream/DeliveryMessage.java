/*
 * Upstream acknowledgement that a downstream message arrived, serialised as the base fields plus
 * the id of that message under original_message_id.
 */
package co.ronash.pushe.upstream;

import co.ronash.pushe.util.JsonObject;

public final class DeliveryMessage extends UpstreamMessage {
    String originalMessageId;

    @Override
    public final UpstreamType getType() {
        return UpstreamType.DELIVERY;
    }

    @Override
    public final JsonObject toMap() {
        JsonObject map = super.toMap();
        map.put("original_message_id", originalMessageId);
        return map;
    }
}
