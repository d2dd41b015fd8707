/*
 * Share button on the about screen that builds a plain-text share with ShareCompat and opens the
 * system chooser with its own title.
 */
package syrovo.alireza.shohada.controller.activity;

import android.support.v4.app.ShareCompat;
import android.view.View;

final class ShareAppClickListener implements View.OnClickListener {

  final ActivityAbout activity;

  ShareAppClickListener(ActivityAbout about) {
    activity = about;
  }

  @Override
  public final void onClick(View v) {
    ShareCompat.IntentBuilder.from(activity)
        .setChooserTitle("به اشتراک گذاری برنامه")
        .setText("\u200f«خطه مبارک» را در بازار اندروید ببین: \n "
            + "http://cafebazaar.ir/app/?id=org.example.shohada&ref=share")
        .setType("text/plain")
        .startChooser();
  }
}
