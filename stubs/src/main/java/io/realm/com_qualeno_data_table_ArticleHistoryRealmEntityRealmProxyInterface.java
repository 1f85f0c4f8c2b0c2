package io.realm;

/**
 * Stand-in for the accessor interface that Realm's annotation processor generates for
 * com.qualeno.data.table.ArticleHistoryRealmEntity: the entity implements it with plain field access.
 */
public interface com_qualeno_data_table_ArticleHistoryRealmEntityRealmProxyInterface {
    String realmGet$id();

    String realmGet$json();

    long realmGet$timestamp();

    void realmSet$id(String id);

    void realmSet$json(String json);

    void realmSet$timestamp(long timestamp);
}
