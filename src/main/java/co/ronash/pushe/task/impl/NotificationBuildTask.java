/*
 * Builds a notification for the NotificationMessage stored under the data's message_id, then
 * removes that message from MessageStore. Missing data, id or message, or a stored message of
 * another type, end in FAILURE; a NotificationException asks for a reschedule, up to a limit of 5.
 */
package co.ronash.pushe.task.impl;

import android.content.Context;

import co.ronash.pushe.core.controller.NotificationController;
import co.ronash.pushe.logging.LogBundle;
import co.ronash.pushe.logging.Logger;
import co.ronash.pushe.message.MessageNotFoundException;
import co.ronash.pushe.message.MessageStore;
import co.ronash.pushe.message.downstream.NotificationMessage;
import co.ronash.pushe.task.PushTask;
import co.ronash.pushe.task.TaskType;
import co.ronash.pushe.util.JsonObject;
import co.ronash.pushe.util.NotificationException;

import com.google.android.gms.gcm.GcmNetworkManager;

public final class NotificationBuildTask extends PushTask {

    @Override
    public final int run(Context context, JsonObject taskData) {
        if (taskData == null) {
            Logger.warning("No data given to Notification Build Task");
            return GcmNetworkManager.RESULT_FAILURE;
        }

        String msgId = taskData.getStringOrDefault("message_id", null);
        if (msgId == null) {
            Logger.error("No message id given in Notification Build Task");
            return GcmNetworkManager.RESULT_FAILURE;
        }

        NotificationMessage msg;
        try {
            // A stored message of another class fails the cast and is treated as invalid rather
            // than retried.
            msg = (NotificationMessage) MessageStore.getInstance().getMessage(context, msgId);
        } catch (MessageNotFoundException e) {
            Logger.errorWithData("Message not found in Notification Build Task",
                    new LogBundle("Message ID", msgId));
            return GcmNetworkManager.RESULT_FAILURE;
        } catch (ClassCastException e) {
            Logger.errorWithData("Invalid message given to Notification Build Task",
                    new LogBundle("Message ID", msgId));
            return GcmNetworkManager.RESULT_FAILURE;
        }

        try {
            new NotificationController(context).buildNotification(msg);
        } catch (NotificationException e) {
            // The message stays stored so the retry can load it again; with a limit of 5,
            // runGcmTask turns the reschedule from the sixth run into FAILURE.
            return GcmNetworkManager.RESULT_RESCHEDULE;
        }

        // Removal happens only after the notification was built, so the cast-failure and
        // reschedule paths leave the message stored.
        MessageStore.getInstance().removeMessage(context, msg);

        return GcmNetworkManager.RESULT_SUCCESS;
    }

    @Override
    public final TaskType getType() {
        return TaskType.NOTIFICATION_BUILD;
    }

    @Override
    public final int getMaxRetries() {
        return 5;
    }
}
