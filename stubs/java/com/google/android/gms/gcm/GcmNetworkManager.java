// Stand-in for Google Play services GCM's GcmNetworkManager, with the scheduler side of Play
// services: a is the context, b the package the "app" extra of a schedule request names. Each
// SCHEDULE_TASK request broadcast with com.google.android.gms.gcm.ACTION_SCHEDULE is recorded in
// scheduledTasks, and when its window starts the named GcmTaskService is started with the tag.
package com.google.android.gms.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class GcmNetworkManager {

    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_RESCHEDULE = 1;
    public static final int RESULT_FAILURE = 2;

    /** The extras of every schedule request received, oldest first. */
    public static final List<Bundle> scheduledTasks = new ArrayList<>();

    private static GcmNetworkManager instance;

    public final Context a;
    public final String b;

    private GcmNetworkManager(Context context) {
        a = context;
        b = context.getPackageName();
        a.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Bundle extras = intent.getExtras();
                if (extras != null && "SCHEDULE_TASK".equals(extras.getString("scheduler_action"))) {
                    schedule(extras);
                }
            }
        }, new IntentFilter("com.google.android.gms.gcm.ACTION_SCHEDULE"));
    }

    public static synchronized GcmNetworkManager getInstance(Context context) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.a != appContext) {
            instance = new GcmNetworkManager(appContext);
        }
        return instance;
    }

    private void schedule(Bundle extras) {
        synchronized (scheduledTasks) {
            scheduledTasks.add(extras);
        }
        final Intent taskReady = new Intent(GcmTaskService.SERVICE_ACTION_EXECUTE_TASK);
        taskReady.setClassName(extras.getString("app"), extras.getString("service"));
        taskReady.putExtra("tag", extras.getString("tag"));
        long delaySeconds = Math.max(0L, extras.getLong("window_start"));
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                a.startService(taskReady);
            }
        }, delaySeconds * 1000L);
    }
}
