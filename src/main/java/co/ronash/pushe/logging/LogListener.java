package co.ronash.pushe.logging;

/**
 * LogListener supporting interface
 */
public interface LogListener {
    /**
     * Called with the dispatcher lock held, so slow listeners delay every logging thread.
     */
    void onLog(LogRecord record);
}
