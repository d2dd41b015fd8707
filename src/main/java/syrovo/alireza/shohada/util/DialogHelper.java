/*
 * Converts dp to pixels and builds MaterialDialogs that use the same font for title and content: a
 * non-cancelable spinner dialog and a cancelable two-button dialog. The dialogs are built but not
 * shown, so callers must call show().
 */
package syrovo.alireza.shohada.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * class used in creating Material Design Dialogs
 */
public final class DialogHelper
{
    public static float dpToPx(float dp, Context context)
    {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Scales by densityDpi / 160; at 480 dpi, 16 dp becomes 48 px. The float cast keeps 240
        // dpi at a factor of 1.5 instead of truncating to 1.
        return dp * (metrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT);
    }

    public static MaterialDialog createSimpleDialog(String title, String content, Context context)
    {
        // An indeterminate spinner with no button. Since it cannot be cancelled, only code can
        // close it.
        MaterialDialog dialog = new MaterialDialog.Builder(context)
                .title(title)
                .content(content)
                .positiveText(null)
                .progress(true, 0)
                .typeface("font_farsi_main.ttf", "font_farsi_main.ttf")
                .build();
        dialog.setCancelable(false);
        return dialog;
    }

    public static MaterialDialog createDialog(String title, String content, String positiveText, String negativeText, Activity activity, MaterialDialog.SingleButtonCallback positiveCallback, MaterialDialog.SingleButtonCallback negativeCallback)
    {
        MaterialDialog dialog = new MaterialDialog.Builder(activity)
                .title(title)
                .content(content)
                .positiveText(positiveText)
                .negativeText(negativeText)
                .typeface("font_farsi_main.ttf", "font_farsi_main.ttf")
                .onPositive(positiveCallback)
                .onNegative(negativeCallback)
                .build();


        // The user can dismiss it with back, besides the two buttons.
        dialog.setCancelable(true);
        return dialog;
    }
}
