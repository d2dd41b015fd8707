/*
 * Click handler on the ActivityMazarLocation screen that opens the intro activity at page 2; the
 * certificate and main screens use pages 0 and 1.
 */
package syrovo.alireza.shohada.controller.activity;

import android.content.Intent;
import android.view.View;

final class MazarIntroClickListener implements View.OnClickListener {

  final ActivityMazarLocation activity;

  MazarIntroClickListener(ActivityMazarLocation activityMazarLocation) {
    activity = activityMazarLocation;
  }

  @Override
  public final void onClick(View v) {
    Intent intent = new Intent(activity, ActivityMainIntro.class);
    intent.putExtra(ActivityMainIntro.EXTRA_PAGE, 2);
    activity.startActivity(intent);
  }
}
