package co.ronash.pushe.logging;

/**
 * Supported log level values
 */
public enum LogLevel {
    /**
     * Order matters: filtering compares ordinals, so DEBUG is the lowest and FATAL the highest.
     */
    DEBUG,
    INFO,
    WARNING,
    ERROR,
    FATAL,
}
