package co.ronash.pushe.logging;

import android.content.Context;
import android.util.Log;

import co.ronash.pushe.storage.KeyValueStore;
import co.ronash.pushe.util.JsonArray;
import co.ronash.pushe.util.JsonObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Queues error and fatal records in the KeyValueStore and posts them to the report server as a
 * JSON array. Failures are written to logcat only, so sending never queues new reports.
 */
public final class SentryReporter {
    private static final String REPORT_URL = "http://reports.example/pushe/report";
    private static SentryReporter instance;
    private Context context;

    private SentryReporter(Context context) {
        this.context = context;
    }

    public static SentryReporter getInstance(Context context) {
        if (instance == null) {
            synchronized (SentryReporter.class) {
                if (instance == null)
                    instance = new SentryReporter(context.getApplicationContext());
            }
        }
        return instance;
    }

    public final synchronized void addReport(LogRecord record) {
        JsonObject report = new JsonObject();
        report.put("level", record.getLevel().toString());
        report.put("tag", record.tag);
        report.put("message", record.formatMessage());
        report.put("timestamp", String.valueOf(record.timestamp));
        if (record.extras != null) {
            JsonObject extras = new JsonObject();
            extras.putAll(record.extras.toMap());
            report.put("extras", extras);
        }
        if (record.throwable != null)
            report.put("stacktrace", Log.getStackTraceString(record.throwable));
        JsonArray reports = getReports();
        reports.add(report);
        KeyValueStore.getInstance(context).putJsonArray("$sentry_reports", reports);
    }

    private JsonArray getReports() {
        JsonArray reports = KeyValueStore.getInstance(context).getJsonArray("$sentry_reports");
        return reports != null ? reports : new JsonArray();
    }

    /**
     * Sends every queued report in one request. Returns true when nothing is left to send, false
     * when the request failed and the reports stay queued.
     */
    public final boolean sendReports() {
        JsonArray reports;
        synchronized (this) {
            reports = getReports();
        }
        if (reports.isEmpty())
            return true;

        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(REPORT_URL).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            out.write(reports.toJsonString().getBytes("UTF-8"));
            out.close();
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                Log.w("Pushe", "Sending reports failed - HTTP " + code);
                return false;
            }
        } catch (IOException e) {
            Log.w("Pushe", "Sending reports failed - " + e.getLocalizedMessage());
            return false;
        } finally {
            if (connection != null)
                connection.disconnect();
        }

        // Reports queued while the request was running stay for the next run.
        synchronized (this) {
            JsonArray current = getReports();
            current.subList(0, Math.min(reports.size(), current.size())).clear();
            KeyValueStore.getInstance(context).putJsonArray("$sentry_reports", current);
        }
        return true;
    }
}
