/*
 * Turns an array of longs into one string by writing each long's digits in turn.
 */
package co.ronash.pushe.util;

public final class LongArrayEncoder {
    // Each long holds base-255 digits, one character per digit.
    public static String encodeToString(long[] longArray) {
        String returnString;
        if (longArray.length == 0) {
            returnString = "";
        } else {
            StringBuilder sb = new StringBuilder(longArray.length * 7);
            // Walking the array backwards and inserting at the front keeps the first long's digits
            // first, most significant first; 256 gives two chars of value 1, and zero or negative
            // longs add nothing.
            for (int i = longArray.length - 1; i >= 0; i--) {
                for (long l = longArray[i]; l > 0; l /= 255) {
                    char c = (char) (l % 255);
                    sb.insert(0, c);
                }
            }
            returnString = sb.toString();
        }
        return returnString;
    }
}
