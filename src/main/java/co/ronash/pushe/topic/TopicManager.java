package co.ronash.pushe.topic;

import android.content.Context;

import co.ronash.pushe.storage.KeyValueStore;
import co.ronash.pushe.util.JsonObject;

public class TopicManager {
    private static TopicManager instance;

    /**
     * returns an instance of this class
     * <p>
     * this class is a singleton so you can get an instance of it only by calling this method.
     *
     * @return the instance of this class
     */
    public static TopicManager getInstance() {

        // The second null check inside the lock stops two threads that both saw null from each
        // constructing an instance.
        if (TopicManager.instance == null) {
            synchronized (TopicManager.class) {
                if (TopicManager.instance == null) {
                    TopicManager.instance = new TopicManager();
                }
            }
        }
        return TopicManager.instance;
    }

    private TopicManager() {
    }

    /**
     * Records a topic in the stored topic list: action 0 adds it, action 1 removes it.
     */
    public static void updateTopic(final Context context, final String topic, int action ){
        final JsonObject topicsJSON;
        JsonObject jsonObject;
        // A missing "$#topics" entry starts an empty map, so the first call creates it.
        if ((topicsJSON = KeyValueStore.getInstance(context).getJsonObject("$#topics")) != null) {
            jsonObject = topicsJSON;
        } else {
            jsonObject = new JsonObject();
        }
        // Action 0 leaves an existing entry untouched. Any action other than 0 or 1 changes
        // nothing, but the map is still written back below.
        if(action == 0 && jsonObject.getStringOrDefault(topic,null) == null) {
            jsonObject.put(topic, "1");
        }else if(action == 1){
            jsonObject.remove(topic);
        }
        // Every call reads, changes and stores the whole map.
        KeyValueStore.getInstance(context).putJsonObject("$#topics",jsonObject);

    }


}
