/*
 * Creates the "please wait / copying file" dialog for the asset copy and shows it. It is stored in
 * the splash activity's progressDialog field, where CopyDoneTask and SplashErrorDialogTask look
 * for it to dismiss it.
 */
package syrovo.alireza.shohada.controller.activity;

import syrovo.alireza.shohada.R;
import syrovo.alireza.shohada.util.DialogHelper;

final class CopyProgressDialogTask implements Runnable {

  final AssetCopyTask task;

  CopyProgressDialogTask(AssetCopyTask assetCopyTask) {
    task = assetCopyTask;
  }

  @Override
  public final void run() {
    task.activity.progressDialog = DialogHelper
        .createSimpleDialog(task.activity.getString(R.string.please_wait),
            task.activity.getString(R.string.copying_file), task.activity);
    task.activity.progressDialog.show();
  }
}
