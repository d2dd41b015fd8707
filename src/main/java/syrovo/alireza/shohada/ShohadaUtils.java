/*
 * Declares a final class with no members.
 */
package syrovo.alireza.shohada;

public final class ShohadaUtils {
}
