package io.realm;

/**
 * A stand-in under the shrunk name of Realm's OrderedRealmCollectionChangeListener: it is one, and
 * hands each change on to its own onChange with the change set under the shrunk type u.
 */
public interface v<T> extends OrderedRealmCollectionChangeListener<T> {
    void onChange(T t, u changeSet);

    @Override
    default void onChange(T t, OrderedCollectionChangeSet changeSet) {
        onChange(t, (u) changeSet);
    }
}
