/*
 * Click handler that closes the certificate screen by finishing its activity, which returns to the
 * screen beneath it.
 */
package syrovo.alireza.shohada.controller.activity;

import android.view.View;

final class CertificateCloseClickListener implements View.OnClickListener {

  final ActivityCertificate activity;

  CertificateCloseClickListener(ActivityCertificate activityCertificate) {
    activity = activityCertificate;
  }

  @Override
  public final void onClick(View v) {
    activity.finish();
  }
}
