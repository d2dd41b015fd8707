/*
 * Declares a checked exception with nothing of its own beyond what Exception provides.
 */
package co.ronash.pushe.location;

public final class LocationPermissionException extends Exception {
}
