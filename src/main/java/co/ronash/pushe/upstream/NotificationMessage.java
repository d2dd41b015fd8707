/*
 * Upstream report of how the user responded to a notification, holding the referenced message id,
 * the action and an optional button id.
 */
package co.ronash.pushe.upstream;

import co.ronash.pushe.util.JsonObject;

public final class NotificationMessage extends UpstreamMessage {
    String originalMessageId;
    String responseAction;
    Integer responseBtnId;

    @Override
    public final UpstreamType getType() {
        return UpstreamType.NOTIFICATION;
    }

    @Override
    public final JsonObject toMap() {
        JsonObject map = super.toMap();
        map.put("original_message_id", originalMessageId);
        map.put("response_action", responseAction);
        // The button id is written as a string and left out when null, which
        // NotificationFactory.fromMap reads back as null.
        if (responseBtnId != null) {
            map.put("response_btn_id", String.valueOf(responseBtnId));
        }
        return map;
    }
}
