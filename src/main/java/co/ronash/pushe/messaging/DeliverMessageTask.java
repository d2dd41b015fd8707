/*
 * Wraps one parsed downstream message and the handler made for its type as an async task, so that
 * handling happens when the task manager executes it rather than inside the receiving call.
 */
package co.ronash.pushe.messaging;

import android.content.Context;

import co.ronash.pushe.handler.MessageHandler;
import co.ronash.pushe.message.downstream.Message;
import co.ronash.pushe.task.PendingTask;

final class DeliverMessageTask extends PendingTask {
    final MessageHandler receiver;
    final Message message;
    final GcmMessageHandler handler;

    DeliverMessageTask(GcmMessageHandler handler, MessageHandler receiver, Message message) {
        this.handler = handler;
        this.receiver = receiver;
        this.message = message;
    }

    @Override
    public final void execute(Context context) {
        this.receiver.handle(this.message);
    }
}
