package co.ronash.pushe.task;

import com.google.android.gms.gcm.Task;

/**
 * Implemented by factories of tasks that can be scheduled: gives the GCM task description, to
 * which TaskManager adds the service and tag.
 */
public interface GcmTaskBuilder {
    Task.Builder buildTask();
}
