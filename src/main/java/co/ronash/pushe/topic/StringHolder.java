package co.ronash.pushe.topic;

/**
 * this is a simple class that basically makes a object that can holds a string and can be passed
 * and modified easily compared to java Strings.
 */
public final class StringHolder {
    /**
     * Stays null when built with the no-argument constructor; holders overwrite it in place.
     */
    public String value;

    public StringHolder() {
    }

    public StringHolder(final String value) {
        this.value = value;
    }
}
