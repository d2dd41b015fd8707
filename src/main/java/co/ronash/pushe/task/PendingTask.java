/*
 * Base for in-process async tasks: its type is always ASYNC_TASK, and run ignores its arguments,
 * calls execute and always returns 0.
 */
package co.ronash.pushe.task;

import android.content.Context;

import co.ronash.pushe.util.JsonObject;

import java.util.UUID;

public abstract class PendingTask extends PushTask {
    String id = UUID.randomUUID().toString().substring(0, 10);

    @Override
    public final TaskType getType() {
        return TaskType.ASYNC_TASK;
    }

    @Override
    public final int run(Context context, JsonObject args) {
        execute(context);
        return 0;
    }

    public abstract void execute(Context context);
}
