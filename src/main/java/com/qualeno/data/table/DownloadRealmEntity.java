/*
 * A Realm row holding a string payload and a string date under a unique string key; unlike
 * ConfigRealm, the date is stored as text rather than as a long. The accessors route through
 * realmGet$/realmSet$, so a managed proxy can serve them from the database.
 */
package com.qualeno.data.table;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_qualeno_data_table_DownloadRealmEntityRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class DownloadRealmEntity extends RealmObject implements com_qualeno_data_table_DownloadRealmEntityRealmProxyInterface {
    @PrimaryKey
    private String key;

    private String data;

    /**
     * Because the date is a String, the column enforces no date format and no chronological
     * ordering.
     */
    private String date;

    public DownloadRealmEntity() {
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

    public String getDate() {
        return realmGet$date();
    }

    public void setDate(String date) {
        realmSet$date(date);
    }

    @Override
    public String realmGet$data() {
        return data;
    }

    @Override
    public String realmGet$date() {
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
    public void realmSet$date(String date) {
        this.date = date;
    }

    @Override
    public void realmSet$key(String key) {
        this.key = key;
    }
}
