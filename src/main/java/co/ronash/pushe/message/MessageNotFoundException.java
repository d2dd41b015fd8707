package co.ronash.pushe.message;

/**
 * No stored message, or one that cannot be rebuilt, for the id asked for.
 */
public final class MessageNotFoundException extends Exception {
}
