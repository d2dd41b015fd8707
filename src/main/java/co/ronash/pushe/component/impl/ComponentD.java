package co.ronash.pushe.component.impl;

import android.content.Context;

import co.ronash.pushe.component.PersistenceStore;

public final class ComponentD implements PersistenceStore {
    private Context context;

    public ComponentD(Context context) {
        this.context = context;
    }
}
