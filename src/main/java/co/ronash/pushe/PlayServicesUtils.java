package co.ronash.pushe;

import android.content.Context;
import android.content.pm.PackageManager;

public final class PlayServicesUtils {
    private static final String PLAY_SERVICES_PACKAGE = "com.google.android.gms";

    /**
     * True when the Google Play services package is installed on the device.
     */
    public static boolean isGcmAvailable(Context context) {
        try {
            context.getPackageManager().getPackageInfo(PLAY_SERVICES_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The installed Google Play services version name, or null when it is not installed.
     */
    public static String getPlayServicesVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(PLAY_SERVICES_PACKAGE, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
