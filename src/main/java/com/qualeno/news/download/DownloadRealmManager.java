package com.qualeno.news.download;

import android.util.Log;

import com.qualeno.data.Realm.RealmManager;
import com.qualeno.helper.utils.UtilsContextManager;

import io.realm.Realm;

/**
 * Eager singleton holding one shared instance, obtained lazily in getRealm and released in
 * closeRealm.
 */
public class DownloadRealmManager {

    private Realm realm;
    private static DownloadRealmManager INSTANCE = new DownloadRealmManager();

    private DownloadRealmManager() {
    }

    public static DownloadRealmManager getInstance() {
        return INSTANCE;
    }

    public   Realm getRealm() {

        // A new instance is obtained when none is cached or isClosed() returns true; otherwise the
        // cached one is reused.
        if (realm == null || realm.isClosed())
        {
            // When getDefaultConfiguration() returns null, init with the app context and
            // setDefaultConfiguration run before getInstance with the same config.
            if (Realm.getDefaultConfiguration() == null)
            {
                Realm.init(UtilsContextManager.getInstance().getContext());
                Log.i("realm","realmInit");
                Realm.setDefaultConfiguration(RealmManager.getRealmConfig());
                realm = Realm.getInstance(RealmManager.getRealmConfig());

            }
            else
            {
                realm = Realm.getInstance(RealmManager.getRealmConfig());
            }

        }
        return  realm;
    }


    /**
     * Always returns a new instance and does not cache it; closeRealm never touches it, so the
     * caller must close it.
     */
    public   Realm openRealm() {
        Realm  mRealm;
        if (Realm.getDefaultConfiguration() == null) {
            Realm.init(UtilsContextManager.getInstance().getContext());
            Realm.setDefaultConfiguration(RealmManager.getRealmConfig());
            mRealm = Realm.getInstance(RealmManager.getRealmConfig());

        }
        else{
            mRealm = Realm.getInstance(RealmManager.getRealmConfig());
        }
        return mRealm;
    }


    /** A new instance that the caller closes (as openRealm). */
    public Realm createRealm() {
        return openRealm();
    }

    /** The shared instance, on which the caller runs its write. */
    public Realm newTransaction() {
        return getRealm();
    }

    public  void closeRealm() {
        if (realm != null) {
            if (!realm.isClosed()) {
                realm.removeAllChangeListeners();
                realm.close();
            }
            // Cleared even when isClosed() was true, so the next getRealm call obtains a new instance.
            realm = null;
        }
    }
}
