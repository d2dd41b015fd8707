package co.ronash.pushe.action;

import co.ronash.pushe.util.JsonObject;

public abstract class ActionFactory {
    public abstract Action createAction(JsonObject data);
}
