/*
 * Upstream message listing apps as an app_list object keyed by package name, together with
 * from_date and to_date written as decimal strings.
 */
package co.ronash.pushe.upstream;

import java.util.List;

import co.ronash.pushe.device.PackageData;
import co.ronash.pushe.util.JsonObject;

public final class SyncAppsMessage extends UpstreamMessage {
    List apps;
    long fromDate;
    long toDate;

    @Override
    public final UpstreamType getType() {
        return UpstreamType.SYNC_APPS;
    }

    @Override
    public final JsonObject toMap() {
        JsonObject m = super.toMap();

        JsonObject jsonApps = new JsonObject();
        // A null list still produces an empty app_list object, so the key is always present.
        if (apps != null) {
            for (Object entry : apps) {
                PackageData app = (PackageData) entry;
                JsonObject jsonApp = new JsonObject();
                jsonApp.put("package_name", app.packageName);
                jsonApp.put("version", app.version);
                if (app.installer != null) {
                    jsonApp.put("installer", app.installer);
                }
                // Zero install or update times are treated as unknown and left out of the entry.
                if (app.firstInstallTime != 0) {
                    jsonApp.put("first_install_time", String.valueOf(app.firstInstallTime));
                }
                if (app.lastUpdateTime != 0) {
                    jsonApp.put("last_update_time", String.valueOf(app.lastUpdateTime));
                }

                // The package name ends up only as the map key, not inside the entry, which is the
                // shape SyncAppsFactory.fromMap expects.
                jsonApp.remove("package_name");
                jsonApps.put(app.packageName, jsonApp);
            }
        }
        m.put("app_list", jsonApps);
        m.put("from_date", String.valueOf(fromDate));
        m.put("to_date", String.valueOf(toDate));
        return m;
    }
}
