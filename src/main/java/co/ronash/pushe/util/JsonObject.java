/*
 * HashMap mirror of an org.json JSONObject, with nested objects and arrays held as JsonObject and
 * JsonArray. fromJSONObject and parse build it recursively from org.json and wrap parser errors in
 * JsonParseException. toJSONObject rebuilds the org.json form. The typed getters cast stored
 * values and give defaults for missing keys.
 */
package co.ronash.pushe.util;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import co.ronash.pushe.logging.Logger;

public final class JsonObject extends HashMap {
    public static JsonObject fromJSONObject(final JSONObject jsonObj) throws JsonParseException {
        try {
            final JsonObject outObj = new JsonObject();
            final Iterator<String> keys = jsonObj.keys();
            while (keys.hasNext()) {
                final String key = keys.next();
                // JSONObject.NULL values are stored as they are, so getStringOrDefault on such a
                // key returns "null" instead of the default.
                final Object object = jsonObj.get(key);
                if (object instanceof JSONObject) {
                    outObj.put(key, JsonObject.fromJSONObject((JSONObject) object));
                    continue;
                }
                if (object instanceof JSONArray) {
                    outObj.put(key, JsonArray.fromJSONArray((JSONArray) object));
                    continue;
                }
                outObj.put(key, object);
            }
            return outObj;
        } catch (final JSONException | NullPointerException e) {
            throw new JsonParseException(e);
        }
    }

    public static JsonObject parse(final String jsonString) throws JsonParseException {
        try {
            return JsonObject.fromJSONObject(new JSONObject(jsonString));
        } catch (final JSONException | NullPointerException e) {
            throw new JsonParseException(e);
        }
    }

    public final String getString(final String key) {
        // Casts without converting, so a stored number makes this throw ClassCastException;
        // getStringOrDefault converts any type.
        return (String) get(key);
    }

    public final String getStringOrDefault(final String key, final String def) {
        final Object object = get(key);
        return object != null ? String.valueOf(object) : def;
    }

    public final JSONObject toJSONObject() {
        final JSONObject jsonObject = new JSONObject();
        final Iterator<String> it = keySet().iterator();
        while (it.hasNext()) {
            final String key = it.next();
            final Object object = get(key);
            try {
                if (object instanceof JsonObject) {
                    jsonObject.put(key, ((JsonObject) object).toJSONObject());

                } else if (object instanceof JsonArray) {
                    jsonObject.put(key, ((JsonArray) object).toJSONArray());

                } else {
                    // A value org.json rejects, such as a non-finite double, makes put throw; that
                    // key is logged and left out while the other keys are still written.
                    jsonObject.put(key, object);
                }
            } catch (final JSONException e) {
                Logger.warning(null, "Error rendering json string from pack");
            }
        }
        return jsonObject;
    }

    public final void putInt(final String key, final int value) {
        put(key, value);
    }

    public final void putBoolean(final String key, final boolean value) {
        put(key, value);
    }

    public final int getInt(final String key) {
        final Object value = get(key);
        // A missing key gives 0, but a value held as another type, such as a Long from parsing a
        // large number or a String, throws ClassCastException.
        return value == null ? 0 : (Integer) value;
    }

    public final boolean getBoolean(final String key) {
        Object value = get(key);
        // A missing key gives false; only a stored Boolean is accepted, so the text "true" throws
        // ClassCastException.
        return value == null ? false : (Boolean) value;
    }

    public final JsonObject getObject(final String key) {
        final Object object = get(key);
        // Returns null for a missing key and throws ClassCastException when the value has another
        // type; getArray works the same way.
        return object == null ? null : (JsonObject) object;
    }

    public final JsonArray getArray(final String key) {
        final Object object = get(key);
        return object == null ? null : (JsonArray) object;
    }
}
