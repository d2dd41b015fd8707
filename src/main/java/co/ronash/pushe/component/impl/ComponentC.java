package co.ronash.pushe.component.impl;

import android.content.Context;

import co.ronash.pushe.component.TransientStore;

public final class ComponentC implements TransientStore {
    private Context context;

    public ComponentC(Context context) {
        this.context = context;
    }
}
