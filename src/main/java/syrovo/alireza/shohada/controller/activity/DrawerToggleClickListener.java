package syrovo.alireza.shohada.controller.activity;

import android.view.View;

final class DrawerToggleClickListener implements View.OnClickListener {

  private static final boolean assertionsDisabled;
  final ActivityMain activity;

  DrawerToggleClickListener(ActivityMain main) {
    activity = main;
  }

  @Override
  public final void onClick(View v) {
    if (!assertionsDisabled && activity.drawerLayout == null) {
      throw new AssertionError();
    }
    // 8388613 is Gravity.END: close the drawer if open, else open it
    if (activity.drawerLayout.isDrawerOpen(8388613)) {
      activity.drawerLayout.closeDrawer(8388613);
    } else {
      activity.drawerLayout.openDrawer(8388613);
    }
  }

  static {
    assertionsDisabled = !ActivityMain.class.desiredAssertionStatus();
  }
}
