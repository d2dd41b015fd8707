package co.ronash.pushe.component.impl;

import android.content.Context;

import co.ronash.pushe.component.PersistenceStore;

public final class ComponentA implements PersistenceStore {
    private Context context;

    public ComponentA(Context context) {
        this.context = context;
    }
}
