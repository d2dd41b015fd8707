package co.ronash.pushe.storage;

import android.content.Context;
import android.content.SharedPreferences;

import co.ronash.pushe.util.JsonArray;
import co.ronash.pushe.util.JsonObject;
import co.ronash.pushe.util.JsonParseException;

/**
 * A key-value store wrapper around SharedPreferences
 */
public class KeyValueStore {
    private static KeyValueStore instance;
    public SharedPreferences prefs;

    private KeyValueStore(Context context) {
        // All instances read and write one private preferences file, so keys from every caller
        // share a single namespace.
        prefs = context.getSharedPreferences("co.ronash.pushe.keystore", Context.MODE_PRIVATE);
    }

    /**
     * The first caller's context fixes the preferences file; contexts passed on later calls are
     * ignored.
     */
    public static KeyValueStore getInstance(Context context) {
        if (instance == null) {
            synchronized (KeyValueStore.class) {
                if (instance == null)
                    instance = new KeyValueStore(context);
            }
        }
        return instance;
    }

    /**
     * Stores a key-value pair
     *
     * @param key   Key to use for storage/retrieval
     * @param value String value to save
     */
    public final void putString(String key, String value) {
        // apply() writes asynchronously, so a read straight after sees the in-memory value, not
        // necessarily the one on disk.
        prefs.edit().putString(key, value).apply();
    }

    /**
     * Stores an integer key-value pair
     */
    public final void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    /**
     * Stores a JSON array key-value pair
     */
    public final void putJsonArray(String key, JsonArray value) {
        prefs.edit().putString(key, value.toJSONArray().toString()).apply();
    }

    public final void putJsonObject(String key, JsonObject value) {
        prefs.edit().putString(key, value.toJSONObject().toString()).apply();
    }

    /**
     * Retrieves the value for a key
     *
     * @param key The key to retrieve a value for
     */
    public final String getString(String key) {
        // Returns null when the key is absent, which callers use to tell missing from empty.
        return prefs.getString(key, null);
    }

    /**
     * Retrieves the integer value for a key
     *
     * @param key Key to retrieve the integer value for
     */
    public final int getInt(String key) {
        // A missing key reads as 0, so an absent value cannot be told apart from a stored zero.
        return prefs.getInt(key, 0);
    }

    /**
     * Returns null both when the key is missing and when the stored text fails to parse.
     */
    public final JsonArray getJsonArray(String key) {
        String value = getString(key);
        if (value != null) {
            try {
                return JsonArray.parse(value);
            } catch (JsonParseException e) {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Same contract as getJsonArray: null for a missing key or a malformed value.
     */
    public final JsonObject getJsonObject(String key) {
        String value = getString(key);
        if (value != null) {
            try {
                return JsonObject.parse(value);
            } catch (JsonParseException e) {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Removes a key from the store
     *
     * @param key The key to delete the value for
     */
    public final void remove(String key) {
        prefs.edit().remove(key).apply();
    }
}
