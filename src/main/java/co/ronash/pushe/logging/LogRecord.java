package co.ronash.pushe.logging;

import java.util.IllegalFormatException;

/**
 * Represents a single log entry
 */
public final class LogRecord {
    public String tag;
    public long timestamp;
    public LogBundle extras;
    public String message; // The actual log message
    public Throwable throwable;
    /**
     * Package-private so Logger can set the level directly; a null level reads as INFO.
     */
    LogLevel level; // severity level
    Object[] args; // For substitution


    /**
     * Retrieves the LogLevel value. Ensures a non-null value.
     *
     * @return Logrecord log level
     */
    public final LogLevel getLevel() {
        if (level == null)
            level = LogLevel.INFO;
        return level;
    }

    /**
     * Retrieves the Message string. Ensures a non-null value.
     *
     * @return The logrecord's final message
     */
    public final String getMessage() {
        if (message == null)
            message = "";
        return message;
    }

    /**
     * Retrieves the substitution convertible args. Ensures a non-null value.
     *
     * @return An object array of substitution arguments
     */
    public final Object[] getArgs() {
        if (args == null)
            args = new Object[0];
        return args;
    }

    /**
     * Combines message and args to form the final message for current logrecord
     *
     * @return Formatted message
     */
    public final String formatMessage() {
        String formattedMessage;
        try {
            // A message that is not a valid format, such as a missing argument or a bad conversion,
            // is kept as it is.
            formattedMessage = String.format(getMessage(), getArgs());
        } catch (IllegalFormatException e) {
            formattedMessage = getMessage();
        }
        return formattedMessage;
    }
}
