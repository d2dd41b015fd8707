/*
 * Reports whether the calling process or this app holds a permission, and returns true only when
 * it is granted.
 */
package co.ronash.pushe.util;

import android.content.Context;
import android.content.pm.PackageManager;

public final class PermissionUtils {
    public static boolean hasPermission(final Context context, final String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
