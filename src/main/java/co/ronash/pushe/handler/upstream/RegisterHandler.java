package co.ronash.pushe.handler.upstream;

import android.util.Log;

import co.ronash.pushe.SenderInfo;
import co.ronash.pushe.handler.ResponseHandler;
import co.ronash.pushe.logging.Logger;
import co.ronash.pushe.message.IncomingResponse;

/**
 * A successful register response completes Pushe registration (token state 2), which ends the
 * PUSHE_REGISTER retries. Any other status leaves state 1, so registration is sent again.
 */
public final class RegisterHandler extends ResponseHandler {

    @Override
    public final void handleResponse(IncomingResponse response) {
        if ("success".equals(response.status)) {
            SenderInfo.getInstance(context).setTokenState(2);
            Log.i("Pushe", "Successfully registered to Pushe");
        } else {
            Logger.warning("Pushe registration failed with status %s", response.status);
        }
    }
}
