/*
 * Click handler on the main screen that opens the intro activity at page 1; the certificate and
 * ActivityMazarLocation screens use pages 0 and 2.
 */
package syrovo.alireza.shohada.controller.activity;

import android.content.Intent;
import android.view.View;

final class MainIntroClickListener implements View.OnClickListener {

  final ActivityMain activity;

  MainIntroClickListener(ActivityMain main) {
    activity = main;
  }

  @Override
  public final void onClick(View v) {
    Intent intent = new Intent(activity, ActivityMainIntro.class);
    intent.putExtra(ActivityMainIntro.EXTRA_PAGE, 1);
    activity.startActivity(intent);
  }
}
