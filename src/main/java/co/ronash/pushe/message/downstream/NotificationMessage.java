/*
 * Holds one parsed notification. toMap adds its text, optional picture, click action and buttons
 * to the common downstream keys, writing each action through its own toMap.
 */
package co.ronash.pushe.message.downstream;

import co.ronash.pushe.action.Action;
import co.ronash.pushe.message.notification.NotificationButton;
import co.ronash.pushe.util.JsonArray;
import co.ronash.pushe.util.JsonObject;

import java.util.List;

/**
 * A notification to show: title, content, an optional picture url, the action run on a click and
 * the buttons.
 */
public final class NotificationMessage extends Message {
    public String title;
    public String content;
    public String imageUrl;
    public Action action;
    public List buttons;

    @Override
    public final DownstreamMessageType getType() {
        return DownstreamMessageType.NOTIFICATION;
    }

    /**
     * Writes the keys NotificationParser reads.
     */
    @Override
    public final JsonObject toMap() {
        JsonObject m = super.toMap();
        m.put("title", title);
        m.put("content", content);
        // Absent picture and action keys are left out, and NotificationParser reads them back as
        // null.
        if (imageUrl != null) {
            m.put("image", imageUrl);
        }
        if (action != null) {
            m.put("action", action.toMap());
        }
        // With no button list the key is omitted, while an empty list still writes an empty array.
        if (buttons != null) {
            JsonArray jsonButtons = new JsonArray();
            for (Object entry : buttons) {
                // Every entry must be a NotificationButton; any other type makes this cast throw
                // ClassCastException.
                NotificationButton button = (NotificationButton) entry;
                JsonObject jsonButton = new JsonObject();
                // The int id is written as a string, e.g. 2 becomes "2", which the parser turns
                // back with Integer.parseInt.
                jsonButton.put("id", String.valueOf(button.id));
                jsonButton.put("text", button.text);
                jsonButton.put("icon", button.icon);
                if (button.action != null) {
                    jsonButton.put("action", button.action.toMap());
                }
                jsonButtons.add(jsonButton);
            }
            m.put("buttons", jsonButtons);
        }
        return m;
    }
}
