/*
 * Reports whether any network is connected or connecting. Optionally posts a no-network toast
 * through the application's handler when none is.
 */
package syrovo.alireza.shohada.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import syrovo.alireza.shohada.controller.application.Application;

/**
 * Utility class used in checking internet connection
 */
public final class NetworkUtil
{
    public static boolean isNetworkAvailable(final Context context, boolean sendMessage)
    {
        boolean isAvailable = false;
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A null info means there is no active network, so the result stays false.
        if(info != null && info.isConnectedOrConnecting())
            isAvailable = true;

        if(sendMessage && !isAvailable)
            Application.handler.post(new ToastRunnable(context));

        return isAvailable;
    }
}
