/*
 * Creates and parses notification response messages, which carry the id of the notification, the
 * action taken and an optional button id.
 */
package co.ronash.pushe.upstream;

import co.ronash.pushe.util.JsonObject;

public final class NotificationFactory extends UpstreamFactory {
    public static NotificationMessage create(String originalMessageId, String action, Integer buttonId) {
        NotificationMessage nm = new NotificationMessage();
        UpstreamFactory.fillMessageId(nm);
        nm.originalMessageId = originalMessageId;
        nm.responseAction = action;
        nm.responseBtnId = buttonId;
        return nm;
    }

    @Override
    public final UpstreamMessage fromMap(JsonObject map) {
        NotificationMessage nm = new NotificationMessage();
        UpstreamFactory.readMessageId(nm, map);
        nm.originalMessageId = map.getStringOrDefault("original_message_id", "");
        nm.responseAction = map.getStringOrDefault("response_action", "");
        Integer buttonId;
        // A missing response_btn_id reads as the empty string, which parseInt rejects, so the
        // button id becomes null; any non-numeric value such as "abc" gives null the same way.
        try {
            buttonId = Integer.parseInt(map.getStringOrDefault("response_btn_id", ""));
        } catch (NumberFormatException e) {
            buttonId = null;
        }
        nm.responseBtnId = buttonId;
        return nm;
    }
}
