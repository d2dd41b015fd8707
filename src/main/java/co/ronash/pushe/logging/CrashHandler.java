/*
 * Catches uncaught exceptions on the threads it is installed on, turns each into a FATAL LogRecord
 * for the Logger, then hands the exception to the handler that was there before. install must run
 * on the thread to be watched: it saves that thread's current handler in the shared singleton and
 * sets the singleton in its place. handleException builds the tag from the exception class and the
 * first stack frame outside framework and logging packages. It builds the message from the
 * exception message or, when that is null, from class and method names.
 */
package co.ronash.pushe.logging;

import android.content.Context;
import android.util.Log;

import java.util.Date;

/**
 * Handles uncaught exceptions and reports them to the Logger as fatal records
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * One instance serves every thread it is installed on, so the saved previous handler is
     * shared.
     */
    private static CrashHandler instance;
    private Context appContext;
    // the handler that was in place before install, which ends the process
    private Thread.UncaughtExceptionHandler previousHandler;

    /**
     * Private constructor, so getInstance is the only way to create the singleton.
     */
    private CrashHandler(Context context) {
        appContext = context;
    }

    public static CrashHandler getInstance(Context context) {
        // Only the first call's context is kept, and it is the application context, so an Activity
        // passed in is not held by the singleton.
        if (instance == null) {
            synchronized (CrashHandler.class) {
                if (instance == null)
                    instance = new CrashHandler(context.getApplicationContext());
            }
        }
        return instance;
    }

    /**
     * Returns the first frame whose class lies outside the listed prefixes. When every frame
     * matches, it falls back to the top frame, or to null for an empty trace.
     */
    private static StackTraceElement findAppElement(StackTraceElement[] stacktrace) {
        for (int i = 0; i < stacktrace.length; i++) {
            String fqcn = stacktrace[i].getClassName();
            if (!fqcn.startsWith("android.")
                    && !fqcn.startsWith("java.")
                    && !fqcn.startsWith("dalvik.")
                    && !fqcn.startsWith("com.android.")
                    && !fqcn.startsWith("co.ronash.pushe.logging."))
                return stacktrace[i];
        }
        StackTraceElement top = null;
        if (stacktrace.length > 0)
            top = stacktrace[0];
        return top;
    }

    /**
     * Installs and sets a CrashHandler object as UncaughtExceptionHandler for current thread.
     *
     * @param context An application context
     */
    public static void install(Context context) {
        // With no handler set on the thread, this returns the thread's ThreadGroup, which then
        // becomes the handler to chain to.
        Thread.UncaughtExceptionHandler current = Thread.currentThread().getUncaughtExceptionHandler();
        // The check stops a second install on the same thread, which would make the handler its
        // own previous one and loop.
        if (!(current instanceof CrashHandler)) {
            // Saved before installing so uncaughtException can chain; installing on another thread
            // overwrites this with that thread's handler.
            CrashHandler.getInstance(context).previousHandler = current;
            Thread.currentThread().setUncaughtExceptionHandler(CrashHandler.getInstance(context));
        }
    }

    /**
     * Handles fatal error exception
     *
     * @param exception The exception to be handled
     */
    @SuppressWarnings("WeakerAccess")
    public final void handleException(Throwable exception) {
        // Writes the number of registered log listeners to logcat before the crash is recorded.
        Log.d("Pushe", "Exception caught " + Logger.getInstance().listeners.keySet().size());
        Log.wtf("Pushe", "Exception caught ", exception);
        StackTraceElement element = findAppElement(exception.getStackTrace());
        String elementTag = exception.getClass().getSimpleName();
        if (exception.getStackTrace().length > 0)
            elementTag += String.format(": %s.%s", element.getFileName(), element.getLineNumber());
        String elementMessage;
        if (exception.getMessage() != null)
            elementMessage = exception.getMessage();
        else {
            // Without a message, for example, the text becomes "java.lang.IllegalStateException:
            // my.app.Main.start" from the chosen frame.
            elementMessage = exception.getClass().getName();
            if (element != null)
                elementMessage += String.format(": %s.%s", element.getClassName(), element.getMethodName());
        }
        // Initialising here registers the default listener if the app never did; a Logger left
        // disabled would drop the record in dispatch.
        Logger.init(appContext);
        LogRecord record = new LogRecord();
        record.tag = elementTag;
        record.message = elementMessage;
        record.throwable = exception;
        record.timestamp = new Date().getTime();
        // logFatalRecord sets the level to FATAL before dispatching, so the record reaches every
        // listener regardless of its minimum level.
        Logger.logFatalRecord(record);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // The record is dispatched first, before the previous handler gets control; with no
        // previous handler the exception goes no further.
        handleException(throwable);
        if (previousHandler != null)
            previousHandler.uncaughtException(thread, throwable);
    }
}
