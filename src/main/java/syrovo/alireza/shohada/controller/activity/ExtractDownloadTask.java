/*
 * Runs on its own thread after the high-resolution download finishes. It posts a wait dialog
 * through the main activity's handler, deletes the existing .shohada folder, unzips the downloaded
 * archive into the extract path and then removes the archive. Both success and failure are
 * reported through ActivityMain.showMessage.
 */
package syrovo.alireza.shohada.controller.activity;

import syrovo.alireza.shohada.R;
import syrovo.alireza.shohada.download.ZipExtractor;
import syrovo.alireza.shohada.util.StoragePaths;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

final class ExtractDownloadTask implements Runnable {

  final DownloadDoneListener task;

  ExtractDownloadTask(DownloadDoneListener downloadDoneListener) {
    task = downloadDoneListener;
  }

  @Override
  public final void run() {
    task.parent.clickHandler.activity.handler.post(new ExtractProgressTask(this));
    File mKheteFile = new File(StoragePaths.externalPath + "/.shohada");
    try {
      // The old data folder is removed before the downloaded archive is extracted
      if (mKheteFile.exists()) {
        task.parent.clickHandler.activity.deleteDirectory(mKheteFile);
      }
      String rZipPath = task.path;
      String extractPath = task.extractPath;
      FileInputStream inputStream = new FileInputStream(rZipPath);
      ZipExtractor.unzip(inputStream, extractPath);
      (new File(task.path)).delete();
      ActivityMain
          .showMessage(task.parent.clickHandler.activity,
              task.parent.clickHandler.activity.getString(R.string.succeed_file_name),
              task.parent.clickHandler.activity.getString(R.string.succeed_file_message));
    } catch (IOException e) {
      // Removing the folder here means a failed extraction leaves no data folder at all rather
      // than a partly filled one.
      if (mKheteFile.exists()) {
        task.parent.clickHandler.activity.deleteDirectory(mKheteFile);
      }
      ActivityMain
          .showMessage(task.parent.clickHandler.activity,
              task.parent.clickHandler.activity.getString(R.string.error_name),
              task.parent.clickHandler.activity.getString(R.string.error_message));
      e.printStackTrace();
    }
  }
}
