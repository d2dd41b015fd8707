/*
 * Callback that DownloadTask runs once a download ends without being cancelled.
 */
package syrovo.alireza.shohada.download;

public interface DownloadListener {

    void onDownloadComplete();
}
