package syrovo.alireza.shohada.util;

import android.os.Environment;

/**
 * This class contains static fields which manages paths shared in the application.
 */
public final class StoragePaths
{
    /**
     * Read once when the class is loaded, so every later use sees the external storage root as it
     * was at that moment.
     */
    public static final String externalPath = Environment.getExternalStorageDirectory().toString();
}
