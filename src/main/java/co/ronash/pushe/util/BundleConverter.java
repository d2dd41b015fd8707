/*
 * Converts between JsonObject and Android Bundle so JSON data can travel as string extras.
 * toBundle turns every value into a string, writes nested objects and arrays as JSON text, and
 * lists their keys in a "json_keys" array. fromBundle parses back any value that looks like a JSON
 * object or array.
 */
package co.ronash.pushe.util;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class BundleConverter {
    public static Bundle toBundle(final JsonObject jsonObject) {
        final Bundle bundle = new Bundle();
        final List<String> jsonKeys = new ArrayList<>();
        for (Object objKey : jsonObject.keySet()) {
            final String key = (String) objKey;
            final Object object = jsonObject.get(key);
            if (object instanceof JsonObject) {
                bundle.putString(key, ((JsonObject) object).toJSONObject().toString());
                jsonKeys.add(key);
            } else if (object instanceof JsonArray) {
                bundle.putString(key, ((JsonArray) object).toJsonString());
                jsonKeys.add(key);
            } else {
                // Scalars become text, so {"c":2} yields c="2" and fromBundle returns the string
                // "2", not a number; a null value becomes "null".
                bundle.putString(key, String.valueOf(object));
            }
        }
        bundle.putString("json_keys", new JsonArray(jsonKeys).toJsonString());
        return bundle;
    }

    public static JsonObject fromBundle(final Bundle bundle) {
        final JsonObject jsonObject = new JsonObject();
        for (String key : bundle.keySet()) {
            final String strValue = String.valueOf(bundle.get(key));
            try {
                // json_keys is not read here: the shape is guessed from brackets, so json_keys
                // itself comes back as a JsonArray, and text that only looks like JSON but fails
                // to parse is kept as a string.
                if (strValue.trim().startsWith("{") && strValue.trim().endsWith("}")) {
                    jsonObject.put(key, JsonObject.parse(strValue));
                } else if (strValue.trim().startsWith("[") && strValue.trim().endsWith("]")) {
                    jsonObject.put(key, JsonArray.parse(strValue));
                } else {
                    jsonObject.put(key, strValue);
                }
            } catch (final JsonParseException e) {
                jsonObject.put(key, strValue);
            }
        }
        return jsonObject;
    }
}
