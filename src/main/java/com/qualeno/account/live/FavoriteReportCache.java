/*
 * Marks report ids for the signed-in account in FavoriteStateStore under the "reports" key, so the
 * marks are not held in this object. A singleton built on first use fetches report ids on creation
 * and again on each LiveDataBus event 6100, and marks every returned id as true. A refresh only
 * sets marks and never clears any. isReported and toggleReport read and flip the same stored
 * marks. release unregisters and drops the instance but leaves the stored marks as they are.
 */
package com.qualeno.account.live;

import com.obvilin.observer.LiveDataBus;
import com.obvilin.observer.UpdateListener;
import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.helper.utils.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

class FavoriteReportCache implements UpdateListener {


    private static FavoriteReportCache INSTANCE;

    /**
     * The check and the construction both run under the class lock, so only one instance is
     * created.
     */
    static FavoriteReportCache getInstance() {
        synchronized (FavoriteReportCache.class) {
            if (INSTANCE == null) {
                synchronized (FavoriteReportCache.class) {
                    if (INSTANCE == null) {
                        INSTANCE = new FavoriteReportCache();
                    }
                }
            }
            return INSTANCE;
        }
    }

    private FavoriteReportCache() {
        refresh();
        LiveDataBus.getInstance().register(this, new int[]{6100});
    }

    private void refresh() {
        Logger.e("ddddd -");
        // Without a token nothing is fetched and the stored marks stay as they are.
        if (!AccountManager.getInstance().hasToken()) {
            return;
        }
        Logger.e("ddddd - 1");
        new FavoriteListRequest("udata/favorite/reports").toObservable().observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<FavoriteListEntity>() {
            @Override
            public void accept(FavoriteListEntity entity) throws Exception {
                // A null reply changes nothing; each id in a reply is set to marked.
                if (entity != null) {
                    for (String id : entity.ids) {
                        FavoriteStateStore.setMarked("reports", id, true);
                    }
                }
            }
        }, Throwable::printStackTrace);
    }


    boolean isReported(String id) {
        return FavoriteStateStore.isMarked("reports", id);
    }

    /**
     * Flips the stored mark and returns the new state: an unmarked id becomes marked and returns
     * true.
     */
    boolean toggleReport(String id) {
        boolean isReported = FavoriteStateStore.isMarked("reports", id);
        FavoriteStateStore.setMarked("reports", id, !isReported);
        return !isReported;
    }

    @Override
    public void update(int i, Object... objects) {
        refresh();
    }

    /**
     * Releases the cache when one was made.
     */
    static void releaseInstance() {
        if (INSTANCE != null) {
            INSTANCE.release();
        }
    }

    void release() {
        LiveDataBus.getInstance().unregister(this);
        // Only the registration and the instance are dropped; the "reports" marks in
        // FavoriteStateStore are untouched.
        INSTANCE = null;
    }

}
