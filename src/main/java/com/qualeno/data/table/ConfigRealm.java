/*
 * A Realm row that stores a string value and a long date under a unique string key. The accessors
 * route through realmGet$/realmSet$, so a managed proxy can serve them from the database while a
 * detached instance reads its own fields.
 */
package com.qualeno.data.table;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_qualeno_data_table_ConfigRealmRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class ConfigRealm extends RealmObject implements com_qualeno_data_table_ConfigRealmRealmProxyInterface {
    /**
     * As the primary key, at most one row can exist for each key string.
     */
    @PrimaryKey
    private String key;

    private String data;

    private long date;

    public ConfigRealm() {
        // Only a managed proxy subclass passes this check and attaches its Realm context; a plain
        // new instance skips it.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getKey() {
        return realmGet$key();
    }

    public void setKey(String key) {
        realmSet$key(key);
    }

    public String getData() {
        return realmGet$data();
    }

    public void setData(String data) {
        realmSet$data(data);
    }

    public long getDate() {
        return realmGet$date();
    }

    public void setDate(long date) {
        realmSet$date(date);
    }

    @Override
    public String realmGet$data() {
        return data;
    }

    @Override
    public long realmGet$date() {
        return date;
    }

    @Override
    public String realmGet$key() {
        return key;
    }

    @Override
    public void realmSet$data(String data) {
        this.data = data;
    }

    @Override
    public void realmSet$date(long date) {
        this.date = date;
    }

    @Override
    public void realmSet$key(String key) {
        this.key = key;
    }
}
