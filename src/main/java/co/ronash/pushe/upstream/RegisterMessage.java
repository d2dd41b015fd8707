/*
 * Upstream registration message carrying device identity, hardware, software and app version
 * details, serialised as string values with the enum fields written as their codes.
 */
package co.ronash.pushe.upstream;

import co.ronash.pushe.device.DeviceType;
import co.ronash.pushe.device.OsType;
import co.ronash.pushe.util.JsonObject;

public final class RegisterMessage extends UpstreamMessage {
    String deviceId;
    String androidId;
    DeviceType media;
    OsType osType;
    String osVersion;
    String brand;
    String model;
    String screenSize;
    String operator;
    String installer;
    String token;
    String appVersion;
    int appVersionCode;
    String pusheVersion;
    int pusheVersionCode;
    String playServicesVersion;

    @Override
    public final UpstreamType getType() {
        return UpstreamType.REGISTER;
    }

    @Override
    public final JsonObject toMap() {
        JsonObject m = super.toMap();
        m.put("device_id", deviceId);
        m.put("android_id", androidId);
        m.put("media", media.code);
        m.put("os_type", osType.code);
        m.put("os_version", osVersion);
        m.put("brand", brand);
        m.put("model", model);
        m.put("screen_size", screenSize);
        // A null SIM operator is left out of the map, so fromMap finds the key missing.
        if (operator != null) {
            m.put("operator", operator);
        }
        // A null installer is sent as "direct", so parsing such a message back yields "direct"
        // rather than null.
        if (installer != null) {
            m.put("installer", installer);
        } else {
            m.put("installer", "direct");
        }
        m.put("token", token);
        m.put("app_version", appVersion);
        // Version codes are ints written as decimal strings, e.g. 9001 becomes "9001", and fromMap
        // parses them back.
        m.put("app_version_code", String.valueOf(appVersionCode));
        m.put("pushe_version", pusheVersion);
        m.put("pushe_version_code", String.valueOf(pusheVersionCode));
        m.put("google_play_services_version", playServicesVersion);
        return m;
    }
}
