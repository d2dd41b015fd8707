/*
 * Bridges the async queue to GCM: when run, it executes the wrapped task's tag at once through
 * TaskManager.runGcmTask, and only a RESCHEDULE result hands the task on to scheduleWithGcm.
 */
package co.ronash.pushe.task;

import android.content.Context;

import com.google.android.gms.gcm.GcmNetworkManager;
import com.google.android.gms.gcm.Task;

final class GcmScheduleTask extends PendingTask {

    final TaskManager taskManager;
    final Task gcmTask;

    GcmScheduleTask(TaskManager taskManager, Task gcmTask) {
        this.taskManager = taskManager;
        this.gcmTask = gcmTask;
    }

    @Override
    public final void execute(Context ctx) {
        if (TaskManager.runGcmTask(ctx, gcmTask.getTag()) ==
                GcmNetworkManager.RESULT_RESCHEDULE) {
            TaskManager.scheduleWithGcm(ctx, gcmTask);
        }
    }
}
