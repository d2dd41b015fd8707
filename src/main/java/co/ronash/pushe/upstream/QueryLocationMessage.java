/*
 * Upstream message with the device's public IP, ISP and network type plus an open_app flag. The
 * flag is always written as "true" or "false", while the three lookup fields are written only when
 * non-null.
 */
package co.ronash.pushe.upstream;

import co.ronash.pushe.util.JsonObject;

public final class QueryLocationMessage extends UpstreamMessage {
    boolean openApp;
    String ip;
    String isp;
    String networkType;

    @Override
    public final UpstreamType getType() {
        return UpstreamType.QUERY_LOCATION;
    }

    @Override
    public final JsonObject toMap() {
        JsonObject m = super.toMap();
        m.put("open_app", String.valueOf(openApp));
        if (ip != null) {
            m.put("ip", ip);
        }
        if (isp != null) {
            m.put("isp", isp);
        }
        if (networkType != null) {
            m.put("network_type", networkType);
        }
        return m;
    }
}
