/*
 * Holds string key-value pairs for log extras in an Android Bundle created on first use. toMap
 * copies them into a HashMap, and iterator walks the keys.
 */
package co.ronash.pushe.logging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A bundle of objects for logging extras.
 */
public final class LogBundle implements Iterable {
    private Bundle bundle;

    public LogBundle() {
    }

    public LogBundle(String... args) {
        this();
        // Arguments are read as key, value pairs; an odd trailing key is dropped, so ("a", "1",
        // "b") stores only a=1.
        for (int i = 0; i < (args.length / 2) * 2; i += 2) {
            String key = args[i];
            String value = args[i + 1];
            ensureBundle().putString(key, value);
        }
    }

    /**
     * Creates the bundle lazily so an empty LogBundle allocates none until it is read or written.
     */
    private Bundle ensureBundle() {
        if (bundle == null)
            bundle = new Bundle();
        return bundle;
    }

    public final Map toMap() {
        Bundle values = ensureBundle();
        Map map = new HashMap();

        for (String key : values.keySet()) {
            map.put(key, values.getString(key));
        }

        return map;
    }

    @Override
    public final Iterator iterator() {
        // Removal through this iterator acts on the bundle's own key set.
        return ensureBundle().keySet().iterator();
    }
}
