/*
 * One-off GCM task for SubscribeTask, due within 0 to 30 seconds, persisted across reboots and
 * needing a connected network before it runs.
 */
package co.ronash.pushe.task.impl;

import com.google.android.gms.gcm.OneoffTask;
import com.google.android.gms.gcm.Task;

import co.ronash.pushe.task.GcmTaskBuilder;
import co.ronash.pushe.task.PushTask;
import co.ronash.pushe.task.TaskFactory;

public final class SubscribeTaskFactory extends TaskFactory implements GcmTaskBuilder {

    @Override
    public final Task.Builder buildTask() {
        return new OneoffTask.Builder().
                setExecutionWindow(0, 30).
                setPersisted(true).
                setRequiredNetwork(Task.NETWORK_STATE_CONNECTED);
    }

    @Override
    public final PushTask createTask() {
        return new SubscribeTask();
    }
}
