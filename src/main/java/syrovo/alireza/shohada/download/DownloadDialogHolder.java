/*
 * State shared by one download: the progress dialog, the target file path, the completion
 * callback, the Handler used to post UI work, and the cancel flag set by the dialog's cancel
 * listener.
 */
package syrovo.alireza.shohada.download;

import android.content.Context;
import android.os.Handler;

import com.afollestad.materialdialogs.MaterialDialog;

public final class DownloadDialogHolder {

    public MaterialDialog dialog;
    boolean cancelled = false;
    public Context context;
    public String path;
    Handler handler;
    public DownloadListener callback;

    public DownloadDialogHolder(Context context, Handler handler) {
        this.handler = handler;
        this.context = context;
    }
}
