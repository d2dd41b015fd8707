/*
 * Runs and schedules background tasks identified by a TaskType, along three paths. scheduleTask
 * stores optional JSON data in KeyValueStore under a random key and builds a GCM Task whose tag is
 * the type name or "TYPE#key". It then either queues the task for an immediate in-process run
 * (scheduleAsync wrapping it in GcmScheduleTask) or passes it straight to scheduleWithGcm. Queued
 * tasks wait in the singleton's asyncTasks map until handleTaskIntent removes and runs them.
 * runGcmTask executes a tag: it reloads the data, counts retries, runs the task, then deletes or
 * re-saves the data by result.
 */
package co.ronash.pushe.task;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.util.Log;

import co.ronash.pushe.PlayServicesUtils;
import co.ronash.pushe.logging.LogBundle;
import co.ronash.pushe.logging.Logger;
import co.ronash.pushe.service.GcmTaskRunner;
import co.ronash.pushe.service.IntentTaskRunner;
import co.ronash.pushe.storage.KeyValueStore;
import co.ronash.pushe.util.JsonObject;
import co.ronash.pushe.util.IdGenerator;
import co.ronash.pushe.util.JsonParseException;

import com.google.android.gms.common.internal.zzx;
import com.google.android.gms.gcm.GcmNetworkManager;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.gcm.Task;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TaskManager {

    /**
     * Keyed by PendingTask id; scheduleAsync adds an entry and handleTaskIntent removes it, so
     * each queued task runs at most once, and only in this process.
     */
    private Map<String, PendingTask> asyncTasks;
    private static TaskManager instance;

    private TaskManager() {
        asyncTasks = new HashMap<>();
    }

    /**
     * Returns a GcmNetworkManager result code. Example: tag "SUBSCRIBE#ab12" gives type SUBSCRIBE
     * and data key ab12; a tag without "#" runs the task with null data and no retry counting.
     */
    public static int runGcmTask(Context context, String tag) {
        Logger.debugWithData("Running GCM Task", new LogBundle("Tag", tag));

        TaskType taskType = parseTaskType(tag);

        JsonObject taskData = null;
        String dataKey = null;

        if (tag.contains("#")) {
            dataKey = tag.split("#")[1];
        }

        // If the key is set but nothing is stored under it, taskData stays null and the task still
        // runs with null data.
        if (dataKey != null)
            taskData = KeyValueStore.getInstance(context).getJsonObject(dataKey);

        int ret;
        if (taskType == null) {
            Logger.warning("Invalid task type %s", tag);
            ret = GcmNetworkManager.RESULT_FAILURE;
        } else {
            PushTask task = taskType.factory.createTask();

            // -1 marks a run without data, which the max-retries check below skips, so data-less
            // tasks can reschedule without limit.
            int retryCount = -1;
            if (taskData != null) {
                // The count is raised before the run, so the first run already stores retry_count
                // 1.
                retryCount = incrementRetryCount(taskData);
            }

            ret = task.run(context, taskData);

            // Any result other than RESCHEDULE deletes the stored data; a reschedule writes
            // taskData back after the run, keeping the new count and any change the task made, as
            // SubscribeTask does with its topics.
            if (taskData != null && ret != GcmNetworkManager.RESULT_RESCHEDULE)
                KeyValueStore.getInstance(context).remove(dataKey);
            else if (taskData != null) {
                KeyValueStore.getInstance(context).putJsonObject(dataKey, taskData);
            }

            if (ret == GcmNetworkManager.RESULT_RESCHEDULE && retryCount >= 0) {
                // A limit of 0 or less means unlimited. Example with getMaxRetries 3: runs counted
                // 1 to 3 may reschedule, while a reschedule at count 4 becomes FAILURE and its
                // data is removed.
                if (task.getMaxRetries() > 0 &&
                        retryCount > task.getMaxRetries()) {
                    Logger.warning("Task " + task.getType().toString() + " failed too many times, aborting");

                    KeyValueStore.getInstance(context).remove(dataKey);
                    ret = GcmNetworkManager.RESULT_FAILURE;
                } else {
                    Logger.warning("Task " + task.getType().toString() + " attempt #%d failed", retryCount);
                }
            }
        }

        return ret;
    }

    /**
     * retry_count is kept as a string; a missing or unparsable value counts as 0. Example: "2"
     * becomes 3, is written back as "3" and returned.
     */
    private static int incrementRetryCount(JsonObject taskData) {
        String retryCountStr = taskData.getStringOrDefault("retry_count", "0");
        int retryCount = 0;
        try {
            retryCount = Integer.parseInt(retryCountStr);
        } catch (NumberFormatException ignored) {
        }

        retryCount++;
        taskData.put("retry_count", String.valueOf(retryCount));

        return retryCount;
    }

    /**
     * The task_data extra is the JSON text that handleTaskIntent parses back; data may be null,
     * leaving the extra out.
     */
    public static Intent createTaskIntent(Context context, TaskType taskType, JsonObject data) {
        Intent ret = new Intent(context, IntentTaskRunner.class);

        ret.setAction("co.ronash.pushe.RUN_TASK");
        ret.putExtra("task_type", taskType.toString());
        if (data != null)
            ret.putExtra("task_data", data.toJSONObject().toString());

        return ret;
    }

    /**
     * Uses the part before "#" as the enum name; a name TaskType does not declare yields null
     * instead of an exception.
     */
    private static TaskType parseTaskType(String tagStr) {
        TaskType taskType;
        try {
            taskType = tagStr.contains("#") ? TaskType.valueOf(tagStr.split("#")[0]) :
                    TaskType.valueOf(tagStr);
        } catch (IllegalArgumentException e) {
            taskType = null;
        }
        return taskType;
    }

    /**
     * Checks again inside the class lock so concurrent first calls share one instance and
     * therefore one asyncTasks map.
     */
    public static TaskManager getInstance() {
        if (instance == null) {
            synchronized (TaskManager.class) {
                if (instance == null)
                    instance = new TaskManager();
            }
        }
        return instance;
    }

    /**
     * ASYNC_TASK intents take their task out of this process's map by "task_id", so if the process
     * died in between nothing is found and the intent is dropped. Unparsable JSON runs the task
     * with null data.
     */
    public static void handleTaskIntent(Context context, Intent intent) {
        String taskTypeStr = intent.getStringExtra("task_type");
        TaskType taskType;
        try {
            taskType = TaskType.valueOf(taskTypeStr);
        } catch (IllegalArgumentException e) {
            Logger.error("Invalid task type %s", taskTypeStr);
            return;
        }

        PushTask task = null;

        // ASYNC_TASK takes the queued object itself; every other type gets a fresh task from its
        // factory.
        if (TaskType.ASYNC_TASK.equals(taskType)) {
            String id = intent.getStringExtra("task_id");
            task = getInstance().asyncTasks.remove(id);
        } else {
            task = taskType.factory.createTask();
        }

        if (task == null) {
            Logger.warning("Retrieving intent task failed");
        } else {
            String rawData;
            JsonObject taskData = null;
            if ((rawData = intent.getStringExtra("task_data")) != null) {
                try {
                    taskData = JsonObject.parse(rawData);
                } catch (JsonParseException e) {
                    Logger.error("Error parsing task json data from intent");
                }
            }

            // The result code is discarded here, so a RESCHEDULE from a task run by intent
            // schedules nothing by itself.
            task.run(context, taskData);
        }
    }

    /**
     * The task is stored before the service starts so the entry exists when handleTaskIntent looks
     * it up by task_id.
     */
    public final void scheduleAsync(Context context, PendingTask task) {
        Intent intent = createTaskIntent(context, TaskType.ASYNC_TASK, null);
        intent.putExtra("task_id", task.id);
        asyncTasks.put(task.id, task);
        context.startService(intent);
    }

    /**
     * Same as scheduleTaskWithData with null data, so the tag is the bare type name.
     */
    public final void schedule(Context context, TaskType taskType) {
        scheduleTask(context, taskType, null, true);
    }

    public final void scheduleTaskWithData(Context context, TaskType taskType, JsonObject data) {
        scheduleTask(context, taskType, data, true);
    }

    /**
     * Only types whose factory implements GcmTaskBuilder pass; null, ASYNC_TASK and other
     * factories are logged and ignored. scheduleWithGcm true runs the task once right away through
     * the async queue and reaches GCM only if that run asks for a reschedule; false hands it to
     * GCM at once.
     */
    public final void scheduleTask(Context context, TaskType taskType, JsonObject data, boolean scheduleWithGcm) {
        if (taskType == null || taskType.equals(TaskType.ASYNC_TASK)) {
            Logger.warning("GCM Tasks are not allowed for null and Async Tasks");
            return;
        }

        TaskFactory factory = taskType.factory;
        if (factory == null) {
            Logger.warning("No factory defined for task type %s", taskType.toString());
            return;
        } else if (!(factory instanceof GcmTaskBuilder)) {
            Logger.warning("GCM Tasks must have factories that implement GcmTaskBuilder");
            return;
        }

        String dataKey = null;
        if (data != null) {
            // The random 4-character key links the tag to the stored data, which runGcmTask reads
            // and later deletes.
            dataKey = IdGenerator.randomString(4);
            KeyValueStore.getInstance(context).putJsonObject(dataKey, data);
        }

        String tag;
        if (dataKey == null) tag = taskType.toString();
        else tag = taskType.toString() + "#" + dataKey;

        // GcmRunner's class becomes the service name that scheduleWithGcm later matches against
        // the services registered for ACTION_TASK_READY.
        Task gcmTask =
                ((GcmTaskBuilder) factory).
                        buildTask().
                        setService(GcmTaskRunner.class).
                        setTag(tag).
                        build();

        Logger.debugWithData("Scheduling GCM Task", new LogBundle(
                "Type", taskType.toString(), "Tag", tag));

        if (scheduleWithGcm) {
            scheduleAsync(context, new GcmScheduleTask(this, gcmTask));
        } else {
            scheduleWithGcm(context, gcmTask);
        }
    }

    /**
     * Called from scheduleTask directly and from GcmScheduleTask after a reschedule result.
     */
    static void scheduleWithGcm(Context context, Task task) {
        // Schedule through Google Play Services when available, otherwise use the fallback scheduler
        if (PlayServicesUtils.isGcmAvailable(context)) {
            GcmNetworkManager manager = GcmNetworkManager.getInstance(context);
            String serviceName = task.getServiceName();
            zzx.a(serviceName, "GcmTaskService must not be null.");
            // Finds services in this package that declare the task-ready action; the loop below
            // looks for one whose class name equals the task's service name.
            Intent taskReadyIntent = new Intent("com.google.android.gms.gcm.ACTION_TASK_READY");
            taskReadyIntent.setPackage(manager.a.getPackageName());
            List<ResolveInfo> services = manager.a.getPackageManager().queryIntentServices(taskReadyIntent, 0);
            zzx.b(services != null && services.size() != 0, "There is no GcmTaskService component registered within this package. Have you extended GcmTaskService correctly?");
            boolean serviceFound = false;
            Iterator<ResolveInfo> iterator = services.iterator();

            while (iterator.hasNext()) {
                ResolveInfo resolveInfo = iterator.next();
                if (resolveInfo.serviceInfo.name.equals(serviceName)) {
                    serviceFound = true;
                    break;
                }
            }

            zzx.b(serviceFound, "The GcmTaskService class you provided " + serviceName + " does not seem to support receiving com.google.android.gms.gcm.ACTION_TASK_READY.");
            int playServicesCode = GoogleCloudMessaging.c(manager.a);
            Intent scheduleIntent;
            // When the Play Services check code is below the threshold the request is only logged
            // and dropped; the fallback scheduler is not used in that case either.
            if (playServicesCode < GoogleCloudMessaging.a) {
                Log.e("GcmNetworkManager", "Google Play Services is not available, dropping GcmNetworkManager request. code=" + playServicesCode);
                scheduleIntent = null;
            } else {
                scheduleIntent = new Intent("com.google.android.gms.gcm.ACTION_SCHEDULE");
                scheduleIntent.setPackage(GoogleCloudMessaging.b(manager.a));
                scheduleIntent.putExtra("app", manager.b);
            }

            if (scheduleIntent != null) {
                // The intent already holds the "app" extra, so a bundle exists; the scheduler
                // action and the task's own fields are added to it and written back before the
                // broadcast.
                Bundle extras = scheduleIntent.getExtras();
                extras.putString("scheduler_action", "SCHEDULE_TASK");
                task.toBundle(extras);
                scheduleIntent.putExtras(extras);
                manager.a.sendBroadcast(scheduleIntent);
            }
        } else {
            FallbackTaskScheduler.getInstance(context).scheduleTask(task);
        }
    }
}
