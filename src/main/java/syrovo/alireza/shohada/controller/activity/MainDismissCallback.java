package syrovo.alireza.shohada.controller.activity;

final class MainDismissCallback implements com.afollestad.materialdialogs.v {

  final ActivityMain activity;

  MainDismissCallback(ActivityMain main) {
    activity = main;
  }

  @Override
  public final void a(com.afollestad.materialdialogs.h dialog) {
    dialog.dismiss();
  }
}
