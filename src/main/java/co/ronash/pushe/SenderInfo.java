package co.ronash.pushe;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import co.ronash.pushe.storage.KeyValueStore;
import co.ronash.pushe.util.PushException;

/**
 * The app's GCM and Pushe identity: the sender id and app token come from the manifest's
 * meta-data, the token, its state and the instance id are kept in the KeyValueStore.
 */
public final class SenderInfo {
    private static SenderInfo instance;
    public Context context;

    private SenderInfo(Context context) {
        this.context = context;
    }

    public static SenderInfo getInstance(Context context) {
        if (instance == null) {
            synchronized (SenderInfo.class) {
                if (instance == null)
                    instance = new SenderInfo(context.getApplicationContext());
            }
        }
        return instance;
    }

    /**
     * 0 not registered, 1 registration in progress, 2 registered. A missing value reads as 0.
     */
    public final int getTokenState() {
        return KeyValueStore.getInstance(context).getInt("$token_state");
    }

    public final void setTokenState(int tokenState) {
        KeyValueStore.getInstance(context).putInt("$token_state", tokenState);
    }

    /**
     * The GCM registration token, or null before the first registration.
     */
    public final String getToken() {
        return KeyValueStore.getInstance(context).getString("$token");
    }

    public final void setToken(String token) {
        KeyValueStore.getInstance(context).putString("$token", token);
    }

    public final String getInstanceId() {
        return KeyValueStore.getInstance(context).getString("$instance_id");
    }

    public final String getSenderId() throws PushException {
        return getMetaData("co.ronash.pushe.SENDER_ID");
    }

    public final String getAppToken() throws PushException {
        return getMetaData("co.ronash.pushe.APP_TOKEN");
    }

    /**
     * A numeric manifest value is read back through String.valueOf, so "1234" and 1234 give the
     * same text.
     */
    private String getMetaData(String name) throws PushException {
        Bundle metaData;
        try {
            metaData = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            throw new PushException("Application info not found");
        }
        if (metaData == null || metaData.get(name) == null)
            throw new PushException("No meta-data " + name + " in the manifest");
        return String.valueOf(metaData.get(name));
    }
}
