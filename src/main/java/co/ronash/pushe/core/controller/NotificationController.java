package co.ronash.pushe.core.controller;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import co.ronash.pushe.message.downstream.NotificationMessage;
import co.ronash.pushe.messaging.ImageDownloader;
import co.ronash.pushe.task.TaskManager;
import co.ronash.pushe.task.TaskType;
import co.ronash.pushe.util.IdGenerator;
import co.ronash.pushe.util.JsonObject;
import co.ronash.pushe.util.NotificationActions;
import co.ronash.pushe.util.NotificationException;

/**
 * Builds and shows the notification of a downstream notification message. Clicks and dismissals
 * come back as NOTIFICATION_HANDLE task intents.
 */
public final class NotificationController {
    private Context context;

    public NotificationController(Context context) {
        this.context = context;
    }

    /**
     * Throws when the message's picture cannot be downloaded, so the build can be retried later.
     */
    public final void buildNotification(NotificationMessage message) throws NotificationException {
        int notificationId = IdGenerator.nextRandomInt();
        NotificationActions notificationActions = new NotificationActions(context, message, notificationId);

        Notification.Builder builder = new Notification.Builder(context);
        builder.setSmallIcon(context.getApplicationInfo().icon);
        builder.setContentTitle(message.title);
        builder.setContentText(message.content);
        builder.setAutoCancel(true);
        builder.setContentIntent(PendingIntent.getService(context, IdGenerator.nextRandomInt(),
                notificationActions.createActionIntent(message.action, null), 0));

        JsonObject dismissExtras = new JsonObject();
        dismissExtras.put("notification_id", String.valueOf(notificationId));
        dismissExtras.put("original_message_id", message.messageId);
        dismissExtras.put("response_action", "dismissed");
        builder.setDeleteIntent(PendingIntent.getService(context, IdGenerator.nextRandomInt(),
                TaskManager.createTaskIntent(context, TaskType.NOTIFICATION_HANDLE, dismissExtras), 0));

        if (message.imageUrl != null) {
            Bitmap picture = ImageDownloader.downloadBitmap(message.imageUrl);
            if (picture == null)
                throw new NotificationException(notificationActions, "Downloading notification picture failed");
            builder.setStyle(new Notification.BigPictureStyle().bigPicture(picture).setSummaryText(message.content));
        }

        notificationActions.addNotificationActions(builder);

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android 8 a notification is shown only on a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                    new NotificationChannel("pushe", "Pushe", NotificationManager.IMPORTANCE_DEFAULT));
            builder.setChannelId("pushe");
        }
        notificationManager.notify(notificationId, builder.build());
    }
}
