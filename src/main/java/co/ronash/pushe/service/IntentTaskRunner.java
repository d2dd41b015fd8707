package co.ronash.pushe.service;

import android.app.IntentService;
import android.content.Intent;

import co.ronash.pushe.task.TaskManager;

/**
 * Runs the tasks of TaskManager.createTaskIntent intents on its worker thread.
 */
public final class IntentTaskRunner extends IntentService {

    public IntentTaskRunner() {
        super("IntentTaskRunner");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            TaskManager.handleTaskIntent(this, intent);
        }
    }
}
