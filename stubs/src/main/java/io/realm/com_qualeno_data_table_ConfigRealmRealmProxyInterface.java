package io.realm;

/**
 * Stand-in for the accessor interface that Realm's annotation processor generates for
 * com.qualeno.data.table.ConfigRealm: the entity implements it with plain field access.
 */
public interface com_qualeno_data_table_ConfigRealmRealmProxyInterface {
    String realmGet$data();

    long realmGet$date();

    String realmGet$key();

    void realmSet$data(String data);

    void realmSet$date(long date);

    void realmSet$key(String key);
}
