/*
 * Click handler on the certificate screen that opens the intro activity at page 0. The main screen
 * and the ActivityMazarLocation screen open the same activity at pages 1 and 2.
 */
package syrovo.alireza.shohada.controller.activity;

import android.content.Intent;
import android.view.View;

final class CertificateIntroClickListener implements View.OnClickListener {

  final ActivityCertificate activity;

  CertificateIntroClickListener(ActivityCertificate activityCertificate) {
    activity = activityCertificate;
  }

  @Override
  public final void onClick(View v) {
    Intent intent = new Intent(activity, ActivityMainIntro.class);
    intent.putExtra(ActivityMainIntro.EXTRA_PAGE, 0);
    activity.startActivity(intent);
  }
}
