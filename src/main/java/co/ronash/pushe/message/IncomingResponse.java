package co.ronash.pushe.message;

import co.ronash.pushe.upstream.UpstreamType;
import co.ronash.pushe.util.JsonArray;

/**
 * The server's answer to upstream messages of one type.
 */
public final class IncomingResponse {
    public UpstreamType messageType;
    /**
     * "success" when the server accepted the messages.
     */
    public String status;
    /**
     * Ids of the upstream messages answered; empty when the response names none.
     */
    public JsonArray ids;
}
