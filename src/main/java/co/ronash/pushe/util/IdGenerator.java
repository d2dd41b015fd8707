/*
 * Supplies random ints from one shared Random and short random strings cut from UUIDs.
 */
package co.ronash.pushe.util;

import java.util.Random;
import java.util.UUID;

public final class IdGenerator {
    private static Random random = new Random();

    public static int nextRandomInt() {
        return random.nextInt();
    }

    /**
     * size must be between 0 and 36, and the cut keeps UUID hyphens, so size 9 ends with a hyphen.
     */
    public static String randomString(int size) {
        return UUID.randomUUID().toString().substring(0, size);
    }
}
