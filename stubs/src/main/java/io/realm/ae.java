package io.realm;

/**
 * A stand-in under the shrunk name of Realm's RealmChangeListener: the listener type the download
 * queries take; RealmChangeListener is one, so the listeners the screens hold are handed on as they are.
 */
public interface ae<T> {
    void onChange(T t);
}
