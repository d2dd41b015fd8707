/*
 * Receives the download-complete callback and starts a new thread running ExtractDownloadTask, so
 * the unzip runs off the calling thread. The path and extractPath fields carry the archive file
 * and the target folder to that task.
 */
package syrovo.alireza.shohada.controller.activity;

import syrovo.alireza.shohada.download.DownloadListener;

final class DownloadDoneListener implements DownloadListener {

  final DownloadConfirmCallback parent;
  final String path;
  final String extractPath;

  DownloadDoneListener(DownloadConfirmCallback downloadConfirmCallback, String path,
      String extractPath) {
    parent = downloadConfirmCallback;
    this.path = path;
    this.extractPath = extractPath;
  }

  @Override
  public final void onDownloadComplete() {
    (new Thread(new ExtractDownloadTask(this))).start();
  }
}
