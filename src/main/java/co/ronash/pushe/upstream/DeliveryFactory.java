/*
 * Builds delivery acknowledgements: create makes one for a received downstream message with a
 * fresh id, and fromMap rebuilds one from the JSON form written by DeliveryMessage.toMap.
 */
package co.ronash.pushe.upstream;

import co.ronash.pushe.message.downstream.Message;
import co.ronash.pushe.util.JsonObject;

public final class DeliveryFactory extends UpstreamFactory {

    public static DeliveryMessage create(Message originalMessage) {

        // The acknowledgement gets its own new id; the received message's id is kept only as the
        // reference back to it.
        String originalMessageId = originalMessage.messageId;
        DeliveryMessage deliveryMessage = new DeliveryMessage();
        UpstreamFactory.fillMessageId(deliveryMessage);
        deliveryMessage.originalMessageId = originalMessageId;
        return deliveryMessage;
    }

    @Override
    public final UpstreamMessage fromMap(JsonObject map) {
        DeliveryMessage deliveryMessage = new DeliveryMessage();
        UpstreamFactory.readMessageId(deliveryMessage, map);
        deliveryMessage.originalMessageId = map.getString("original_message_id");
        return deliveryMessage;
    }
}
