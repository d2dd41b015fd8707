package co.ronash.pushe.logging.listener;

import android.content.Context;
import android.util.Log;

import co.ronash.pushe.logging.LogLevel;
import co.ronash.pushe.logging.LogListener;
import co.ronash.pushe.logging.LogRecord;
import co.ronash.pushe.logging.SentryReporter;
import co.ronash.pushe.task.TaskManager;
import co.ronash.pushe.task.TaskType;

/**
 * Writes records to logcat under the "Pushe" tag. Error and fatal records are also queued for the
 * report server and a SENTRY_REPORT task is scheduled to send them.
 */
public final class DefaultLogListener implements LogListener {
    private Context context;

    public DefaultLogListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onLog(LogRecord record) {
        String text = record.formatMessage();
        if (record.extras != null)
            text += " " + record.extras.toMap();
        if (record.throwable != null)
            text += "\n" + Log.getStackTraceString(record.throwable);
        Log.println(priorityOf(record.getLevel()), "Pushe", text);

        if (record.getLevel().ordinal() >= LogLevel.ERROR.ordinal()) {
            SentryReporter.getInstance(context).addReport(record);
            TaskManager.getInstance().schedule(context, TaskType.SENTRY_REPORT);
        }
    }

    private static int priorityOf(LogLevel level) {
        switch (level) {
            case DEBUG:
                return Log.DEBUG;
            case WARNING:
                return Log.WARN;
            case ERROR:
                return Log.ERROR;
            case FATAL:
                return Log.ASSERT;
        }
        return Log.INFO;
    }
}
