/*
 * Declares getter and setter pairs for a downloaded file's stored fields; only downloadTime is a
 * boxed Long, so it may be null.
 */
package io.realm;

/**
 * Stand-in for the accessor interface that Realm's annotation processor generates for
 * com.qualeno.data.table.DownloadFileRealmEntity: the entity implements it with plain field access.
 */
public interface com_qualeno_data_table_DownloadFileRealmEntityRealmProxyInterface {
    String realmGet$articleId();

    String realmGet$content_type();

    long realmGet$downloadLength();

    Long realmGet$downloadTime();

    String realmGet$downloadUrl();

    String realmGet$fileName();

    String realmGet$imageUrl();

    int realmGet$progress();

    String realmGet$routerUrl();

    String realmGet$source();

    int realmGet$state();

    String realmGet$topicExtra();

    String realmGet$topicId();

    long realmGet$totalLength();

    void realmSet$articleId(String articleId);

    void realmSet$content_type(String content_type);

    void realmSet$downloadLength(long downloadLength);

    void realmSet$downloadTime(Long downloadTime);

    void realmSet$downloadUrl(String downloadUrl);

    void realmSet$fileName(String fileName);

    void realmSet$imageUrl(String imageUrl);

    void realmSet$progress(int progress);

    void realmSet$routerUrl(String routerUrl);

    void realmSet$source(String source);

    void realmSet$state(int state);

    void realmSet$topicExtra(String topicExtra);

    void realmSet$topicId(String topicId);

    void realmSet$totalLength(long totalLength);
}
