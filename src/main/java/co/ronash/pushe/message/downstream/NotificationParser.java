/*
 * Builds a NotificationMessage from received data: the common keys first, then the text fields
 * with empty defaults, the click action and an optional button list. The message's action and each
 * button's action all go through parseAction, which picks an action type by its name and lets that
 * type's factory read the remaining keys. Bad button ids and unknown action types are logged and
 * skipped rather than failing the whole message.
 */
package co.ronash.pushe.message.downstream;

import co.ronash.pushe.action.Action;
import co.ronash.pushe.action.ActionType;
import co.ronash.pushe.logging.Logger;
import co.ronash.pushe.message.notification.NotificationButton;
import co.ronash.pushe.util.JsonArray;
import co.ronash.pushe.util.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads "title", "content", "image" (picture url), "action" ({"action_type": ..., plus the action's
 * own keys}) and "buttons" (a list of {"id", "text", "icon", "action"}).
 */
public final class NotificationParser extends MessageParser {

    @Override
    public final Message parse(JsonObject data) {
        NotificationMessage msg = new NotificationMessage();
        MessageParser.readCommon(msg, data);
        msg.title = data.getStringOrDefault("title", "");
        msg.content = data.getStringOrDefault("content", "");
        // Unlike title and content, a missing picture stays null so toMap can leave the key out.
        msg.imageUrl = data.getStringOrDefault("image", null);
        msg.action = parseAction(data.get("action"));

        Object jsonButtons = data.get("buttons");
        // A missing or non-array value leaves buttons null, so no button list is kept.
        if (jsonButtons instanceof JsonArray) {
            List buttons = new ArrayList();
            for (Object entry : (JsonArray) jsonButtons) {
                // Each entry is cast to JsonObject; any other kind of entry throws
                // ClassCastException and stops the parse.
                JsonObject jsonButton = (JsonObject) entry;
                NotificationButton button = new NotificationButton();
                try {
                    // A missing id reads as "0", and a malformed one such as "x1" is logged while
                    // the id keeps its default of 0.
                    button.id = Integer.parseInt(jsonButton.getStringOrDefault("id", "0"));
                } catch (NumberFormatException e) {
                    Logger.warning("Invalid notification button id: %s", jsonButton.getStringOrDefault("id", ""));
                }
                button.text = jsonButton.getStringOrDefault("text", "");
                button.icon = jsonButton.getStringOrDefault("icon", "");
                button.action = parseAction(jsonButton.get("action"));
                buttons.add(button);
            }
            msg.buttons = buttons;
        }
        return msg;
    }

    /**
     * Null when there is no action or its type is unknown.
     */
    private static Action parseAction(Object actionData) {
        // Anything that is not a JSON object, such as a plain string, counts as no action.
        if (!(actionData instanceof JsonObject)) {
            return null;
        }
        String actionTypeStr = ((JsonObject) actionData).getStringOrDefault("action_type", null);
        ActionType actionType = ActionType.fromName(actionTypeStr);
        if (actionType == null) {
            Logger.warning("Unknown notification action type: %s", actionTypeStr);
            return null;
        }
        // The factory reads the action's own keys from the same object that holds action_type.
        return actionType.factory.createAction((JsonObject) actionData);
    }
}
