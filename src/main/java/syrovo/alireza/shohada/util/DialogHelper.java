package syrovo.alireza.shohada.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.afollestad.materialdialogs.h;
import com.afollestad.materialdialogs.n;
import com.afollestad.materialdialogs.v;

/**
 * class used in creating Material Design Dialogs
 */
public final class DialogHelper
{
    /**
     * Converts using 160 dpi as the baseline density, for example 10 dp on a 480 dpi screen gives
     * 10 * 3 = 30 px.
     */
    public static float dpToPx(float dp, Context context)
    {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return dp * (metrics.densityDpi / 160f);
    }

    /**
     * Builds a dialog that cannot be dismissed by back or outside touch; the caller must close it
     * in code.
     */
    public static h createSimpleDialog(String title, String content, Context context)
    {
        h dialog = new n(context)
                .a(title)
                .b(content)
                .c(null)
                .a(true, 0)
                .a("font_farsi_main.ttf", "font_farsi_main.ttf")
                .h();
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * Unlike the simple dialog, this one can be cancelled, and then neither callback needs to run.
     */
    public static h createDialog(String title, String content, String positiveText, String negativeText, Activity activity, v positiveCallback, v negativeCallback)
    {
        h dialog = new n(activity)
                .a(title)
                .b(content)
                .c(positiveText)
                .d(negativeText)
                .a("font_farsi_main.ttf", "font_farsi_main.ttf")
                .a(positiveCallback)
                .b(negativeCallback)
                .h();


        dialog.setCancelable(true);
        return dialog;
    }
}
