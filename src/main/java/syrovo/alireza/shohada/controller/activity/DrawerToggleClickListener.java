/*
 * Click handler for the main screen's drawer button; it opens or closes the drawer on the END
 * edge, the same edge that CloseDrawerTask and OpenDrawerTask use.
 */
package syrovo.alireza.shohada.controller.activity;

import android.view.Gravity;
import android.view.View;

final class DrawerToggleClickListener implements View.OnClickListener {

  final ActivityMain activity;

  DrawerToggleClickListener(ActivityMain main) {
    activity = main;
  }

  @Override
  public final void onClick(View v) {
    assert activity.drawerLayout != null;
    // Close the drawer if open, else open it
    if (activity.drawerLayout.isDrawerOpen(Gravity.END)) {
      activity.drawerLayout.closeDrawer(Gravity.END);
    } else {
      activity.drawerLayout.openDrawer(Gravity.END);
    }
  }
}
