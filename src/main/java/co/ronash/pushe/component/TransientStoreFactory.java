package co.ronash.pushe.component;

import android.content.Context;

public interface TransientStoreFactory {
    TransientStore createTransientStore(Context context);
}
