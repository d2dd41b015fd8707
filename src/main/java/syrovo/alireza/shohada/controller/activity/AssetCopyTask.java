/*
 * Unpacks the bundled shohada.zip asset into the data path and then opens the main screen. The
 * wait dialog and the screen change are posted to the splash activity's handler rather than done
 * directly: CopyProgressDialogTask shows the dialog first, and CopyDoneTask closes it and switches
 * screens on success. An IOException goes to ActivitySplash.showError instead.
 */
package syrovo.alireza.shohada.controller.activity;

import android.content.Context;

import syrovo.alireza.shohada.R;
import syrovo.alireza.shohada.download.ZipExtractor;
import syrovo.alireza.shohada.util.StoragePaths;

import java.io.IOException;
import java.io.InputStream;

final class AssetCopyTask implements Runnable {

  final ActivitySplash activity;

  AssetCopyTask(ActivitySplash splash) {
    activity = splash;
  }

  @Override
  public final void run() {
    activity.handler.post(new CopyProgressDialogTask(this));
    try {
      Context context = activity.getApplicationContext();
      String path = StoragePaths.externalPath + "//.";
      // Uses the app's internal files directory when the path is null or empty.
      String targetPath = path == null || path.length() == 0
          ? context.getFilesDir().getAbsolutePath() : path;
      InputStream raw = context.getAssets().open("shohada.zip");
      ZipExtractor.unzip(raw, targetPath);
      activity.handler.post(new CopyDoneTask(this));
    } catch (IOException e) {
      ActivitySplash
          .showError(activity, activity.getString(R.string.error_name),
              activity.getString(R.string.error_message));
      e.printStackTrace();
    }
  }
}
