/*
 * Click listener that finishes the ActivityAbout it was given, closing that screen.
 */
package syrovo.alireza.shohada.controller.activity;

import android.view.View;

final class AboutFinishClickListener implements android.view.View.OnClickListener {
    final ActivityAbout activity;

    AboutFinishClickListener(final ActivityAbout activity){
        this.activity=activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
