package co.ronash.pushe.logging;

/**
 * A dummy Throwable object to include stack trace information in logs
 */
public final class LogTraceException extends Exception {
}
