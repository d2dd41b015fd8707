package co.ronash.pushe.action;

import co.ronash.pushe.util.JsonObject;

public final class UrlOpenActionFactory extends ActionFactory {

    @Override
    public final Action createAction(JsonObject data) {
        UrlOpenAction action = new UrlOpenAction();
        action.url = data.getStringOrDefault("url", null);
        return action;
    }
}
