// Stand-in for Google Play services GCM's OneoffTask: a task run once inside an execution window;
// a is the window start in seconds. Builder: a(boolean) persisted across reboots, a() requires a
// connected network, b() replaces a scheduled task with the same tag.
package com.google.android.gms.gcm;

import android.os.Bundle;

public class OneoffTask extends Task {

    public final long a;
    private final long windowEnd;

    OneoffTask(Builder builder) {
        super(builder);
        a = builder.windowStart;
        windowEnd = builder.windowEnd;
    }

    @Override
    public void toBundle(Bundle bundle) {
        super.toBundle(bundle);
        bundle.putLong("window_start", a);
        bundle.putLong("window_end", windowEnd);
    }

    public static class Builder extends Task.Builder {
        private long windowStart = -1;
        private long windowEnd = -1;

        public Builder setExecutionWindow(long windowStartSeconds, long windowEndSeconds) {
            windowStart = windowStartSeconds;
            windowEnd = windowEndSeconds;
            return this;
        }

        public Builder a(boolean persisted) {
            isPersisted = persisted;
            return this;
        }

        public Builder a() {
            requiredNetworkState = NETWORK_STATE_CONNECTED;
            return this;
        }

        public Builder b() {
            updateCurrent = true;
            return this;
        }

        @Override
        public Builder setService(Class<? extends GcmTaskService> gcmTaskService) {
            this.gcmTaskService = gcmTaskService.getName();
            return this;
        }

        @Override
        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        @Override
        public OneoffTask d() {
            if (windowStart < 0 || windowEnd < windowStart) {
                throw new IllegalArgumentException("Must specify a valid execution window");
            }
            return new OneoffTask(this);
        }
    }
}
