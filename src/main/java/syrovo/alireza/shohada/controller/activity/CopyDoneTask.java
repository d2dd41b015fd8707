/*
 * Last step of the asset copy, run through the splash handler: it closes the wait dialog if one
 * was created, then opens the main activity.
 */
package syrovo.alireza.shohada.controller.activity;

import android.content.Intent;

final class CopyDoneTask implements Runnable {

  final AssetCopyTask task;

  CopyDoneTask(AssetCopyTask assetCopyTask) {
    task = assetCopyTask;
  }

  @Override
  public final void run() {
    if (task.activity.progressDialog != null) {
      task.activity.progressDialog.dismiss();
    }
    Intent intent = new Intent(task.activity, ActivityMain.class);
    task.activity.startActivity(intent);
    // Finishing the splash keeps Back from returning to it.
    task.activity.finish();
  }
}
