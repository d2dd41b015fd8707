/*
 * Posted by DownloadTask after a failed download, it shows a long error toast using the Context of
 * the task's holder.
 */
package syrovo.alireza.shohada.download;

import android.widget.Toast;

final class ErrorToastRunnable implements Runnable {

    final DownloadTask task;

    ErrorToastRunnable(DownloadTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        Toast.makeText(task.state.context, "در دریافت اطلاعات خطایی رخ داده است مجددا تلاش نمایید", Toast.LENGTH_LONG).show();
    }
}
