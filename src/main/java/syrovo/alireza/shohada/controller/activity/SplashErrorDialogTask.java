/*
 * Shows the splash screen's error dialog. It first dismisses and clears the copy wait dialog, then
 * shows the title and message with a single OK button. That button's callback,
 * SplashErrorDismissCallback, closes the splash activity.
 */
package syrovo.alireza.shohada.controller.activity;

import syrovo.alireza.shohada.R;
import syrovo.alireza.shohada.util.DialogHelper;

final class SplashErrorDialogTask implements Runnable {

  final ActivitySplash activity;
  final String title;
  final String message;

  SplashErrorDialogTask(ActivitySplash activitySplash, String title, String message) {
    activity = activitySplash;
    this.title = title;
    this.message = message;
  }

  @Override
  public final void run() {
    activity.progressDialog.dismiss();
    activity.progressDialog = null;
    DialogHelper.createDialog(title, message, null, activity.getString(R.string.ok_name),
        activity, null, new SplashErrorDismissCallback(this)).show();
  }
}
