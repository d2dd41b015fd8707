package co.ronash.pushe.logging;

import android.content.Context;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import co.ronash.pushe.logging.listener.DefaultLogListener;

/**
 * Logger class dispatches logs to log listeners which may handle logs in
 * different scenarios.
 */
public final class Logger {
    private static Logger instance;
    Map listeners;
    /**
     * Logging stays disabled until init gets a non-null context; until then every call is a silent
     * no-op.
     */
    private boolean initialized = false;
    private LogLevel minLevel;
    private boolean enabled;

    private Logger() {
        listeners = new HashMap<LogListener, LogLevel>();
        // Starts at ERROR and only ever goes down as listeners are added.
        minLevel = LogLevel.ERROR;
    }

    public static Logger getInstance() {
        if (instance == null) {
            // A null context creates the instance but leaves it disabled, so records are dropped.
            init(null);
        }
        return instance;
    }

    /**
     * Initialize Logger
     *
     * @param context An application context
     */
    public static synchronized void init(Context context) {
        if (instance == null)
            instance = new Logger();

        // Guards against registering the default listener twice on repeated init calls.
        if (!instance.initialized) {
            if (context != null) {
                instance.registerHandler(context);
                instance.initialized = true;
            }
        }
    }

    /**
     * Enables Logger and registers the default listener. Must be run only once.
     *
     * @param context An application context
     */
    private synchronized void registerHandler(Context context) {
        enabled = true;
        // The default listener receives WARNING and above, which lowers the global minimum from
        // ERROR to WARNING.
        addListener(new DefaultLogListener(context), LogLevel.WARNING);
    }

    public static void logFatalRecord(LogRecord record) {
        Logger logger = getInstance();
        record.level = LogLevel.FATAL;
        logger.dispatch(record);
    }

    public static void logErrorRecord(LogRecord record) {
        Logger logger = getInstance();
        record.level = LogLevel.ERROR;
        logger.dispatch(record);
    }

    public static void logInfoRecord(LogRecord record) {
        Logger logger = getInstance();
        record.level = LogLevel.INFO;
        logger.dispatch(record);
    }

    public static void error(String message, Object... args) {
        getInstance().log(LogLevel.ERROR, null, message, args);
    }

    public static void warning(String message, Object... args) {
        getInstance().log(LogLevel.WARNING, null, message, args);
    }

    public static void info(String message, Object... args) {
        getInstance().log(LogLevel.INFO, null, message, args);
    }

    public static void debug(String message, Object... args) {
        getInstance().log(LogLevel.DEBUG, null, message, args);
    }

    public static void debugWithData(String message, LogBundle extras) {
        getInstance().log(LogLevel.DEBUG, extras, message);
    }

    public static void infoWithData(String message, LogBundle extras) {
        getInstance().log(LogLevel.INFO, extras, message);
    }

    public static void warningWithData(String message, LogBundle extras) {
        getInstance().log(LogLevel.WARNING, extras, message);
    }

    public static void errorWithData(String message, LogBundle extras) {
        getInstance().log(LogLevel.ERROR, extras, message);
    }

    /**
     * Registers a new listener function to get log events
     *
     * @param listener Listener to receive log records
     * @param level    Minimum level of records passed to the listener
     */
    private synchronized void addListener(LogListener listener, LogLevel level) {
        if (level == null)
            level = LogLevel.ERROR;
        // The global minimum is the lowest listener level, so log() can cheaply drop records no
        // listener would take.
        if (level.ordinal() < minLevel.ordinal())
            minLevel = level;
        listeners.put(listener, level);
    }

    private void log(LogLevel level, LogBundle extras, String message, Object... args) {
        // A null level passes this check; the record then reads as INFO at dispatch.
        if (!enabled || (level != null && level.ordinal() < minLevel.ordinal()))
            return;
        LogRecord record = new LogRecord();
        record.level = level;
        record.message = message;
        record.args = args;
        record.extras = extras;
        record.timestamp = new Date().getTime();
        // Errors and warnings carry the stack trace of the logging call
        if (level == LogLevel.ERROR || level == LogLevel.WARNING) {
            // Created here so its stack trace points at the logging call site.
            record.throwable = new LogTraceException();
        }
        dispatch(record);
    }

    /**
     * Dispatches logs to log listeners
     *
     * @param record A LogRecord that keeps all info about current log
     */
    private synchronized void dispatch(LogRecord record) {
        if (!enabled)
            return;
        for (Object l : listeners.keySet()) {
            LogListener listener = (LogListener) l;
            // Each listener's own threshold is applied on top of the global filter in log().
            LogLevel listenerLevel = (LogLevel) listeners.get(l);
            if (listenerLevel == null)
                continue;
            if (listenerLevel.ordinal() > record.getLevel().ordinal())
                continue;
            listener.onLog(record);
        }

    }

}
