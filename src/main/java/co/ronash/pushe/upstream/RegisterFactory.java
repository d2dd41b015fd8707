/*
 * Builds the registration message that describes this device and app, and parses it back from
 * JSON. create gathers ids from DeviceIdentifier, the screen type and installer from the given
 * detectors, system build fields, display size, SIM operator, the token from SenderInfo, app and
 * library versions and the Play services version. fromMap reverses RegisterMessage.toMap and turns
 * the numeric version codes back from strings.
 */
package co.ronash.pushe.upstream;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.WindowManager;

import co.ronash.pushe.SenderInfo;
import co.ronash.pushe.PlayServicesUtils;
import co.ronash.pushe.device.DeviceIdentifier;
import co.ronash.pushe.device.DeviceType;
import co.ronash.pushe.device.OsType;
import co.ronash.pushe.device.PackageScanner;
import co.ronash.pushe.device.ScreenTypeDetector;
import co.ronash.pushe.logging.Logger;
import co.ronash.pushe.util.JsonObject;

import java.util.Locale;

public final class RegisterFactory extends UpstreamFactory {

    public static RegisterMessage create(Context context, DeviceIdentifier deviceIdentifier, ScreenTypeDetector screenTypeDetector, PackageScanner packageScanner) {
        RegisterMessage message = new RegisterMessage();
        UpstreamFactory.fillMessageId(message);
        message.deviceId = deviceIdentifier.getDeviceId();
        message.androidId = deviceIdentifier.getAndroidId();
        message.media = screenTypeDetector.getScreenType();
        message.osType = OsType.ANDROID;
        message.osVersion = Build.VERSION.RELEASE;
        message.model = Build.MODEL;
        message.brand = Build.MANUFACTURER;

        // The display size comes through the detector's own context rather than the context
        // argument; on a 1080 by 1920 display the result is "1080x1920".
        WindowManager wm = (WindowManager) screenTypeDetector.context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Locale.US keeps the digits in ASCII whatever the device locale is.
        message.screenSize = String.format(Locale.US, "%dx%d", size.x, size.y);

        TelephonyManager telMngr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        message.operator = telMngr.getSimOperatorName();

        message.installer = packageScanner.getInstallerName();

        message.token = SenderInfo.getInstance(context).getToken();
        // If the package lookup fails, a warning is logged, appVersion stays null and
        // appVersionCode stays 0; registration still goes ahead.
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            message.appVersion = info.versionName;
            message.appVersionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.warning("Getting application version failed");
        }
        // The library version name and code are fixed here and sent as pushe_version and
        // pushe_version_code.
        message.pusheVersion = "0.9.1";
        message.pusheVersionCode = 9001;

        message.playServicesVersion = PlayServicesUtils.getPlayServicesVersion(context);

        return message;
    }

    @Override
    public final UpstreamMessage fromMap(JsonObject map) {
        RegisterMessage message = new RegisterMessage();
        UpstreamFactory.readMessageId(message, map);
        message.deviceId = map.getString("device_id");
        message.androidId = map.getString("android_id");
        message.model = map.getString("model");
        // os_type and media are stored as codes and turned back into enum values by their own
        // fromCode methods.
        message.osType = OsType.fromCode(map.getString("os_type"));
        message.media = DeviceType.fromCode(map.getString("media"));
        message.brand = map.getString("brand");
        message.osVersion = map.getString("os_version");
        message.screenSize = map.getString("screen_size");
        message.operator = map.getString("operator");
        message.installer = map.getString("installer");
        message.token = map.getString("token");
        message.playServicesVersion = map.getString("google_play_services_version");
        message.appVersion = map.getString("app_version");

        // A missing or non-numeric code makes parseInt throw NumberFormatException; the warning is
        // logged and the field keeps its default 0. The same rule applies to the library version
        // code below.
        try {
            message.appVersionCode = Integer.parseInt(map.getString("app_version_code"));
        } catch (NumberFormatException e) {
            Logger.warning("Invalid value for app version code: ", map.getString("app_version_code"));
        }
        message.pusheVersion = map.getString("pushe_version");
        try {
            message.pusheVersionCode = Integer.parseInt(map.getString("pushe_version_code"));
        } catch (NumberFormatException e) {
            Logger.warning("Invalid value for pushe version code: ", map.getString("pushe_version_code"));
        }
        return message;
    }
}
