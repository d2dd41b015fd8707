/*
 * Closes the ActivityMazarLocation screen by finishing it when the bound view is clicked.
 */
package syrovo.alireza.shohada.controller.activity;

import android.view.View;

final class MazarCloseClickListener implements View.OnClickListener {

  final ActivityMazarLocation activity;

  MazarCloseClickListener(ActivityMazarLocation activityMazarLocation) {
    activity = activityMazarLocation;
  }

  @Override
  public final void onClick(View v) {
    activity.finish();
  }
}
