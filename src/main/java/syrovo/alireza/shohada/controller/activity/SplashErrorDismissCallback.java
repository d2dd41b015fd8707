package syrovo.alireza.shohada.controller.activity;

final class SplashErrorDismissCallback implements com.afollestad.materialdialogs.v {

  final SplashErrorDialogTask task;

  SplashErrorDismissCallback(SplashErrorDialogTask splashErrorDialogTask) {
    task = splashErrorDialogTask;
  }

  @Override
  public final void a(com.afollestad.materialdialogs.h dialog) {
    dialog.dismiss();
    task.activity.finish();
  }
}
