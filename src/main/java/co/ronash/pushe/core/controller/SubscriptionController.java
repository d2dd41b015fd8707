package co.ronash.pushe.core.controller;

import android.content.Context;

import co.ronash.pushe.logging.LogBundle;
import co.ronash.pushe.logging.Logger;
import co.ronash.pushe.task.TaskManager;
import co.ronash.pushe.task.TaskType;
import co.ronash.pushe.topic.Topic;
import co.ronash.pushe.topic.TopicManager;
import co.ronash.pushe.topic.TopicSubscriber;
import co.ronash.pushe.util.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class SubscriptionController {
    private Context context;

    public SubscriptionController(Context context) {
        this.context = context;
    }

    /**
     * The host app's calls: each schedules a SUBSCRIBE task, which retries the topics that fail.
     */
    public final void subscribe(List<Topic> topics) {
        scheduleSubscription("subscribe", topics);
    }

    public final void unsubscribe(List<Topic> topics) {
        scheduleSubscription("unsubscribe", topics);
    }

    private void scheduleSubscription(String action, List<Topic> topics) {
        JsonObject taskData = new JsonObject();
        taskData.put("task_action", action);
        taskData.put("topics", serializeTopics(topics));
        TaskManager.getInstance().scheduleTaskWithData(context, TaskType.SUBSCRIBE, taskData);
    }

    /**
     * Subscribes to the topics, or unsubscribes when action is "unsubscribe", and records each
     * success in TopicManager. Returns the topics that failed with IOException and may be retried;
     * invalid topic names are only logged.
     */
    public final List<Topic> processSubscriptions(String action, List<Topic> topics) {
        List<Topic> failedTopics = new ArrayList<>();
        TopicSubscriber subscriber = new TopicSubscriber(context);
        boolean unsubscribe = "unsubscribe".equals(action);
        for (Topic topic : topics) {
            try {
                if (unsubscribe) {
                    subscriber.unsubscribe(topic.name);
                    TopicManager.updateTopic(context, topic.name, 1);
                } else {
                    subscriber.subscribe(topic.name);
                    TopicManager.updateTopic(context, topic.name, 0);
                }
            } catch (IOException e) {
                Logger.warningWithData("Topic " + action + " failed - " + e.getLocalizedMessage(),
                        new LogBundle("topic", topic.name));
                failedTopics.add(topic);
            } catch (IllegalArgumentException e) {
                Logger.warningWithData("Topic " + action + " rejected - " + e.getLocalizedMessage(),
                        new LogBundle("topic", topic.name));
            }
        }
        return failedTopics;
    }

    /**
     * Joins the topic names with ";", the form SubscribeTask splits.
     */
    public static String serializeTopics(List<Topic> topics) {
        StringBuilder sb = new StringBuilder();
        for (Topic topic : topics) {
            if (sb.length() > 0)
                sb.append(";");
            sb.append(topic.name);
        }
        return sb.toString();
    }
}
