/*
 * When the progress dialog is cancelled, sets the shared cancelled flag that DownloadTask checks
 * after each read, then shows a long toast.
 */
package syrovo.alireza.shohada.download;

import android.content.DialogInterface;
import android.widget.Toast;

public final class DownloadCancelListener implements DialogInterface.OnCancelListener {

    final DownloadDialogHolder state;

    public DownloadCancelListener(DownloadDialogHolder state) {
        this.state = state;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        state.cancelled = true;
        Toast.makeText(state.context, "دانلود متوقف شد", Toast.LENGTH_LONG).show();
    }
}
