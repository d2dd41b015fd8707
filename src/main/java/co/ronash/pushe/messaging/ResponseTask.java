/*
 * Runs, as an async task, the response handler registered for the message type of a response
 * received from GCM.
 */
package co.ronash.pushe.messaging;

import android.content.Context;

import co.ronash.pushe.handler.ResponseHandler;
import co.ronash.pushe.message.IncomingResponse;
import co.ronash.pushe.task.PendingTask;

final class ResponseTask extends PendingTask {
    final GcmMessageHandler handler;
    final IncomingResponse response;

    ResponseTask(GcmMessageHandler handler, IncomingResponse response) {
        this.handler = handler;
        this.response = response;
    }

    @Override
    public final void execute(Context context) {
        // Types with no response handler leave this null, and the response is then ignored without
        // error.
        ResponseHandler responseHandler = this.response.messageType.responseHandler;
        if (responseHandler != null) {
            // The handler is bound to the originating GcmMessageHandler's context, not to the context
            // given to execute.
            responseHandler.forContext(this.handler.context).handleResponse(this.response);
        }
    }
}
