/*
 * Checked exception that carries only a message describing bad data.
 */
package co.ronash.pushe.util;

public final class DataException extends Exception {
    public DataException(final String message) {
        super(message);
    }
}
