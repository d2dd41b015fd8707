/*
 * Checked exception that carries a message and the NotificationActions it concerns, stored for
 * package access.
 */
package co.ronash.pushe.util;

public final class NotificationException extends Exception {
    final NotificationActions notificationActions;

    public NotificationException(final NotificationActions notificationActions, final String message) {
        super(message);
        this.notificationActions = notificationActions;
    }
}
