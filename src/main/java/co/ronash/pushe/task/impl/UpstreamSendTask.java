/*
 * Sends a stored upstream message, looked up in MessageStore by the data's message_id, directly
 * through UpstreamSender and deletes it from the store once sent. Missing data, an unknown id or a
 * downstream message end in FAILURE; send errors return RESCHEDULE.
 */
package co.ronash.pushe.task.impl;

import android.content.Context;

import co.ronash.pushe.location.LocationPermissionException;
import co.ronash.pushe.logging.LogBundle;
import co.ronash.pushe.logging.Logger;
import co.ronash.pushe.message.PushMessage;
import co.ronash.pushe.message.MessageDirection;
import co.ronash.pushe.message.MessageNotFoundException;
import co.ronash.pushe.message.MessageStore;
import co.ronash.pushe.upstream.UpstreamMessage;
import co.ronash.pushe.messaging.UpstreamSender;
import co.ronash.pushe.task.PushTask;
import co.ronash.pushe.task.TaskType;
import co.ronash.pushe.util.JsonObject;
import co.ronash.pushe.util.PushException;

import com.google.android.gms.gcm.GcmNetworkManager;

import java.io.IOException;

public final class UpstreamSendTask extends PushTask {

    @Override
    public final int run(Context context, JsonObject taskData) {
        if (taskData == null) {
            Logger.warning("No data given to UpstreamSendTask, possibly because of a clean data");
            return GcmNetworkManager.RESULT_FAILURE;
        }

        String messageId = taskData.getStringOrDefault("message_id", null);

        PushMessage message;
        try {
            message = MessageStore.getInstance().getMessage(context, messageId);
        } catch (MessageNotFoundException e) {
            Logger.errorWithData("Invalid message id given for Upstream Send Task",
                    new LogBundle("Message ID", messageId));
            return GcmNetworkManager.RESULT_FAILURE;
        }


        // Checked before the cast below, so only upstream-direction messages reach the cast to
        // UpstreamMessage.
        if (!MessageDirection.UPSTREAM.equals(message.getDirection())) {
            Logger.error("Downstream message given for Upstream Send Task");
            return GcmNetworkManager.RESULT_FAILURE;
        }

        try {
            new UpstreamSender(context).sendDirect((UpstreamMessage) message, false);
        } catch (IOException | PushException | LocationPermissionException e) {
            Logger.warning("Sending Upstream Message failed - " + e.getLocalizedMessage());
            return GcmNetworkManager.RESULT_RESCHEDULE;
        }

        MessageStore.getInstance().removeMessage(context, message);
        return GcmNetworkManager.RESULT_SUCCESS;
    }

    @Override
    public final TaskType getType() {
        return TaskType.UPSTREAM_SEND;
    }
}
