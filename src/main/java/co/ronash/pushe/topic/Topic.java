package co.ronash.pushe.topic;

/**
 * A topic as given to TopicSubscriber, e.g. "/topics/news".
 */
public final class Topic {
    public String name;

    public Topic(String name) {
        this.name = name;
    }
}
