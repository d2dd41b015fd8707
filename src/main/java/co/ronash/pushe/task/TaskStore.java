/*
 * Keeps task records in memory keyed by tag and persists them as a JSON array under its name in
 * KeyValueStore. The constructor loads saved records through the scheduler's context, so that
 * context must be set first; add, remove and iteration change only memory until save rewrites the
 * whole array.
 */
package co.ronash.pushe.task;

import co.ronash.pushe.storage.KeyValueStore;
import co.ronash.pushe.util.JsonArray;
import co.ronash.pushe.util.JsonObject;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

final class TaskStore implements Iterable {
    /**
     * A tag appears at most once; adding an existing tag replaces its record.
     */
    Map tasks;
    final FallbackTaskScheduler scheduler;
    private String name;

    public TaskStore(FallbackTaskScheduler scheduler, String name) {
        this.scheduler = scheduler;
        this.name = name;
        this.tasks = new HashMap();
        JsonArray savedTasks = KeyValueStore.getInstance(scheduler.context).getJsonArray(name);
        if (savedTasks != null) {
            for (int i = 0; i < savedTasks.size(); i++) {
                JsonObject jsonObject = (JsonObject) savedTasks.get(i);
                add(new TaskRecord(scheduler, jsonObject));
            }
        }
    }

    public final void save() {
        JsonArray jsonArray = new JsonArray();
        for (TaskRecord taskRecord : (Collection<TaskRecord>) this.tasks.values()) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.put("tag", taskRecord.tag);
            jsonObject.putBoolean("network_required", taskRecord.networkRequired);
            // Times are stored in whole seconds, so sub-second parts are dropped and restored as
            // ms by the TaskRecord constructor.
            jsonObject.putInt("next_try_time", (int) (taskRecord.nextTryTime / 1000));
            jsonObject.putInt("back_off_count", taskRecord.backOffCount);
            jsonObject.putInt("task_delay", (int) taskRecord.taskDelay / 1000);
            jsonObject.putBoolean("is_periodic", taskRecord.periodic);
            jsonArray.add(jsonObject);
        }
        KeyValueStore.getInstance(this.scheduler.context).putJsonArray(this.name, jsonArray);
    }

    public final void add(TaskRecord taskRecord) {
        this.tasks.put(taskRecord.tag, taskRecord);
    }

    public final int size() {
        return this.tasks.size();
    }

    public final void remove(TaskRecord taskRecord) {
        this.tasks.remove(taskRecord.tag);
    }

    /**
     * Iterates the live map values, so callers must not change the store while iterating.
     */
    @Override
    public final Iterator iterator() {
        return this.tasks.values().iterator();
    }
}
