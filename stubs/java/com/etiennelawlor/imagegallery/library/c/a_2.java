// Stand-in for the image-gallery library's utility class (com.etiennelawlor.imagegallery.library, ImageGalleryUtils):
// dp to pixels, the screen width and whether the screen is in landscape, under the short names the app calls.
package com.etiennelawlor.imagegallery.library.c;

import android.content.Context;
import android.content.res.Configuration;

public final class a_2 {

    private a_2() {
    }

    /** dp converted to pixels for the context's display density. */
    public static int a(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** Screen width in pixels. */
    public static int a(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** True in landscape orientation. */
    public static boolean b(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
