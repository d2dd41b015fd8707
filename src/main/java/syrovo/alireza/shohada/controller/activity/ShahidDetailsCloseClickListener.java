/*
 * Click listener for the back icon in ActivityShahidDetails; it finishes that activity.
 */
package syrovo.alireza.shohada.controller.activity;

import android.view.View;

final class ShahidDetailsCloseClickListener implements android.view.View.OnClickListener {
    final ActivityShahidDetails activity;

    ShahidDetailsCloseClickListener(final ActivityShahidDetails activityShahidDetails) {
        this.activity=activityShahidDetails;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
