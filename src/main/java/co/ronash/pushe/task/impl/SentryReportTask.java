/*
 * Calls SentryReporter.sendReports once per run; a false result returns RESCHEDULE so sending is
 * tried again later, and true returns SUCCESS.
 */
package co.ronash.pushe.task.impl;

import android.content.Context;

import co.ronash.pushe.logging.SentryReporter;
import co.ronash.pushe.task.PushTask;
import co.ronash.pushe.task.TaskType;
import co.ronash.pushe.util.JsonObject;

import com.google.android.gms.gcm.GcmNetworkManager;

public final class SentryReportTask extends PushTask {

    @Override
    public final int run(Context context, JsonObject taskData) {

        boolean result = SentryReporter.getInstance(context).sendReports();

        if (!result) return GcmNetworkManager.RESULT_RESCHEDULE;

        return GcmNetworkManager.RESULT_SUCCESS;
    }

    @Override
    public final TaskType getType() {
        return TaskType.SENTRY_REPORT;
    }
}
