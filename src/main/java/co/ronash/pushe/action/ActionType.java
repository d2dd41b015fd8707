package co.ronash.pushe.action;

public enum ActionType {
    APP_OPEN("app_open", new AppOpenActionFactory()),
    URL_OPEN("url_open", new UrlOpenActionFactory());

    /**
     * The "action_type" value in notification data.
     */
    public String actionName;
    public ActionFactory factory;

    ActionType(String actionName, ActionFactory factory) {
        this.actionName = actionName;
        this.factory = factory;
    }

    /**
     * Returns null for an unknown name, including null.
     */
    public static ActionType fromName(String name) {
        for (ActionType actionType : values()) {
            if (actionType.actionName.equals(name))
                return actionType;
        }
        return null;
    }
}
