package co.ronash.pushe.handler.downstream;

import android.content.Context;

import co.ronash.pushe.handler.MessageHandler;
import co.ronash.pushe.message.MessageStore;
import co.ronash.pushe.message.downstream.Message;
import co.ronash.pushe.task.TaskManager;
import co.ronash.pushe.task.TaskType;
import co.ronash.pushe.util.JsonObject;

/**
 * Stores the notification message and schedules NOTIFICATION_BUILD for it; the task removes the
 * message once the notification is shown.
 */
public final class NotificationHandler extends MessageHandler {

    public NotificationHandler(Context context) {
        super(context);
    }

    @Override
    public final void handle(Message message) {
        MessageStore.store(context, message);
        JsonObject taskData = new JsonObject();
        taskData.put("message_id", message.messageId);
        TaskManager.getInstance().scheduleTaskWithData(context, TaskType.NOTIFICATION_BUILD, taskData);
    }
}
