/*
 * Serves both store interfaces from ComponentE. Each call builds a new instance, so a persistence
 * store and a transient store obtained here are separate objects.
 */
package co.ronash.pushe.factory;

import android.content.Context;

import co.ronash.pushe.component.PersistenceStore;
import co.ronash.pushe.component.PersistenceStoreFactory;
import co.ronash.pushe.component.TransientStore;
import co.ronash.pushe.component.TransientStoreFactory;
import co.ronash.pushe.component.impl.ComponentE;

public final class ComponentFactoryE implements PersistenceStoreFactory, TransientStoreFactory {
    @Override
    public final PersistenceStore createPersistenceStore(Context context) {
        return new ComponentE(context);
    }

    @Override
    public final TransientStore createTransientStore(Context context) {
        return new ComponentE(context);
    }
}
