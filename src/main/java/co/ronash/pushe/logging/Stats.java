package co.ronash.pushe.logging;

import android.content.Context;

import co.ronash.pushe.storage.KeyValueStore;

/**
 * Event counters kept in the KeyValueStore, one integer per key.
 */
public final class Stats {
    public static synchronized void increment(Context context, String key) {
        KeyValueStore store = KeyValueStore.getInstance(context);
        store.putInt(key, store.getInt(key) + 1);
    }
}
