/*
 * Dialog button callback that finishes the main activity; unlike MainDismissCallback, it does not
 * dismiss the dialog itself.
 */
package syrovo.alireza.shohada.controller.activity;

final class MainExitCallback implements com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback {

  final ActivityMain activity;

  MainExitCallback(ActivityMain main) {
    activity = main;
  }

  @Override
  public final void onClick(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
    activity.finish();
  }
}
