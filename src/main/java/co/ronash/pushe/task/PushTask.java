package co.ronash.pushe.task;

import android.content.Context;

import co.ronash.pushe.util.JsonObject;

/**
 * Pushe task executing interface.
 */
public abstract class PushTask {
    /**
     * The method that tasks run.
     * @param context The Context.
     * @param args The task arguments.
     * @return The result.
     */
    public abstract int run(Context context, JsonObject args);

    /**
     * @return The task type.
     */
    public abstract TaskType getType();

    /**
     * The default is -1. Subclasses that need a different limit override this.
     */
    public int getMaxRetries() {
        return -1;
    }
}
