/*
 * Supplies ComponentC as the TransientStore implementation, building a new instance on each call.
 */
package co.ronash.pushe.factory;

import android.content.Context;

import co.ronash.pushe.component.TransientStore;
import co.ronash.pushe.component.TransientStoreFactory;
import co.ronash.pushe.component.impl.ComponentC;

public final class ComponentFactoryC implements TransientStoreFactory {
    @Override
    public final TransientStore createTransientStore(Context context) {
        return new ComponentC(context);
    }
}
