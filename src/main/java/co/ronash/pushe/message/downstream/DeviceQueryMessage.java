package co.ronash.pushe.message.downstream;

/**
 * A server's request for the device's data: QUERY_LOCATION uses openApp, SYNC_APPS the date range.
 */
public final class DeviceQueryMessage extends Message {
    DownstreamMessageType type;
    public boolean openApp;
    public long fromDate;
    public long toDate;

    @Override
    public final DownstreamMessageType getType() {
        return type;
    }
}
