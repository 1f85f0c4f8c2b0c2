package io.realm;

/** Stand-in for Realm: told after each committed write that changed a collection. */
public interface OrderedRealmCollectionChangeListener<T> {
    void onChange(T t, OrderedCollectionChangeSet changeSet);
}
