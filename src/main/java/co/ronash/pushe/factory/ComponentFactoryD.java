/*
 * Supplies ComponentD as the PersistenceStore implementation, building a new instance on each
 * call.
 */
package co.ronash.pushe.factory;

import android.content.Context;

import co.ronash.pushe.component.PersistenceStore;
import co.ronash.pushe.component.PersistenceStoreFactory;
import co.ronash.pushe.component.impl.ComponentD;

public final class ComponentFactoryD implements PersistenceStoreFactory {
    @Override
    public final PersistenceStore createPersistenceStore(Context context) {
        return new ComponentD(context);
    }
}
