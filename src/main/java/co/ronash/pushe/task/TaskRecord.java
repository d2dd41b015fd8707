/*
 * Holds one fallback-scheduled task: its tag, whether it needs a network, its delay and when it
 * may next run.
 */
package co.ronash.pushe.task;

import co.ronash.pushe.util.JsonObject;

import java.util.Date;

public final class TaskRecord {
    public final FallbackTaskScheduler scheduler;
    public String tag;
    public int backOffCount;
    public boolean periodic;
    boolean networkRequired;
    long nextTryTime;
    long taskDelay;

    public TaskRecord(FallbackTaskScheduler scheduler) {
        this.scheduler = scheduler;
    }

    public TaskRecord(FallbackTaskScheduler scheduler, JsonObject jsonObject) {
        this.scheduler = scheduler;
        tag = jsonObject.getString("tag");
        networkRequired = jsonObject.getBoolean("network_required");
        // Stored times are whole seconds and become ms here.
        nextTryTime = jsonObject.getInt("next_try_time") * 1000L;
        backOffCount = jsonObject.getInt("back_off_count");
        taskDelay = jsonObject.getInt("task_delay") * 1000;
        periodic = jsonObject.getBoolean("is_periodic");
    }

    /**
     * Retries wait 2 s plus 2^backOffCount s instead of taskDelay, e.g. backOffCount 3 gives now +
     * 10,000 ms.
     */
    public final void scheduleNextTry() {
        if (backOffCount == 0) {
            nextTryTime = new Date().getTime() + taskDelay;
        } else {
            // Exponential back-off based on the retry count
            nextTryTime = new Date().getTime() + 2000 + (int) Math.pow(2, backOffCount) * 1000;
        }
    }
}
