package co.ronash.pushe.component;

/**
 * Role of a component made by a TransientStoreFactory.
 */
public interface TransientStore {
}
