package co.ronash.pushe.message;

public enum MessageDirection {
    UPSTREAM,
    DOWNSTREAM
}
