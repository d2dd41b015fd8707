/*
 * Classifies the device as tablet or phone from the screen size class in the current resource
 * configuration; it never returns BROWSER.
 */
package co.ronash.pushe.device;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Detects the type of display screen for current device (Phone/Tablet)
 */
public final class ScreenTypeDetector {
    public Context context;

    public ScreenTypeDetector(Context context) {
        this.context = context;
    }

    public final DeviceType getScreenType() {
        Configuration configuration = context.getResources().getConfiguration();
        // The masked size is compared as a number: LARGE and XLARGE count as tablet, while SMALL,
        // NORMAL and UNDEFINED, which is 0, count as phone.
        boolean isTablet = (configuration.screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        return isTablet ? DeviceType.TABLET : DeviceType.PHONE;
    }
}
