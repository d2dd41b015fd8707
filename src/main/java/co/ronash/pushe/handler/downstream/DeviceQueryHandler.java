package co.ronash.pushe.handler.downstream;

import android.content.Context;

import co.ronash.pushe.device.PackageScanner;
import co.ronash.pushe.handler.MessageHandler;
import co.ronash.pushe.message.downstream.DeviceQueryMessage;
import co.ronash.pushe.message.downstream.DownstreamMessageType;
import co.ronash.pushe.message.downstream.Message;
import co.ronash.pushe.messaging.UpstreamSender;
import co.ronash.pushe.upstream.QueryLocationFactory;
import co.ronash.pushe.upstream.SyncAppsFactory;
import co.ronash.pushe.upstream.UpstreamMessage;

/**
 * Answers a request upstream: QUERY_LOCATION with the public ip and network type, SYNC_APPS with
 * the installed non-system apps. UpstreamSender stores and retries the answer if sending fails.
 */
public final class DeviceQueryHandler extends MessageHandler {

    public DeviceQueryHandler(Context context) {
        super(context);
    }

    @Override
    public final void handle(Message message) {
        DeviceQueryMessage query = (DeviceQueryMessage) message;
        UpstreamMessage answer;
        if (query.getType() == DownstreamMessageType.QUERY_LOCATION) {
            answer = QueryLocationFactory.create(context, query.openApp);
        } else {
            answer = SyncAppsFactory.create(new PackageScanner(context).listInstalledApps(), query.fromDate, query.toDate);
        }
        new UpstreamSender(context).send(answer);
    }
}
