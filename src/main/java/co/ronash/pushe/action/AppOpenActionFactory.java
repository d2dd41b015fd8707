package co.ronash.pushe.action;

import co.ronash.pushe.util.JsonObject;

public final class AppOpenActionFactory extends ActionFactory {

    @Override
    public final Action createAction(JsonObject data) {
        return new AppOpenAction();
    }
}
