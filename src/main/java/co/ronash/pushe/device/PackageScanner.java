/*
 * Reads installed-package metadata through the PackageManager of the given context.
 * listInstalledApps turns each non-system PackageInfo into a PackageData with name, version name,
 * install and update times and installer. getInstallerName returns the installer of this app's own
 * package.
 */
package co.ronash.pushe.device;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Retrieves metadata for installed apps
 */
public final class PackageScanner {
    private Context context;

    public PackageScanner(Context context) {
        this.context = context;
    }

    /**
     * Returns a list of all installed non-system packages
     */
    public final List listInstalledApps() {
        // The list is returned raw but holds only PackageData items; it is empty when every
        // package is a system package.
        List packageList = new ArrayList<PackageData>();
        PackageManager packageManager = context.getPackageManager();

        // Flags of 0 request no extra PackageInfo sections, which is enough for names, versions
        // and timestamps.
        List<PackageInfo> installedPackages = packageManager.getInstalledPackages(0);

        for (PackageInfo packageInfo : installedPackages) {
            // Keeps only packages without the system flag.
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != ApplicationInfo.FLAG_SYSTEM) {
                PackageData packageData = new PackageData();
                packageData.packageName = packageInfo.packageName;
                packageData.version = packageInfo.versionName;
                // Both times come from PackageInfo as milliseconds since the epoch.
                packageData.firstInstallTime = packageInfo.firstInstallTime;
                packageData.lastUpdateTime = packageInfo.lastUpdateTime;
                try {
                    // Stays null when the platform reports no installer, for example for a
                    // sideloaded package.
                    packageData.installer = packageManager.getInstallerPackageName(packageInfo.packageName);
                } catch (IllegalArgumentException ignored) {
                    // Do not add installer if package is not found
                }
                packageList.add(packageData);
            }
        }

        return packageList;
    }

    /**
     * Returns null when the installer is unknown or this app's package cannot be found.
     */
    public final String getInstallerName() {
        String installerPackageName = null;
        PackageManager packageManager = context.getPackageManager();

        try {
            installerPackageName = packageManager.getInstallerPackageName(context.getPackageName());
        } catch (IllegalArgumentException ignored) {
            // Do not add installer if package is not found
        }

        return installerPackageName;
    }
}
