package io.realm;

/**
 * Stand-in for the accessor interface that Realm's annotation processor generates for
 * com.qualeno.data.Realm.RealmDataBase: the entity implements it with plain field access.
 */
public interface com_qualeno_data_Realm_RealmDataBaseRealmProxyInterface {
    long realmGet$realmDBTime();

    void realmSet$realmDBTime(long realmDBTime);
}
