package io.realm;

/**
 * Stand-in for the accessor interface that Realm's annotation processor generates for
 * com.qualeno.data.table.PremiumArticleEntity: the entity implements it with plain field access.
 */
public interface com_qualeno_data_table_PremiumArticleEntityRealmProxyInterface {
    String realmGet$articleId();

    String realmGet$articleJson();

    int realmGet$progress();

    int realmGet$state();

    String realmGet$topicId();

    void realmSet$articleId(String articleId);

    void realmSet$articleJson(String articleJson);

    void realmSet$progress(int progress);

    void realmSet$state(int state);

    void realmSet$topicId(String topicId);
}
