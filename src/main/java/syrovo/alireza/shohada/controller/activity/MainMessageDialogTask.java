/*
 * Shows a message dialog on the main screen after first dismissing and clearing any wait dialog
 * held in progressDialog. OK sits in the negative-button slot with no positive button, and its
 * callback, MessageDismissCallback, only dismisses the dialog.
 */
package syrovo.alireza.shohada.controller.activity;

import syrovo.alireza.shohada.R;
import syrovo.alireza.shohada.util.DialogHelper;

final class MainMessageDialogTask implements Runnable {

  final ActivityMain activity;
  final String title;
  final String message;

  MainMessageDialogTask(ActivityMain main, String title, String message) {
    activity = main;
    this.title = title;
    this.message = message;
  }

  @Override
  public final void run() {
    if (activity.progressDialog != null) {
      activity.progressDialog.dismiss();
      activity.progressDialog = null;
    }
    DialogHelper.createDialog(title, message, null, activity.getString(R.string.ok_name),
        activity, null, new MessageDismissCallback(this)).show();
  }
}
