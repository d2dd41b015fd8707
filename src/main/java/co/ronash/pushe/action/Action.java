package co.ronash.pushe.action;

import android.content.Context;

import co.ronash.pushe.util.JsonObject;

/**
 * Something done when a notification or one of its buttons is clicked.
 */
public abstract class Action {
    /**
     * The ActionType name of this action.
     */
    public abstract String getName();

    public abstract void execute(Context context);

    /**
     * The map its ActionType's factory rebuilds the action from: "action_type" plus the action's
     * own keys.
     */
    public JsonObject toMap() {
        JsonObject m = new JsonObject();
        m.put("action_type", getName());
        return m;
    }
}
