/*
 * Handles a user's response to a notification described in taskData: it cancels the notification,
 * runs an attached action, logs the response and sends an upstream report built by
 * NotificationFactory. The steps do not depend on each other's success, and the only result
 * returned is SUCCESS.
 */
package co.ronash.pushe.task.impl;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import co.ronash.pushe.action.ActionType;
import co.ronash.pushe.logging.LogBundle;
import co.ronash.pushe.logging.Logger;
import co.ronash.pushe.upstream.NotificationFactory;
import co.ronash.pushe.upstream.NotificationMessage;
import co.ronash.pushe.messaging.UpstreamSender;
import co.ronash.pushe.task.PushTask;
import co.ronash.pushe.task.TaskType;
import co.ronash.pushe.util.JsonObject;

import com.google.android.gms.gcm.GcmNetworkManager;

public final class NotificationHandleTask extends PushTask {

    @Override
    public final int run(Context context, JsonObject taskData) {
        Integer notificationId;
        try {
            // A non-numeric notification_id only skips the cancel and dialog close; the remaining
            // steps still run.
            notificationId = Integer.parseInt(taskData.getString("notification_id"));
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                    .cancel(notificationId);
            // Any response other than dismissed, for example clicked, also broadcasts
            // ACTION_CLOSE_SYSTEM_DIALOGS so the notification shade closes.
            if (!taskData.getStringOrDefault("response_action", "").equals("dismissed")) {
                context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
            }
        } catch (NumberFormatException e) {
            Logger.error("Invalid notification id %s", taskData.getString("notification_id"));
        }

        // The action object is optional; a missing or unknown action_type is skipped, otherwise
        // its ActionType factory builds and executes it.
        JsonObject actionData = taskData.getObject("action");
        if (actionData != null) {
            String actionTypeStr = actionData.getStringOrDefault("action_type", null);

            if (actionTypeStr != null) {
                ActionType actionType = ActionType.fromName(actionTypeStr);
                if (actionType == null) {
                    Logger.error("Attempted to handle invalid Action Type: %s", actionTypeStr);
                } else {
                    actionType.factory.createAction(actionData).execute(context);
                }
            }
        }

        String messageId = taskData.getStringOrDefault("original_message_id", "");
        String responseAction = taskData.getStringOrDefault("response_action", "");
        String responseBtnIdStr = taskData.getStringOrDefault("response_btn_id", null);
        Integer responseBtnId = null;
        // Integer.parseInt throws NumberFormatException on null as well, so a missing or
        // non-numeric button id leaves responseBtnId null.
        try {
            responseBtnId = Integer.parseInt(responseBtnIdStr);
        } catch (NumberFormatException ignored) {
        }

        if (responseAction.equals("clicked"))
            Logger.debugWithData("Notification Clicked", new LogBundle(
                    "Message ID", messageId,
                    "Button ID", responseBtnIdStr
            ));
        else if (responseAction.equals("dismissed"))
            Logger.debugWithData("Notification Dismissed", new LogBundle(
                    "Message ID", messageId
            ));
        else
            Logger.warningWithData("Invalid RESPONSE_ACTION on notification",
                    new LogBundle("Message ID", messageId,
                            responseAction, responseAction));

        // The report goes out for every response, including unrecognised ones that only produced
        // the warning above.
        NotificationMessage msg = NotificationFactory.create(messageId, responseAction, responseBtnId);
        new UpstreamSender(context).send(msg);

        return GcmNetworkManager.RESULT_SUCCESS;
    }

    @Override
    public final TaskType getType() {
        return TaskType.NOTIFICATION_HANDLE;
    }
}
