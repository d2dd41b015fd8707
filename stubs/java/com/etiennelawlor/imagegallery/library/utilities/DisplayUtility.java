// Stand-in for the image-gallery library's display utility (com.etiennelawlor.imagegallery.library.utilities):
// dp to pixels, the screen width and whether the screen is in landscape.
package com.etiennelawlor.imagegallery.library.utilities;

import android.content.Context;
import android.content.res.Configuration;

public final class DisplayUtility {

    private DisplayUtility() {
    }

    /** dp converted to pixels for the context's display density. */
    public static int dp2px(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** Screen width in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** True in landscape orientation. */
    public static boolean isInLandscapeMode(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
