/*
 * Routes each message that arrives from GCM and keeps counters for sends, errors and deletions. A
 * received bundle is turned into JSON; if it has a status it is parsed as a response to an earlier
 * upstream message and handed to a ResponseTask. Otherwise its numeric type picks a
 * DownstreamMessageType, whose parser builds the message and whose handler factory makes the
 * handler that a DeliverMessageTask runs later. Messages that ask for it get a delivery receipt
 * sent upstream before their handler is scheduled.
 */
package co.ronash.pushe.messaging;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import co.ronash.pushe.handler.MessageHandler;
import co.ronash.pushe.logging.LogBundle;
import co.ronash.pushe.logging.Logger;
import co.ronash.pushe.logging.Stats;
import co.ronash.pushe.message.IncomingResponse;
import co.ronash.pushe.message.ResponseParser;
import co.ronash.pushe.message.downstream.DownstreamMessageType;
import co.ronash.pushe.message.downstream.Message;
import co.ronash.pushe.task.TaskManager;
import co.ronash.pushe.upstream.DeliveryFactory;
import co.ronash.pushe.util.BundleConverter;
import co.ronash.pushe.util.JsonObject;

/**
 * Helper for handling Pushe downstream/upstream messages from GCM.
 */
public final class GcmMessageHandler {
    /**
     * Shared with ResponseTask, which reads it through the handler it holds.
     */
    Context context;

    /**
     * @param context The {@link android.content.Context}.
     */
    public GcmMessageHandler(Context context) {
        this.context = context;
    }

    /**
     * Counts a deleted messages event.
     */
    public final void onDeletedMessages() {
        Stats.increment(this.context, "$stats_deleted_messages");
    }

    /**
     * Records that an upstream message was sent.
     * @param messageId Message ID
     */
    public final void onMessageSent(String messageId) {
        Logger.info("Upstream Message Sent", new LogBundle("Message ID", messageId));
        Stats.increment(this.context, "$stats_acked_messages");
    }

    /**
     * Handle a message received from GCM.
     * @param from The sender.
     * @param bundle The message data.
     */
    public final void onMessageReceived(String from, Bundle bundle) {
        JsonObject data = BundleConverter.fromBundle(bundle);
        // Messages carrying a status are responses to earlier upstream messages
        boolean isResponse = data.getStringOrDefault("status", null) != null;
        // A response the parser cannot read (null) is not scheduled, yet it is still counted below
        // as a received response.
        if (isResponse) {
            IncomingResponse response = new ResponseParser().parse(data);
            if (response != null) {
                TaskManager.getInstance().scheduleAsync(this.context, new ResponseTask(this, response));
                Logger.info("Message Response Received", new LogBundle("Data", data.toString(), "Message Type", response.messageType.toString()));
            }
        }
        // Responses never fall through to the downstream path, whether or not they were parsed.
        if (isResponse) {
            Stats.increment(this.context, "$stats_recv_response");
            return;
        }

        int typeCode;
        // The type field is text; for example "3" gives code 3, while "abc" throws and the message
        // is counted as bad and dropped.
        try {
            typeCode = Integer.parseInt(data.getString("type"));
        } catch (NumberFormatException e) {
            Logger.warning("Invalid Message Type received: %s", data.getString("type"));
            Stats.increment(this.context, "$stats_bad_recv_messages");
            return;
        }
        DownstreamMessageType messageType = DownstreamMessageType.fromCode(typeCode);
        // fromCode gives null for a code with no matching type, so such messages are dropped as
        // bad too.
        if (messageType == null) {
            Logger.warning("Unsupported Message Received: %d", typeCode);
            Stats.increment(this.context, "$stats_bad_recv_messages");
            return;
        }
        Message message = messageType.parser.parse(data);
        // A failure while building the log entry is caught so that it cannot stop the receipt and
        // delivery that follow.
        try {
            Logger.info("Downstream Message Received", new LogBundle("From", from, "Data", data.toString(), "Message Type", messageType.toString()));
        } catch (Exception e) {
            Logger.info("GcmHandler - Unable to show Received Downstream Message - " + e.getLocalizedMessage());
        }
        // The receipt goes through UpstreamSender.send, which on failure stores it and schedules a
        // retry, so sent_deliveries counts attempts, not confirmed sends.
        if (message.requiresDelivery) {
            UpstreamSender upstreamSender = new UpstreamSender(this.context);
            upstreamSender.send(DeliveryFactory.create(message));
            Stats.increment(upstreamSender.context, "$stats_sent_deliveries");
        }
        Stats.increment(this.context, "$stats_recv_messages");
        // The handler is created now, but handle runs only when the task manager executes the
        // DeliverMessageTask.
        MessageHandler messageHandler = messageType.handlerFactory.create(this.context);
        TaskManager.getInstance().scheduleAsync(this.context, new DeliverMessageTask(this, messageHandler, message));
    }

    /**
     * Handle an error with an upstream message.
     * @param messageId Message ID
     * @param error The error.
     */
    public final void onSendError(String messageId, String error) {
        Logger.error("Upstream Message Failed - " + error, new LogBundle("Message ID", messageId, "Error", error));
        Log.e("Pushe", "GCM error: " + error);
        Stats.increment(this.context, "$stats_sent_errors");
    }
}
