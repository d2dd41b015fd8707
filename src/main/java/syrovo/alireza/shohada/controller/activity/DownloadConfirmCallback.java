/*
 * Positive-button handler for the high-resolution download prompt. If the network check passes, it
 * builds a cancellable progress dialog and starts a DownloadTask for the archive. The
 * DownloadDialogHolder carries the save path, the dialog and a DownloadDoneListener, which later
 * extracts the archive into the data path. When the check fails, the click does nothing further
 * here.
 */
package syrovo.alireza.shohada.controller.activity;

import android.os.Handler;

import syrovo.alireza.shohada.R;
import syrovo.alireza.shohada.download.DownloadCancelListener;
import syrovo.alireza.shohada.download.DownloadDialogHolder;
import syrovo.alireza.shohada.download.DownloadTask;
import syrovo.alireza.shohada.util.NetworkUtil;
import syrovo.alireza.shohada.util.StoragePaths;

final class DownloadConfirmCallback implements com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback {

  final MainItemClickListener clickHandler;

  DownloadConfirmCallback(MainItemClickListener mainItemClickListener) {
    clickHandler = mainItemClickListener;
  }

  @Override
  public final void onClick(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
    if (NetworkUtil.isNetworkAvailable(clickHandler.activity.getBaseContext(), true)) {
      // The archive is saved beside the data folder, and ExtractDownloadTask deletes it after a
      // successful unzip.
      String path = StoragePaths.externalPath + "/shohada_high_res.zip";
      String extractPath = StoragePaths.externalPath + "//.";
      DownloadDialogHolder downloader = new DownloadDialogHolder(clickHandler.activity, new Handler());
      DownloadDoneListener listener = new DownloadDoneListener(this, path, extractPath);
      downloader.path = path;
      downloader.callback = listener;
      // This is a determinate progress bar with a maximum of 100, and cancelling the dialog
      // reaches DownloadCancelListener with the same holder.
      downloader.dialog = new com.afollestad.materialdialogs.MaterialDialog.Builder(downloader.context)
          .title("در حال دریافت اطلاعات")
          .content(R.string.please_wait)
          .contentGravity(com.afollestad.materialdialogs.GravityEnum.CENTER)
          .progress(false, 100)
          .cancelListener(new DownloadCancelListener(downloader))
          .cancelable(true)
          .build();
      (new DownloadTask(downloader)).execute("http://downloads.example/pic/shohada_high_res.zip");
    }
  }
}
