package co.ronash.pushe.component;

/**
 * Role of a component made by a PersistenceStoreFactory.
 */
public interface PersistenceStore {
}
