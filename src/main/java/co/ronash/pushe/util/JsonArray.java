/*
 * ArrayList mirror of an org.json JSONArray, whose nested arrays and objects are held as JsonArray
 * and JsonObject so the tree can be read with plain collection calls. parse and fromJSONArray
 * convert inward recursively, and toJSONArray and toJsonString convert back the same way. Any
 * org.json error or NullPointerException on the way in is wrapped in JsonParseException.
 */
package co.ronash.pushe.util;

import java.util.ArrayList;
import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonArray extends ArrayList {
    public JsonArray() {
        super();
    }

    public JsonArray(final Collection collection) {
        super(collection);
    }

    public static JsonArray parse(final String jsonString) throws JsonParseException {
        try {
            return JsonArray.fromJSONArray(new JSONArray(jsonString));
        } catch (final JSONException | NullPointerException e) {
            throw new JsonParseException(e);
        }
    }

    public static JsonArray fromJSONArray(final JSONArray array) throws JsonParseException {
        try {
            final JsonArray outArray = new JsonArray();
            // Elements are copied in order; scalars and JSONObject.NULL pass through unchanged,
            // and only containers are converted recursively.
            for (int i = 0; i < array.length(); i++) {
                final Object object = array.get(i);
                if (object instanceof JSONObject) {
                    outArray.add(JsonObject.fromJSONObject((JSONObject) object));
                    continue;
                }
                if (object instanceof JSONArray) {
                    outArray.add(JsonArray.fromJSONArray((JSONArray) object));
                    continue;
                }
                outArray.add(object);
            }
            return outArray;
        } catch (final JSONException | NullPointerException e) {
            throw new JsonParseException(e);
        }
    }

    public final String toJsonString() {
        return toJSONArray().toString();
    }

    public final String getStringAt(final int index) {
        // A null element gives the string "null", and other types give their toString text.
        return String.valueOf(get(index));
    }

    public final JsonObject getObjectAt(final int index) {
        // Throws ClassCastException when the element is not a JsonObject, for example a raw
        // string.
        return (JsonObject) get(index);
    }

    public final JSONArray toJSONArray() {
        final JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < size(); i++) {
            final Object object = get(i);
            if (object instanceof JsonArray) {
                jsonArray.put(((JsonArray) object).toJSONArray());
                continue;
            }
            if (object instanceof JsonObject) {
                jsonArray.put(((JsonObject) object).toJSONObject());
                continue;
            }
            jsonArray.put(object);
        }
        return jsonArray;
    }
}
