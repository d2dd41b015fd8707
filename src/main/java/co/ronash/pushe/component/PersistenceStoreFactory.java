package co.ronash.pushe.component;

import android.content.Context;

public interface PersistenceStoreFactory {
    PersistenceStore createPersistenceStore(Context context);
}
