/*
 * When run, shows the long no-network toast. NetworkUtil posts it so the toast is made on the
 * handler's thread.
 */
package syrovo.alireza.shohada.util;

import android.content.Context;
import android.widget.Toast;

import syrovo.alireza.shohada.R;

/**
 * a runnable object used in showing a toast
 */
final class ToastRunnable implements Runnable
{
    final Context context;

    ToastRunnable(final Context context)
    {
        this.context = context;
    }

    @Override
    public void run()
    {
        Toast.makeText(context, R.string.no_network, Toast.LENGTH_LONG).show();
    }
}
