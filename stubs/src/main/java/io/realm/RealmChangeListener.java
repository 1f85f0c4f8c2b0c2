package io.realm;

/** Stand-in for Realm: told after each committed write that changed what it watches. */
public interface RealmChangeListener<T> extends ae<T> {
    @Override
    void onChange(T t);
}
