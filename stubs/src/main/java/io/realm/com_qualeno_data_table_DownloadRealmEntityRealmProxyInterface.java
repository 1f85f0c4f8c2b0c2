package io.realm;

/**
 * Stand-in for the accessor interface that Realm's annotation processor generates for
 * com.qualeno.data.table.DownloadRealmEntity: the entity implements it with plain field access.
 */
public interface com_qualeno_data_table_DownloadRealmEntityRealmProxyInterface {
    String realmGet$data();

    String realmGet$date();

    String realmGet$key();

    void realmSet$data(String data);

    void realmSet$date(String date);

    void realmSet$key(String key);
}
