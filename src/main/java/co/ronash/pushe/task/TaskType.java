package co.ronash.pushe.task;

import co.ronash.pushe.task.impl.GcmRegisterTaskFactory;
import co.ronash.pushe.task.impl.NotificationBuildTaskFactory;
import co.ronash.pushe.task.impl.NotificationHandleTaskFactory;
import co.ronash.pushe.task.impl.PusheRegisterTaskFactory;
import co.ronash.pushe.task.impl.SentryReportTaskFactory;
import co.ronash.pushe.task.impl.SubscribeTaskFactory;
import co.ronash.pushe.task.impl.UpstreamSendTaskFactory;

/**
 * The task type enum.
 * Each type holds the factory for its tasks; ASYNC_TASK has none.
 */
public enum TaskType {
    /**
     * ASYNC_TASK has no factory, so code that rebuilds tasks through factory cannot be used for
     * this type. Those tasks exist only as in-process PendingTask objects.
     */
    ASYNC_TASK(null),
    GCM_REGISTER(new GcmRegisterTaskFactory()),
    PUSHE_REGISTER(new PusheRegisterTaskFactory()),
    NOTIFICATION_BUILD(new NotificationBuildTaskFactory()),
    NOTIFICATION_HANDLE(new NotificationHandleTaskFactory()),
    UPSTREAM_SEND(new UpstreamSendTaskFactory()),
    SUBSCRIBE(new SubscribeTaskFactory()),
    SENTRY_REPORT(new SentryReportTaskFactory());

    /**
     * The factory used to build tasks of this type. It is null only for ASYNC_TASK.
     */
    TaskFactory factory;

    TaskType(TaskFactory factory) {
        this.factory = factory;
    }
}
