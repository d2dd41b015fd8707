package syrovo.alireza.shohada.controller.activity;

import android.os.Handler;

import syrovo.alireza.shohada.R;
import syrovo.alireza.shohada.util.DownloadCancelListener;
import syrovo.alireza.shohada.util.DownloadDialogHolder;
import syrovo.alireza.shohada.util.DownloadTask;
import syrovo.alireza.shohada.util.NetworkUtil;
import syrovo.alireza.shohada.util.StoragePaths;

final class DownloadConfirmCallback implements com.afollestad.materialdialogs.v {

  final MainItemClickListener clickHandler;

  DownloadConfirmCallback(MainItemClickListener mainItemClickListener) {
    clickHandler = mainItemClickListener;
  }

  @Override
  public final void a(com.afollestad.materialdialogs.h dialog) {
    if (NetworkUtil.isNetworkAvailable(clickHandler.activity.getBaseContext(), true)) {
      String path = StoragePaths.externalPath + "/shohada_high_res.zip";
      String extractPath = StoragePaths.externalPath + "//.";
      DownloadDialogHolder downloader = new DownloadDialogHolder(clickHandler.activity, new Handler());
      DownloadDoneListener listener = new DownloadDoneListener(this, path, extractPath);
      downloader.filePath = path;
      downloader.listener = listener;
      downloader.dialog = new com.afollestad.materialdialogs.n(downloader.context)
          .a("در حال دریافت اطلاعات")
          .a(R.string.please_wait)
          .a(com.afollestad.materialdialogs.f.CENTER)
          .d()
          .a(new DownloadCancelListener(downloader))
          .e()
          .h();
      (new DownloadTask(downloader)).execute("http://downloads.example/pic/shohada_high_res.zip");
    }
  }
}
