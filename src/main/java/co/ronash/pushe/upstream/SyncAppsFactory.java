/*
 * Creates and parses messages that report the installed apps for a time range given by two long
 * timestamps.
 */
package co.ronash.pushe.upstream;

import java.util.ArrayList;
import java.util.List;

import co.ronash.pushe.device.PackageData;
import co.ronash.pushe.util.JsonObject;

public final class SyncAppsFactory extends UpstreamFactory {

    public static SyncAppsMessage create(List apps, long fromDate, long toDate) {
        SyncAppsMessage msg = new SyncAppsMessage();
        UpstreamFactory.fillMessageId(msg);
        msg.apps = apps;
        msg.fromDate = fromDate;
        msg.toDate = toDate;
        return msg;
    }


    @Override
    public final UpstreamMessage fromMap(JsonObject map) {
        SyncAppsMessage msg = new SyncAppsMessage();
        UpstreamFactory.readMessageId(msg, map);

        // app_list is an object keyed by package name; the entries do not hold the name
        // themselves, so it is put back into each entry before PackageData.fromMap reads it.
        JsonObject jsonApps = map.getObject("app_list");
        if (jsonApps != null) {
            List apps = new ArrayList();
            for (Object packageName : jsonApps.keySet()) {
                JsonObject jsonApp = jsonApps.getObject((String) packageName);
                jsonApp.put("package_name", packageName);
                apps.add(PackageData.fromMap(jsonApp));
            }
            msg.apps = apps;
        }

        // A missing or non-numeric date leaves the field at 0; the two dates are parsed
        // independently.
        try {
            msg.fromDate = Long.parseLong(map.getString("from_date"));
        } catch (NumberFormatException ignored) {

        }
        try {
            msg.toDate = Long.parseLong(map.getString("to_date"));
        } catch (NumberFormatException ignored) {

        }

        return msg;
    }
}
