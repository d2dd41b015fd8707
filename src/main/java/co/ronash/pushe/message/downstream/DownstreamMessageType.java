package co.ronash.pushe.message.downstream;

import co.ronash.pushe.handler.MessageHandlerFactory;
import co.ronash.pushe.handler.downstream.NotificationHandlerFactory;

public enum DownstreamMessageType {
    /**
     * The code is the "type" value of the received data.
     */
    NOTIFICATION(1, new NotificationParser(), new NotificationHandlerFactory());

    int code;
    public MessageParser parser;
    public MessageHandlerFactory handlerFactory;

    DownstreamMessageType(int code, MessageParser parser, MessageHandlerFactory handlerFactory) {
        this.code = code;
        this.parser = parser;
        this.handlerFactory = handlerFactory;
    }

    /**
     * Unknown codes return null.
     */
    public static DownstreamMessageType fromCode(int code) {
        switch (code) {
            case 1:
                return NOTIFICATION;
        }
        return null;
    }
}
