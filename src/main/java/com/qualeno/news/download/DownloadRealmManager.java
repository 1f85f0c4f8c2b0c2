package com.qualeno.news.download;

import android.util.Log;

import com.qualeno.data.Realm.RealmManager;
import com.qualeno.helper.utils.UtilsContextManager;

import io.realm.ab;

/**
 * Eager singleton holding one shared instance, obtained lazily in getRealm and released in
 * closeRealm.
 */
public class DownloadRealmManager {

    private ab realm;
    private static DownloadRealmManager INSTANCE = new DownloadRealmManager();

    private DownloadRealmManager() {
    }

    public static DownloadRealmManager getInstance() {
        return INSTANCE;
    }

    public   ab getRealm() {

        // A new instance is obtained when none is cached or t() returns true; otherwise the cached
        // one is reused.
        if (realm == null || realm.t())
        {
            // When z() returns null, a() with the app context and d() run before c() with the same
            // config.
            if (ab.z() == null)
            {
                ab.a(UtilsContextManager.getInstance().getContext());
                Log.i("realm","realmInit");
                ab.d(RealmManager.getRealmConfig());
                realm = ab.c(RealmManager.getRealmConfig());

            }
            else
            {
                realm = ab.c(RealmManager.getRealmConfig());
            }

        }
        return  realm;
    }


    /**
     * Always returns a new instance and does not cache it; closeRealm never touches it, so the
     * caller must close it.
     */
    public   ab openRealm() {
        ab  mRealm;
        if (ab.z() == null) {
            ab.a(UtilsContextManager.getInstance().getContext());
            ab.d(RealmManager.getRealmConfig());
            mRealm = ab.c(RealmManager.getRealmConfig());

        }
        else{
            mRealm = ab.c(RealmManager.getRealmConfig());
        }
        return mRealm;
    }


    /** A new instance that the caller closes (as openRealm). */
    public ab createRealm() {
        return openRealm();
    }

    /** The shared instance, on which the caller runs its write. */
    public ab newTransaction() {
        return getRealm();
    }

    public  void closeRealm() {
        if (realm != null) {
            if (!realm.t()) {
                realm.B();
                realm.close();
            }
            // Cleared even when t() was true, so the next getRealm call obtains a new instance.
            realm = null;
        }
    }
}
