/*
 * Search button handler on the main screen that opens the search activity with a fade-in and
 * fade-out transition. overridePendingTransition must follow startActivity directly for the
 * transition to apply.
 */
package syrovo.alireza.shohada.controller.activity;

import android.content.Intent;
import android.view.View;

import syrovo.alireza.shohada.R;

final class MainSearchClickListener implements View.OnClickListener {

  final ActivityMain activity;

  MainSearchClickListener(ActivityMain main) {
    activity = main;
  }

  @Override
  public final void onClick(View v) {
    Intent intent = new Intent(activity, ActivitySearch.class);
    activity.startActivity(intent);
    activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
  }
}
