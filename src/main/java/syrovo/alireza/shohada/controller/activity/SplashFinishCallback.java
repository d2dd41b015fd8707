package syrovo.alireza.shohada.controller.activity;

final class SplashFinishCallback implements com.afollestad.materialdialogs.v {

  final ActivitySplash activity;

  SplashFinishCallback(ActivitySplash activitySplash) {
    activity = activitySplash;
  }

  @Override
  public final void a(com.afollestad.materialdialogs.h dialog) {
    activity.finish();
  }
}
