/*
 * Creates NotificationHandleTask; lacking GcmTaskBuilder, any type using this factory is refused
 * by TaskManager.scheduleTask.
 */
package co.ronash.pushe.task.impl;

import co.ronash.pushe.task.PushTask;
import co.ronash.pushe.task.TaskFactory;

public final class NotificationHandleTaskFactory extends TaskFactory {

    @Override
    public final PushTask createTask() {
        return new NotificationHandleTask();
    }
}
