/*
 * Subscribes or unsubscribes the semicolon-separated topics in taskData through
 * SubscriptionController, with the action taken from task_action. Topics that fail are written
 * back into taskData and RESCHEDULE is returned, so runGcmTask saves the shortened list for the
 * next run, up to a limit of 3.
 */
package co.ronash.pushe.task.impl;

import android.content.Context;

import co.ronash.pushe.core.controller.SubscriptionController;
import co.ronash.pushe.logging.Logger;
import co.ronash.pushe.task.PushTask;
import co.ronash.pushe.task.TaskType;
import co.ronash.pushe.topic.Topic;
import co.ronash.pushe.util.JsonObject;

import com.google.android.gms.gcm.GcmNetworkManager;

import java.util.ArrayList;
import java.util.List;

public final class SubscribeTask extends PushTask {

    @Override
    public final int run(Context context, JsonObject taskData) {

        String[] split;
        String action;
        try {
            action = taskData.getString("task_action");
        } catch (NumberFormatException e) {
            Logger.warning("No action defined for SubscribeTask");
            action = "subscribe";
        }

        SubscriptionController subscriptionController = new SubscriptionController(context);

        String topics = taskData.getStringOrDefault("topics", null);

        if (topics == null) {
            Logger.error("No topic list given for SubscribeTask, aborting task");
            return GcmNetworkManager.RESULT_FAILURE;
        }

        List<Topic> topicList = new ArrayList<>();

        // Example: "news;sport" yields two Topic objects, news and sport.
        split = topics.split(";");
        for (int i = 0; i < split.length; i++)
            topicList.add(new Topic(split[i]));

        List<Topic> failedSubscriptions;
        failedSubscriptions = subscriptionController.processSubscriptions(action, topicList);

        if (failedSubscriptions.size() == 0) return GcmNetworkManager.RESULT_SUCCESS;

        // Only the failures are kept, so a retry does not repeat topics that already succeeded; a
        // reschedule at retry count 4 becomes FAILURE.
        taskData.put("topics", SubscriptionController.serializeTopics(failedSubscriptions));

        return GcmNetworkManager.RESULT_RESCHEDULE;
    }

    @Override
    public final TaskType getType() {
        return TaskType.SUBSCRIBE;
    }

    @Override
    public final int getMaxRetries() {
        return 3;
    }
}
