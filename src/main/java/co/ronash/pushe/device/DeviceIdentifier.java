/*
 * Produces a device id string: the IMEI from TelephonyManager when READ_PHONE_STATE is granted and
 * it returns one, otherwise "NO-IMEI_" plus twelve characters cut from the install identifier.
 * getAndroidId separately reads the ANDROID_ID secure setting.
 */
package co.ronash.pushe.device;

import android.Manifest;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import co.ronash.pushe.util.DataException;
import co.ronash.pushe.util.PermissionUtils;

/**
 * Generates device ids if necessary and returns them for analytics purposes.
 */
public final class DeviceIdentifier {
    private Context context;

    public DeviceIdentifier(Context context) {
        this.context = context;
    }

    public final String getDeviceId() {
        String deviceId = null;

        // Try to retrieve IMEI
        try {
            if (PermissionUtils.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                deviceId = tm.getDeviceId();
            } else {
                // Throwing here only jumps to the empty catch, so deviceId stays null and the
                // fallback below runs.
                throw new DataException(Manifest.permission.READ_PHONE_STATE);
            }
        } catch (DataException ignored) {
        }

        // Also reached when permission is granted but getDeviceId returns null.
        if (deviceId == null) {
            // IMEI retrieval was not successful, derive an id from the install identifier
            new InstallIdentifier(context);
            // The constructor runs before the static getId call, and its instance is not kept.
            String installId = InstallIdentifier.getId().toString();
            int beginIndex = 0;
            int endIndex = 12;
            // A 36-character id gives characters 4 to 15; an id of 12 to 16 characters gives 0 to
            // 11; one shorter than 12 makes substring throw StringIndexOutOfBoundsException.
            if (installId.length() > 16) {
                beginIndex = 4;
                endIndex = 16;
            }
            installId = installId.substring(beginIndex, endIndex);
            deviceId = "NO-IMEI_" + installId;
        }

        return deviceId;
    }

    public final String getAndroidId() {
        return Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }
}
