package io.realm;

/** Stand-in for Realm: told after each committed write that changed what it watches. */
public interface RealmChangeListener<T> {
    void onChange(T t);
}
