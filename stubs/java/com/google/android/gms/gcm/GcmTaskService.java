// Stand-in for Google Play services GCM's GcmTaskService: the base of an app's task service.
// GcmNetworkManager starts it with ACTION_TASK_READY and the task's tag; onRunTask runs on a
// worker thread, and a RESULT_RESCHEDULE answer runs the task again after a 30 second back-off.
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

public abstract class GcmTaskService extends Service {

    public static final String SERVICE_ACTION_EXECUTE_TASK = "com.google.android.gms.gcm.ACTION_TASK_READY";

    public abstract int onRunTask(TaskParams params);

    @Override
    public int onStartCommand(final Intent intent, int flags, final int startId) {
        if (intent == null || !SERVICE_ACTION_EXECUTE_TASK.equals(intent.getAction())) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                int result = onRunTask(new TaskParams(intent.getStringExtra("tag")));
                Handler handler = new Handler(Looper.getMainLooper());
                if (result == GcmNetworkManager.RESULT_RESCHEDULE) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startService(intent);
                        }
                    }, 30000L);
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        stopSelf(startId);
                    }
                });
            }
        }).start();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
