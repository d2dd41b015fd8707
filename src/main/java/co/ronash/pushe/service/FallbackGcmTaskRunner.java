/*
 * Runs one task that the fallback scheduler found due. It looks the record up by tag in the
 * pending list, runs the task through TaskManager, and on a reschedule result stores it back as a
 * waiting task and makes sure the alarm is running.
 */
package co.ronash.pushe.service;

import android.app.IntentService;
import android.content.Intent;

import co.ronash.pushe.logging.Logger;
import co.ronash.pushe.task.TaskManager;
import co.ronash.pushe.task.FallbackTaskScheduler;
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
        // Only the intents that FallbackTaskScheduler.runDueTasks starts, carrying the task_tag
        // extra, are handled.
        if (intent == null || !"co.ronash.pushe.ACTION_TASK_READY".equals(intent.getAction())) {
            return;
        }
        String tag = intent.getStringExtra("task_tag");
        FallbackTaskScheduler scheduler = FallbackTaskScheduler.getInstance(this);
        TaskRecord taskRecord = scheduler.getTask(tag);
        // A tag that is no longer pending, e.g. one already run, is logged and skipped without
        // running the task.
        if (taskRecord == null) {
            Logger.warning("No pending fallback task for tag %s", tag);
            return;
        }

        int result = TaskManager.runGcmTask(this, tag);

        FallbackTaskScheduler.cancelPendingTask(scheduler, taskRecord);
        if (result == GcmNetworkManager.RESULT_RESCHEDULE) {
            taskRecord.backOffCount++;
            taskRecord.scheduleNextTry();
            FallbackTaskScheduler.saveTask(scheduler, taskRecord);
            // The stored record is found again only by processTasks, so the alarm must run;
            // startAlarm does nothing when this instance already has one.
            FallbackTaskScheduler.scheduleAlarm(scheduler);
        }
    }
}
