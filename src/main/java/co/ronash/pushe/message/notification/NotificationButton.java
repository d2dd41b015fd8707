package co.ronash.pushe.message.notification;

import co.ronash.pushe.action.Action;

/**
 * A notification button. icon names the app drawable "ic_" + icon; action may be null.
 */
public final class NotificationButton {
    public int id;
    public String text;
    public String icon;
    public Action action;
}
