package syrovo.alireza.shohada.controller.activity;

final class MainExitCallback implements com.afollestad.materialdialogs.v {

  final ActivityMain activity;

  MainExitCallback(ActivityMain main) {
    activity = main;
  }

  @Override
  public final void a(com.afollestad.materialdialogs.h dialog) {
    activity.finish();
  }
}
