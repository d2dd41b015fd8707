package co.ronash.pushe;

/**
 * Resources of the host app used by the library.
 */
public final class AppResources {
    /**
     * Blank drawable for notification buttons whose icon is not found.
     */
    public static final int ic_empty = syrovo.alireza.shohada.R.drawable.ic_empty;
}
