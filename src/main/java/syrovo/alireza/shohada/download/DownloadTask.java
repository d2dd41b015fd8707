/*
 * Downloads one URL on a background thread into the file at the holder's path. The holder's dialog
 * is shown before the download starts and dismissed after it ends. Progress is published as a
 * percent string and parsed back into the dialog's progress value. The holder's cancelled flag
 * stops the copy loop. On any exception, the partial file is deleted and an error toast is posted
 * through the holder's Handler.
 */
package syrovo.alireza.shohada.download;

import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public final class DownloadTask extends AsyncTask {

    final DownloadDialogHolder state;

    public DownloadTask(DownloadDialogHolder state) {
        super();
        this.state = state;
    }

    private String download(String... url) {

        int count;
        InputStream input = null;
        OutputStream output = null;
        try {
            URL urlTarget = new URL(url[0]);
            URLConnection connection = urlTarget.openConnection();
            connection.connect();
            // getContentLength returns -1 when the server sends no length.
            int fileLength = connection.getContentLength();
            input = new BufferedInputStream(urlTarget.openStream());
            output = new FileOutputStream(state.path);

            byte data[] = new byte[1024];
            long total = 0;
            while ((count = input.read(data)) != -1) {
                // The flag is checked after a read, so the chunk just read is not written. The
                // partial file then stays on disk and the callback is skipped.
                if (state.cancelled)
                    break;
                // Example: after 512 of 2048 bytes, total*100/fileLength gives 25. Because total
                // is a long, total*100 does not overflow for large files.
                total += count;
                // no length known, no progress to show
                if (fileLength > 0)
                    publishProgress(new String[]{"" + (int) (total * 100 / fileLength)});
                output.write(data, 0, count);
            }

            output.flush();
            output.close();
            input.close();

            // This runs on the background thread, before onPostExecute dismisses the dialog.
            if (!state.cancelled)
                state.callback.onDownloadComplete();
        } catch (Exception e) {
            e.printStackTrace();

            if (input != null) {
                try {
                    input.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }

            File downloadFile = new File(state.path);
            if (downloadFile.exists()) {
                //noinspection ResultOfMethodCallIgnored
                downloadFile.delete();
            }

            state.dialog.dismiss();
            // Posting through the Handler runs the toast on the Handler's thread instead of the
            // background thread.
            state.handler.post(new ErrorToastRunnable(this));
        }
        return null;
    }

    protected final Object doInBackground(Object[] url) {
        // Only the first argument is used as the URL.
        return download((String) url[0]);
    }

    @Override
    protected final void onPostExecute(Object result) {
        state.dialog.dismiss();
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        state.dialog.show();
    }

    @Override
    protected final void onProgressUpdate(Object[] values) {
        // The values are the String array published in download; its first element is the percent.
        state.dialog.setProgress(Integer.parseInt(((String[]) values)[0]));
    }
}
