/*
 * Sends upstream messages through GCM, adding location, device and app identity and a timestamp to
 * each message's data. send calls sendDirect and, when that throws, stores the message and
 * schedules an UPSTREAM_SEND task carrying its ID so it can be sent again later. sendDirect may
 * first ask the network provider for a fresh location fix, then builds the bundle and sends it.
 */
package co.ronash.pushe.messaging;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

import co.ronash.pushe.SenderInfo;
import co.ronash.pushe.device.DeviceIdentifier;
import co.ronash.pushe.location.LocationPermissionException;
import co.ronash.pushe.location.LocationTracker;
import co.ronash.pushe.logging.LogBundle;
import co.ronash.pushe.logging.Logger;
import co.ronash.pushe.logging.Stats;
import co.ronash.pushe.message.MessageStore;
import co.ronash.pushe.upstream.UpstreamMessage;
import co.ronash.pushe.task.TaskManager;
import co.ronash.pushe.task.TaskType;
import co.ronash.pushe.util.BundleConverter;
import co.ronash.pushe.util.DataException;
import co.ronash.pushe.util.JsonObject;
import co.ronash.pushe.util.PushException;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class UpstreamSender {
    Context context;

    public UpstreamSender(Context context) {
        this.context = context;
    }

    public final void send(UpstreamMessage upstreamMessage) {
        try {
            sendDirect(upstreamMessage, true);
        } catch (IOException | LocationPermissionException | PushException e) {
            // Keep the message and schedule a retry
            Logger.error("Sending Upstream Message failed - " + e.getLocalizedMessage(), new LogBundle("Message ID", upstreamMessage.messageId, "Message Type", upstreamMessage.getType().toString()));
            // Only the message ID goes into the task data; the full message is kept in
            // MessageStore.
            MessageStore.store(this.context, upstreamMessage);
            JsonObject jsonObject = new JsonObject();
            jsonObject.put("message_id", upstreamMessage.messageId);
            TaskManager.getInstance().scheduleTaskWithData(this.context, TaskType.UPSTREAM_SEND, jsonObject);
        }
    }

    public final void sendDirect(UpstreamMessage upstreamMessage, boolean requestLocation) throws PushException, IOException, LocationPermissionException {
        // With requestLocation false this step is skipped and whatever location the tracker
        // already has is used.
        if (requestLocation) {
            try {
                if (LocationTracker.isNetworkProviderEnabled(this.context)) {
                    LocationTracker tracker = LocationTracker.getInstance();
                    tracker.refreshLastKnown(this.context);
                    // Request a new location if none is known or the last one is older than an hour
                    if (!(tracker.lastLocation != null && new Date().getTime() - tracker.lastLocation.getTime() < 3600000)) {
                        // requestSingleUpdate reports to the tracker later on the main looper, so
                        // this message may still go out with the older location or none; a later
                        // send can pick up the new fix.
                        LocationTracker.getLocationManager(this.context).requestSingleUpdate(LocationManager.NETWORK_PROVIDER, tracker, this.context.getMainLooper());
                        Logger.info("Sending upstream - Can't find good location", new LogBundle("Message ID", upstreamMessage.messageId, "Message Type", upstreamMessage.getType().toString()));
                    }
                }
            } catch (DataException e) {
                // A DataException only skips the location request; sending continues.
                Logger.debug("Location permissions not available");
            }
        }
        // The attempt is counted before sending, so failed sends raise send_attempts but not
        // sent_messages.
        Stats.increment(this.context, "$stats_send_attempts");
        Location location = null;
        // The tracker is read again so that a fix which arrived meanwhile is used; a DataException
        // here just leaves location null.
        try {
            LocationTracker currentTracker = LocationTracker.getInstance();
            currentTracker.refreshLastKnown(this.context);
            location = currentTracker.lastLocation;
        } catch (DataException e) {
        }
        JsonObject jsonObject = upstreamMessage.toMap();
        if (location != null) {
            jsonObject.put("lat", location.getLatitude() + "");
            jsonObject.put("long", location.getLongitude() + "");
        } else {
            jsonObject.put("lat", "0");
            jsonObject.put("long", "0");
        }
        DeviceIdentifier deviceIdentifier = new DeviceIdentifier(context);
        try {
            // A missing app token is only logged; the message is still sent, without app_token.
            jsonObject.put("app_token", SenderInfo.getInstance(this.context).getAppToken());
        } catch (PushException e) {
            Logger.warning("Upstream sender - Can't get appToken: " + e.getLocalizedMessage());
        }
        jsonObject.put("device_id", deviceIdentifier.getDeviceId());
        // The timestamp uses the device's default time zone; Locale.US keeps the yyyy/MM/dd
        // HH:mm:ss digits in ASCII form.
        jsonObject.put("timestamp", new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US).format(new Date()));
        jsonObject.put("instance_id", SenderInfo.getInstance(this.context).getInstanceId());
        jsonObject.put("android_id", deviceIdentifier.getAndroidId());
        Bundle bundle = BundleConverter.toBundle(jsonObject);
        Logger.info("Sending Upstream Message", new LogBundle("Message ID", upstreamMessage.messageId, "Message Type", upstreamMessage.getType().toString(), "Data", bundle.toString(), "Size", jsonObject.toJSONObject().toString().length() + ""));
        // The message is addressed to the sender ID at gcm.googleapis.com; an IOException thrown
        // here reaches send, which stores the message for retry.
        GoogleCloudMessaging.getInstance(this.context).send(SenderInfo.getInstance(this.context).getSenderId() + "@gcm.googleapis.com", upstreamMessage.messageId, -1L, bundle);
        Stats.increment(this.context, "$stats_sent_messages");
    }
}
