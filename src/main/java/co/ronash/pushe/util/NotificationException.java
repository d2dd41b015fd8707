package co.ronash.pushe.util;

public final class NotificationException extends Exception {
    /**
     * The NotificationActions this exception was raised for.
     */
    final NotificationActions notification;

    public NotificationException(final NotificationActions notification, final String message) {
        super(message);
        this.notification = notification;
    }
}
