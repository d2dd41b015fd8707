package co.ronash.pushe.component.impl;

import android.content.Context;

import co.ronash.pushe.component.PersistenceStore;

public final class ComponentB implements PersistenceStore {
    private Context context;

    public ComponentB(Context context) {
        this.context = context;
    }
}
