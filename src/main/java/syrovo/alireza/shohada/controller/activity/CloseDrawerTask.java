/*
 * Runnable that closes the main activity's drawer on the END edge; MainItemClickListener posts it
 * with a 400 ms delay after most item clicks.
 */
package syrovo.alireza.shohada.controller.activity;

import android.view.Gravity;

final class CloseDrawerTask implements Runnable {

  final MainItemClickListener handler;

  CloseDrawerTask(MainItemClickListener mainItemClickListener) {
    handler = mainItemClickListener;
  }

  @Override
  public final void run() {
    handler.activity.drawerLayout.closeDrawer(Gravity.END);
  }
}
