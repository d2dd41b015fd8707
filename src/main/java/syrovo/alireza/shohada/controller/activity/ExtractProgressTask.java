/*
 * Runs through the main activity's handler when extraction starts. It creates the same "please
 * wait / copying file" dialog that the asset copy uses and stores it in
 * ActivityMain.progressDialog, the field MainMessageDialogTask later dismisses and clears.
 */
package syrovo.alireza.shohada.controller.activity;

import syrovo.alireza.shohada.R;
import syrovo.alireza.shohada.util.DialogHelper;

final class ExtractProgressTask implements Runnable {

  final ExtractDownloadTask task;

  ExtractProgressTask(ExtractDownloadTask extractDownloadTask) {
    task = extractDownloadTask;
  }

  @Override
  public final void run() {
    task.task.parent.clickHandler.activity.progressDialog =
        DialogHelper
            .createSimpleDialog(task.task.parent.clickHandler.activity
                .getString(R.string.please_wait),
                task.task.parent.clickHandler.activity
                    .getString(R.string.copying_file),
                task.task.parent.clickHandler.activity);
    task.task.parent.clickHandler.activity.progressDialog.show();
  }
}
