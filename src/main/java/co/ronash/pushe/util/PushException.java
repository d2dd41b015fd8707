/*
 * Checked exception thrown either without a message or with one describing the failure.
 */
package co.ronash.pushe.util;

public final class PushException extends Exception {
    public PushException() {
        super();
    }

    public PushException(String message) {
        super(message);
    }
}
