/*
 * Holds metadata for one installed package; fromMap fills it from a JsonObject, reading the two
 * timestamps as decimal strings.
 */
package co.ronash.pushe.device;

import co.ronash.pushe.util.JsonObject;

/**
 * Represents an installed package
 */
public final class PackageData {
    public String packageName;
    public String version;
    public long firstInstallTime;
    public long lastUpdateTime;
    public String installer;

    public static PackageData fromMap(JsonObject map) {
        PackageData packageData = new PackageData();
        packageData.packageName = map.getStringOrDefault("package_name", null);
        packageData.version = map.getStringOrDefault("version", null);
        packageData.installer = map.getStringOrDefault("installer", null);
        // "0" is passed as the default for a missing key, and text that is not a long, such as
        // "12a" or an empty string, also ends as 0, so 0 stands for both absent and unreadable.
        try {
            packageData.firstInstallTime =
                    Long.parseLong(map.getStringOrDefault("first_install_time", "0"));
        } catch (NumberFormatException e) {
            packageData.firstInstallTime = 0;
        }
        try {
            packageData.lastUpdateTime =
                    Long.parseLong(map.getStringOrDefault("last_update_time", "0"));
        } catch (NumberFormatException e) {
            packageData.lastUpdateTime = 0;
        }

        return packageData;
    }
}
