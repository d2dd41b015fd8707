package co.ronash.pushe.service;

import co.ronash.pushe.task.TaskManager;

import com.google.android.gms.gcm.GcmTaskService;
import com.google.android.gms.gcm.TaskParams;

/**
 * The GcmTaskService that GCM calls for tasks scheduled through GcmNetworkManager.
 */
public final class GcmTaskRunner extends GcmTaskService {

    @Override
    public int onRunTask(TaskParams taskParams) {
        return TaskManager.runGcmTask(this, taskParams.getTag());
    }
}
