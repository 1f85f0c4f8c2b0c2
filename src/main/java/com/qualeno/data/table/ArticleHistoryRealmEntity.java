/*
 * A Realm row for an article-history entry: a JSON string and a timestamp, keyed by a string id,
 * so at most one row exists per id. The public accessors pass through realmGet$/realmSet$ methods.
 * A managed Realm proxy overrides these to read and write the database, and on an unmanaged
 * instance they simply touch the plain fields.
 */
package com.qualeno.data.table;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_qualeno_data_table_ArticleHistoryRealmEntityRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class ArticleHistoryRealmEntity extends RealmObject implements com_qualeno_data_table_ArticleHistoryRealmEntityRealmProxyInterface {

    private String json;

    /**
     * 时间戳
     */
    private long timestamp;

    @PrimaryKey
    private String id;

    public ArticleHistoryRealmEntity() {
        // Only a managed proxy subclass passes this check and attaches its Realm context; a plain
        // new instance skips it.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getJson() {
        return realmGet$json();
    }

    public void setJson(String json) {
        realmSet$json(json);
    }

    public long getTimestamp() {
        return realmGet$timestamp();
    }

    public void setTimestamp(long timestamp) {
        realmSet$timestamp(timestamp);
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public String getId() {
        return realmGet$id();
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$json() {
        return json;
    }

    @Override
    public long realmGet$timestamp() {
        return timestamp;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$json(String json) {
        this.json = json;
    }

    @Override
    public void realmSet$timestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
