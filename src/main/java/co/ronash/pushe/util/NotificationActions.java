/*
 * Adds action buttons to an Android notification built from a NotificationMessage. Each button
 * becomes a PendingIntent for a NOTIFICATION_HANDLE task. Its extras carry the button's action
 * map, the notification id, the message id and the button id, so the task can tell which button of
 * which notification was pressed.
 */
package co.ronash.pushe.util;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import co.ronash.pushe.AppResources;
import co.ronash.pushe.action.Action;
import co.ronash.pushe.message.notification.NotificationButton;
import co.ronash.pushe.message.downstream.NotificationMessage;
import co.ronash.pushe.task.TaskManager;
import co.ronash.pushe.task.TaskType;

import java.util.List;

public final class NotificationActions {
    public Context context;
    public NotificationMessage message;
    public int notificationId;

    public NotificationActions(final Context context, final NotificationMessage message, final int notificationId) {
        this.context = context;
        this.message = message;
        this.notificationId = notificationId;
    }

    /**
     * responseBtnID is stored as given, response_action is always "clicked", and the notification
     * id is sent as text.
     */
    public final Intent createActionIntent(final Action action, final String responseBtnID) {
        final JsonObject actionExtras = new JsonObject();
        // The action map is taken from the action argument, and added only when there is one.
        if (action != null) {
            actionExtras.put("action", action.toMap());
        }
        actionExtras.put("notification_id", String.valueOf(this.notificationId));
        actionExtras.put("original_message_id", this.message.messageId);
        actionExtras.put("response_action", "clicked");
        actionExtras.put("response_btn_id", responseBtnID);

        return TaskManager.createTaskIntent(
                context,
                TaskType.NOTIFICATION_HANDLE,
                actionExtras);
    }

    public final void addNotificationActions(final Notification.Builder builder){
        if (this.message.buttons != null) {
            for (final NotificationButton button : (List<NotificationButton>) this.message.buttons) {
                // The icon name maps to a drawable resource name, so "thumbs-up" becomes
                // ic_thumbs_up; a button with a null icon throws NullPointerException here.
                final String actionIconName = "ic_" + button.icon.replaceAll("[- ]", "_");

                int actionIconId = context.getResources().
                        getIdentifier(actionIconName, "drawable", context.getPackageName());

                // getIdentifier returns 0 when no drawable has that name, so the app's empty icon
                // is used instead.
                if (actionIconId == 0) {
                    actionIconId = AppResources.ic_empty;
                }

                // A random request code keeps each button's PendingIntent separate, because
                // intents that differ only in their extras would otherwise match and share one.
                final PendingIntent pi = PendingIntent.getService(
                        this.context,
                        IdGenerator.nextRandomInt(),
                        createActionIntent(button.action, String.valueOf(button.id)),
                        0);
                builder.addAction(actionIconId, button.text, pi);
            }
        }
    }
}
