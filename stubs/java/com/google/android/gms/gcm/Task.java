// Stand-in for Google Play services GCM's Task: a job description for GcmNetworkManager: the
// GcmTaskService class name, the tag and the required network state; toBundle writes them into a
// schedule request.
package com.google.android.gms.gcm;

import android.os.Bundle;

public abstract class Task {

    public static final int NETWORK_STATE_CONNECTED = 0;
    public static final int NETWORK_STATE_ANY = 2;

    private final String serviceName;
    private final String tag;
    private final int requiredNetwork;
    private final boolean persisted;
    private final boolean updateCurrent;

    Task(Builder builder) {
        serviceName = builder.gcmTaskService;
        tag = builder.tag;
        requiredNetwork = builder.requiredNetworkState;
        persisted = builder.isPersisted;
        updateCurrent = builder.updateCurrent;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getTag() {
        return tag;
    }

    public int getRequiredNetwork() {
        return requiredNetwork;
    }

    public void toBundle(Bundle bundle) {
        bundle.putString("tag", tag);
        bundle.putString("service", serviceName);
        bundle.putInt("requiredNetwork", requiredNetwork);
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

        public abstract Task build();
    }
}
