package co.ronash.pushe.core.controller;

import android.content.Context;

import co.ronash.pushe.task.TaskManager;
import co.ronash.pushe.task.TaskType;

/**
 * Starts GCM registration; GCM_REGISTER then moves on to Pushe registration.
 */
public final class GcmController {
    public Context context;

    public GcmController(Context context) {
        this.context = context;
    }

    public final void sync() {
        TaskManager.getInstance().schedule(context, TaskType.GCM_REGISTER);
    }
}
