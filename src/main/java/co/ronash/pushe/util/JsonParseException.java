/*
 * Checked exception that wraps the error raised while converting JSON text or trees.
 */
package co.ronash.pushe.util;

public final class JsonParseException extends Exception {
    public JsonParseException() {
        super();
    }

    public JsonParseException(final Throwable cause) {
        super(cause);
    }
}
