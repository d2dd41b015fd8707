package co.ronash.pushe.service;

import android.app.IntentService;
import android.content.Intent;

import co.ronash.pushe.logging.Logger;
import co.ronash.pushe.task.TaskManager;
import co.ronash.pushe.task.TaskManager2;
import co.ronash.pushe.task.TaskRecord;

import com.google.android.gms.gcm.GcmNetworkManager;

/**
 * Runs a due task of the fallback scheduler. The record leaves the pending list; a task that asks
 * to reschedule is stored again with one more back-off step.
 */
public final class FallbackGcmTaskRunner extends IntentService {

    public FallbackGcmTaskRunner() {
        super("FallbackGcmTaskRunner");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null || !"co.ronash.pushe.ACTION_TASK_READY".equals(intent.getAction())) {
            return;
        }
        String tag = intent.getStringExtra("task_tag");
        TaskManager2 taskManager2 = TaskManager2.getInstance(this);
        TaskRecord taskRecord = taskManager2.getTask(tag);
        if (taskRecord == null) {
            Logger.warning("No pending fallback task for tag %s", tag);
            return;
        }

        int result = TaskManager.runGcmTask(this, tag);

        TaskManager2.cancelPendingTask(taskManager2, taskRecord);
        if (result == GcmNetworkManager.RESULT_RESCHEDULE) {
            taskRecord.backOffCount++;
            taskRecord.scheduleNextTry();
            TaskManager2.saveTask(taskManager2, taskRecord);
            TaskManager2.scheduleAlarm(taskManager2);
        }
    }
}
