/*
 * Links each upstream message kind to its wire code, the factory that rebuilds it from JSON, and
 * an optional response handler, which only REGISTER has.
 */
package co.ronash.pushe.upstream;

import co.ronash.pushe.handler.ResponseHandler;
import co.ronash.pushe.handler.upstream.RegisterHandler;

public enum UpstreamType {
    NOTIFICATION(1, new NotificationFactory(), null),
    DELIVERY(2, new DeliveryFactory(), null),
    REGISTER(10, new RegisterFactory(), new RegisterHandler()),
    SYNC_APPS(14, new SyncAppsFactory(), null),
    QUERY_LOCATION(11, new QueryLocationFactory(), null);

    int code;
    public UpstreamFactory factory;
    public ResponseHandler responseHandler;

    UpstreamType(int code, UpstreamFactory factory, ResponseHandler handler) {
        this.code = code;
        this.factory = factory;
        this.responseHandler = handler;
    }

    /**
     * Maps a wire code back to its constant. Codes differ from declaration positions, so the
     * ordinal cannot stand in for them, and any other code such as 3 returns null.
     */
    public static UpstreamType fromCode(int code) {
        switch (code) {
            case 10:
                return REGISTER;
            case 1:
                return NOTIFICATION;
            case 2:
                return DELIVERY;
            case 14:
                return SYNC_APPS;
            case 11:
                return QUERY_LOCATION;
        }
        return null;
    }
}
