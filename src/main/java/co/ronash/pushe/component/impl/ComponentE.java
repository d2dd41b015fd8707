package co.ronash.pushe.component.impl;

import android.content.Context;

import co.ronash.pushe.component.PersistenceStore;
import co.ronash.pushe.component.TransientStore;

public final class ComponentE implements PersistenceStore, TransientStore {
    private Context context;

    public ComponentE(Context context) {
        this.context = context;
    }
}
