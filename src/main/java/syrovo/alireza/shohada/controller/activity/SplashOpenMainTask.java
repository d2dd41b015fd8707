/*
 * Runnable that leaves the splash screen for the main activity, finishing the splash so Back does
 * not return to it.
 */
package syrovo.alireza.shohada.controller.activity;

import android.content.Intent;

final class SplashOpenMainTask implements Runnable {

  final ActivitySplash activity;

  SplashOpenMainTask(ActivitySplash splash) {
    activity = splash;
  }

  @Override
  public final void run() {
    Intent intent = new Intent(activity, ActivityMain.class);
    activity.startActivity(intent);
    activity.finish();
  }
}
