package co.ronash.pushe.task.impl;

import com.google.android.gms.gcm.OneoffTask;
import com.google.android.gms.gcm.Task;

import co.ronash.pushe.task.GcmTaskBuilder;
import co.ronash.pushe.task.PushTask;
import co.ronash.pushe.task.TaskFactory;

/**
 * One-off task due within 0 to 1 second, built with setPersisted(false) where the other
 * factories use setPersisted(true).
 */
public final class SentryReportTaskFactory extends TaskFactory implements GcmTaskBuilder {

    @Override
    public final Task.Builder buildTask() {
        return new OneoffTask.Builder().
                setExecutionWindow(0, 1). // Start immediately
                setPersisted(false).
                setRequiredNetwork(Task.NETWORK_STATE_CONNECTED).setUpdateCurrent(true);
    }

    @Override
    public final PushTask createTask() {
        return new SentryReportTask();
    }
}
