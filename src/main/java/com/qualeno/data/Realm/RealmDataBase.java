/*
 * Realm model with one long field, realmDBTime.
 */
package com.qualeno.data.Realm;

import io.realm.RealmObject;
import io.realm.com_qualeno_data_Realm_RealmDataBaseRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class RealmDataBase extends RealmObject implements com_qualeno_data_Realm_RealmDataBaseRealmProxyInterface {
    private long realmDBTime;


    /**
     * When Realm creates this class as a managed proxy subclass, the object context is injected
     * before any field access.
     */
    public RealmDataBase() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * The accessors go through realmGet$ and realmSet$ so that a managed proxy can override them
     * to read and write the database; on an unmanaged instance they use the plain field.
     */
    public long getRealmDBTime() {
        return realmGet$realmDBTime();
    }

    public void setRealmDBTime(long realmDBTime) {
        realmSet$realmDBTime(realmDBTime);
    }

    @Override
    public long realmGet$realmDBTime() {
        return realmDBTime;
    }

    @Override
    public void realmSet$realmDBTime(long realmDBTime) {
        this.realmDBTime = realmDBTime;
    }
}
