/*
 * Shares the text of the ActivityShahidDetails it was given as plain text through a chooser, or
 * shows a toast when there is no text.
 */
package syrovo.alireza.shohada.controller.activity;

import android.support.v4.app.ShareCompat;
import android.view.View;
import android.widget.Toast;

import syrovo.alireza.shohada.R;

final class ShareVasiatClickListener implements android.view.View.OnClickListener {
    final ActivityShahidDetails activity;

    ShareVasiatClickListener(final ActivityShahidDetails activity){
        this.activity=activity;
    }
    @Override
    public final void onClick(View v) {
        // Follows the same empty rule as onCreate: no file, a null element, or empty text all
        // count as missing.
        if(activity.vasiat == null || (activity.vasiat[0] == null || activity.vasiat[0].equals("")))
        {
            Toast.makeText(activity,R.string.vasiat_not_exist,Toast.LENGTH_LONG).show();
        }else
            ShareCompat.IntentBuilder.from(activity).setChooserTitle(R.string.share_intent_title).setText("وصیت نامه شهید "+activity.shahidName+":\n"+activity.vasiat[0]).setType("text/plain").startChooser();
    }
}
