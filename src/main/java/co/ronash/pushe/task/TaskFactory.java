package co.ronash.pushe.task;

/**
 * Builds the tasks of one TaskType.
 */
public abstract class TaskFactory {
    public abstract PushTask createTask();
}
