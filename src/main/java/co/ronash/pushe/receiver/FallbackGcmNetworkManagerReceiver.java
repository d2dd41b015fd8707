package co.ronash.pushe.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import co.ronash.pushe.task.FallbackTaskScheduler;

/**
 * Receives the fallback scheduler's repeating alarm and runs the tasks that are due.
 */
public final class FallbackGcmNetworkManagerReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("co.ronash.pushe.CHECK_TASKS".equals(intent.getAction())) {
            FallbackTaskScheduler.getInstance(context).processTasks();
        }
    }
}
