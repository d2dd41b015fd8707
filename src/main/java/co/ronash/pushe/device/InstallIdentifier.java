package co.ronash.pushe.device;

import android.content.Context;

import co.ronash.pushe.storage.KeyValueStore;

import java.util.UUID;

/**
 * A random id made once per install and kept in the KeyValueStore. Constructing one loads it, or
 * makes and stores it on first use; getId is null until then.
 */
public final class InstallIdentifier {
    private static String id;

    public InstallIdentifier(Context context) {
        synchronized (InstallIdentifier.class) {
            if (id == null) {
                KeyValueStore store = KeyValueStore.getInstance(context);
                id = store.getString("$install_id");
                if (id == null) {
                    id = UUID.randomUUID().toString();
                    store.putString("$install_id", id);
                }
            }
        }
    }

    public static String getId() {
        return id;
    }
}
