/*
 * Fetches an image over HTTP(S) and decodes it into a Bitmap.
 */
package co.ronash.pushe.messaging;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import co.ronash.pushe.logging.LogBundle;
import co.ronash.pushe.logging.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class ImageDownloader {
    private Context context;

    public ImageDownloader(Context context) {
        this.context = context;
    }

    /**
     * Returns null after logging the URL when the URL is malformed or any IOException occurs;
     * BitmapFactory also yields null for data it cannot decode. The connection is disconnected in
     * every case by the finally block.
     */
    public static Bitmap downloadBitmap(String url) {
        HttpURLConnection con = null;
        try {
            con = (HttpURLConnection) new URL(url).openConnection();
            con.setDoInput(true);
            con.connect();
            InputStream input = con.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            input.close();
            return bitmap;
        } catch (IOException e) {
            Logger.warning("Downloading image failed",new LogBundle("Url",url));
            return null;
        } finally {
            if (con != null)
                con.disconnect();
        }
    }
}
