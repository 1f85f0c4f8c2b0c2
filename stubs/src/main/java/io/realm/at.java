package io.realm;

/**
 * Stand-in under the shrunk name of the accessor interface that Realm's annotation processor generates for
 * com.qualeno.data.Realm.RealmDataBase: the entity implements it with plain field access.
 */
public interface at {
    long realmGet$realmDBTime();

    void realmSet$realmDBTime(long realmDBTime);
}
