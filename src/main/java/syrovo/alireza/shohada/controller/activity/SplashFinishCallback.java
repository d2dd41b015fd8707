/*
 * Dialog button callback that finishes the splash activity without dismissing the dialog itself,
 * unlike SplashErrorDismissCallback.
 */
package syrovo.alireza.shohada.controller.activity;

final class SplashFinishCallback implements com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback {

  final ActivitySplash activity;

  SplashFinishCallback(ActivitySplash activitySplash) {
    activity = activitySplash;
  }

  @Override
  public final void onClick(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
    activity.finish();
  }
}
