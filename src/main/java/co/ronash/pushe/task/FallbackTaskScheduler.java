/*
 * Keeps GCM Task requests in local stores and runs them when due, with a repeating alarm to check
 * again. scheduleTask turns a Task into a TaskRecord in the network or non-network store and calls
 * processTasks, which moves each due record into the pending store and starts
 * FallbackGcmTaskRunner with its tag. Non-network tasks are checked on every run, network tasks
 * only while a connection is up. getTask reads a pending record and cancelPendingTask removes and
 * saves it; all three stores persist through KeyValueStore.
 */
package co.ronash.pushe.task;

import android.Manifest;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import co.ronash.pushe.util.PermissionUtils;
import co.ronash.pushe.receiver.FallbackGcmNetworkManagerReceiver;
import co.ronash.pushe.service.FallbackGcmTaskRunner;

import com.google.android.gms.gcm.OneoffTask;
import com.google.android.gms.gcm.PeriodicTask;
import com.google.android.gms.gcm.Task;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class FallbackTaskScheduler {
    private static FallbackTaskScheduler instance;
    /**
     * Replaced by each getInstance call, so alarms, services and stores use the most recently
     * given context.
     */
    Context context;
    private TaskStore networkTasks;
    private TaskStore nonNetworkTasks;
    private TaskStore pendingTasks;
    private AlarmManager alarmManager;
    private PendingIntent alarmIntent;
    /**
     * Time in ms of the last processTasks run; it starts at 0, so the first call always runs.
     */
    private long lastRunTime;

    private FallbackTaskScheduler(Context context) {
        // The stores load from the KeyValueStore of this context, so it is set first.
        this.context = context;
        networkTasks = new TaskStore(this, "$fallback_network_tasks");
        nonNetworkTasks = new TaskStore(this, "$fallback_non_network_tasks");
        pendingTasks = new TaskStore(this, "$fallback_pending_tasks");
    }

    public static FallbackTaskScheduler getInstance(Context context) {
        if (instance == null) {
            synchronized (FallbackTaskScheduler.class) {
                if (instance == null) {
                    instance = new FallbackTaskScheduler(context);
                }
            }
        }
        instance.context = context;
        return instance;
    }

    public static void scheduleAlarm(FallbackTaskScheduler scheduler) {
        scheduler.startAlarm();
    }

    public static void cancelPendingTask(FallbackTaskScheduler scheduler, TaskRecord taskRecord) {
        scheduler.removePendingTask(taskRecord);
    }

    /**
     * Only edits the map; the caller saves the store afterwards, as processTasks does after
     * runDueTasks.
     */
    private synchronized void removeTask(TaskRecord taskRecord) {
        if (taskRecord.networkRequired) {
            this.networkTasks.remove(taskRecord);
            return;
        }
        this.nonNetworkTasks.remove(taskRecord);
    }

    /**
     * saveNow chooses whether the affected list is written to storage right away.
     */
    private synchronized void storeTask(TaskRecord taskRecord, boolean saveNow) {
        if (taskRecord.networkRequired) {
            this.networkTasks.add(taskRecord);
            if (saveNow) {
                this.networkTasks.save();
            }
        } else {
            this.nonNetworkTasks.add(taskRecord);
            if (saveNow) {
                this.nonNetworkTasks.save();
            }
        }
    }

    /**
     * Due records are gathered first and removed afterwards, because removing from the map while
     * iterating its values would throw ConcurrentModificationException. A record is due when
     * nextTryTime is at or before now, e.g. 1,000 ≤ 1,500.
     */
    private synchronized void runDueTasks(TaskStore taskStore) {
        long time = new Date().getTime();
        List dueTasks = new ArrayList();
        Iterator it = taskStore.iterator();
        while (it.hasNext()) {
            TaskRecord taskRecord = (TaskRecord) it.next();
            if (taskRecord.nextTryTime <= time) {
                dueTasks.add(taskRecord);
            }
        }
        Iterator dueIterator = dueTasks.iterator();
        while (dueIterator.hasNext()) {
            TaskRecord dueTask = (TaskRecord) dueIterator.next();
            // Each due record is moved to the pending store, which is saved at once, before the
            // runner service is started with its tag.
            removeTask(dueTask);
            addPendingTask(dueTask);
            Intent intent = new Intent(context, FallbackGcmTaskRunner.class);
            intent.setAction("co.ronash.pushe.ACTION_TASK_READY");
            intent.putExtra("task_tag", dueTask.tag);
            context.startService(intent);
        }
    }

    /**
     * Pending records are not counted, so they do not keep the alarm alive.
     */
    private int totalTaskCount() {
        return networkTasks.size() + nonNetworkTasks.size();
    }

    public static void saveTask(FallbackTaskScheduler scheduler, TaskRecord taskRecord) {
        scheduler.storeTask(taskRecord, true);
    }

    private synchronized void addPendingTask(TaskRecord taskRecord) {
        this.pendingTasks.add(taskRecord);
        this.pendingTasks.save();
    }

    // Sets up a repeating alarm that checks the stored tasks every 15 minutes
    private void startAlarm() {
        // A non-null alarmIntent marks the alarm as already set by this instance, so repeated
        // calls do not register it again.
        if (alarmIntent == null) {
            if (alarmManager == null) {
                alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            }
            Intent intent = new Intent(context, FallbackGcmNetworkManagerReceiver.class);
            intent.setAction("co.ronash.pushe.CHECK_TASKS");
            alarmIntent = PendingIntent.getBroadcast(context, 51729, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            // ELAPSED_REALTIME does not wake the device.
            alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME, AlarmManager.INTERVAL_FIFTEEN_MINUTES,
                    AlarmManager.INTERVAL_FIFTEEN_MINUTES, alarmIntent);
        }
    }

    private synchronized void removePendingTask(TaskRecord taskRecord) {
        pendingTasks.remove(taskRecord);
        pendingTasks.save();
    }

    /**
     * Only pending records are searched; a tag that is still waiting or was removed gives null.
     */
    public final synchronized TaskRecord getTask(String tag) {
        return (TaskRecord) pendingTasks.tasks.get(tag);
    }

    public final synchronized void processTasks() {
        long time = new Date().getTime();
        // Calls within 500 ms of the last run do nothing; e.g. a last run at 10,000 and now 10,300
        // is skipped.
        if (time - lastRunTime >= 500) {
            lastRunTime = time;
            boolean connected;
            runDueTasks(nonNetworkTasks);
            nonNetworkTasks.save();
            // Without ACCESS_NETWORK_STATE the connection cannot be checked, so the device is
            // treated as connected.
            if (PermissionUtils.hasPermission(context, Manifest.permission.ACCESS_NETWORK_STATE)) {
                NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                connected = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
            } else {
                connected = true;
            }
            if (connected) {
                runDueTasks(networkTasks);
                networkTasks.save();
            }
            // The alarm stays while either store holds records and is cancelled and cleared once
            // both are empty, so a later task sets it again.
            if (totalTaskCount() > 0) {
                startAlarm();
            } else if (alarmIntent != null) {
                if (alarmManager == null) {
                    alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                }
                alarmManager.cancel(alarmIntent);
                alarmIntent = null;
            }
        }
    }

    public final synchronized void scheduleTask(Task task) {
        TaskRecord taskRecord = new TaskRecord(this);
        taskRecord.tag = task.getTag();
        // Only a required state of NETWORK_STATE_CONNECTED places the task in the network store.
        taskRecord.networkRequired = task.getRequiredNetwork() == Task.NETWORK_STATE_CONNECTED;
        // Window start and period are in seconds and become ms, e.g. a window start of 30 gives
        // 30,000. Other Task kinds keep delay 0 and are due at once.
        if (task instanceof OneoffTask) {
            taskRecord.taskDelay = ((OneoffTask) task).getWindowStart() * 1000L;
            taskRecord.periodic = false;
        } else if (task instanceof PeriodicTask) {
            taskRecord.taskDelay = ((PeriodicTask) task).getPeriod() * 1000L;
            taskRecord.periodic = true;
        }
        taskRecord.scheduleNextTry();
        storeTask(taskRecord, false);
        processTasks();
        if (totalTaskCount() > 0) {
            startAlarm();
        }
    }
}
