/*
 * OK callback for the splash error dialog that dismisses the dialog and then finishes the splash
 * activity, so the app ends there instead of moving on.
 */
package syrovo.alireza.shohada.controller.activity;

final class SplashErrorDismissCallback implements com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback {

  final SplashErrorDialogTask task;

  SplashErrorDismissCallback(SplashErrorDialogTask splashErrorDialogTask) {
    task = splashErrorDialogTask;
  }

  @Override
  public final void onClick(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
    dialog.dismiss();
    task.activity.finish();
  }
}
