// Stand-in for Google Play services GCM's Task: a job description for GcmNetworkManager.
// c is the GcmTaskService class name, d the tag, e the required network state (0 connected,
// 2 any); toBundle writes them into a schedule request.
package com.google.android.gms.gcm;

import android.os.Bundle;

public abstract class Task {

    public static final int NETWORK_STATE_CONNECTED = 0;
    public static final int NETWORK_STATE_ANY = 2;

    public final String c;
    public final String d;
    public final int e;
    private final boolean persisted;
    private final boolean updateCurrent;

    Task(Builder builder) {
        c = builder.gcmTaskService;
        d = builder.tag;
        e = builder.requiredNetworkState;
        persisted = builder.isPersisted;
        updateCurrent = builder.updateCurrent;
    }

    public void toBundle(Bundle bundle) {
        bundle.putString("tag", d);
        bundle.putString("service", c);
        bundle.putInt("requiredNetwork", e);
        bundle.putBoolean("persisted", persisted);
        bundle.putBoolean("update_current", updateCurrent);
    }

    public abstract static class Builder {
        protected int requiredNetworkState = NETWORK_STATE_ANY;
        protected boolean isPersisted;
        protected boolean updateCurrent;
        protected String tag;
        protected String gcmTaskService;

        public abstract Builder setService(Class<? extends GcmTaskService> gcmTaskService);

        public abstract Builder setTag(String tag);

        /** Builds the task. */
        public abstract Task d();
    }
}
