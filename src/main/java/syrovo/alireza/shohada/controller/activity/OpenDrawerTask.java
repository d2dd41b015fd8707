/*
 * Runnable that opens the main activity's drawer from the END edge, for posting to a handler.
 */
package syrovo.alireza.shohada.controller.activity;

import android.view.Gravity;

final class OpenDrawerTask implements Runnable {

  final ActivityMain activity;

  OpenDrawerTask(ActivityMain main) {
    activity = main;
  }

  @Override
  public final void run() {
    activity.drawerLayout.openDrawer(Gravity.END);
  }
}
