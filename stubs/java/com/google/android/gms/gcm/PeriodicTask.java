// Stand-in for Google Play services GCM's PeriodicTask: a task repeated every period (in seconds).
package com.google.android.gms.gcm;

public class PeriodicTask extends Task {

    private final long period;

    PeriodicTask(Task.Builder builder, long period) {
        super(builder);
        this.period = period;
    }

    public long getPeriod() {
        return period;
    }
}
