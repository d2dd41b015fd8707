package co.ronash.pushe.message.downstream;

import co.ronash.pushe.handler.MessageHandlerFactory;
import co.ronash.pushe.handler.downstream.DeviceQueryHandlerFactory;
import co.ronash.pushe.handler.downstream.NotificationHandlerFactory;

public enum DownstreamMessageType {
    /**
     * The code is the "type" value of the received data. Each takes the code of the UpstreamType of
     * the same name: a request for the device's location or apps is answered upstream with that
     * type.
     */
    NOTIFICATION(1, new NotificationParser(), new NotificationHandlerFactory()),
    QUERY_LOCATION(11, new DeviceQueryParser(), new DeviceQueryHandlerFactory()),
    SYNC_APPS(14, new DeviceQueryParser(), new DeviceQueryHandlerFactory());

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
            case 11:
                return QUERY_LOCATION;
            case 14:
                return SYNC_APPS;
        }
        return null;
    }
}
