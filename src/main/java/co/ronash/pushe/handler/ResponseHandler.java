package co.ronash.pushe.handler;

import android.content.Context;

import co.ronash.pushe.message.IncomingResponse;

/**
 * Handles the server's responses to one upstream type. One instance lives in the UpstreamType, so
 * forContext sets the context for the next call and returns the same instance.
 */
public abstract class ResponseHandler {
    protected Context context;

    public final ResponseHandler forContext(Context context) {
        this.context = context;
        return this;
    }

    public abstract void handleResponse(IncomingResponse response);
}
