/*
 * Dialog button callback on the main screen that only dismisses the dialog and leaves the activity
 * running, unlike MainExitCallback.
 */
package syrovo.alireza.shohada.controller.activity;

final class MainDismissCallback implements com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback {

  final ActivityMain activity;

  MainDismissCallback(ActivityMain main) {
    activity = main;
  }

  @Override
  public final void onClick(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
    dialog.dismiss();
  }
}
