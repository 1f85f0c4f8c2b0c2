package io.realm.internal;

/**
 * Stand-in for Realm's generated proxy contract. The in-memory stand-in stores the app's own
 * objects and makes no proxies, so no stored object implements this.
 */
public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
