/*
 * Keeps the favorite live ids of the signed-in account in memory, as a singleton built on first
 * use. Creating it fetches the ids from udata/favorite/lives and registers for LiveDataBus event
 * 6100, and each event fetches them again. Without a token the list is set to null, so isFavorite
 * answers false and toggleFavorite does nothing. Toggles only change the loaded list. release
 * unregisters and clears both the instance and the list, so a later getInstance starts over with a
 * new fetch.
 */
package com.qualeno.account.live;

import com.obvilin.observer.LiveDataBus;
import com.obvilin.observer.UpdateListener;
import com.qualeno.account.main.Manager.AccountManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.List;

class FavoriteLivesCache implements UpdateListener {


    private List<String> favoriteIds;

    private static FavoriteLivesCache INSTANCE;

    /**
     * Both the check and the construction run under the class lock, so only one cache is made.
     */
    static FavoriteLivesCache getInstance() {
        synchronized (FavoriteLivesCache.class) {
            if (INSTANCE == null) {
                synchronized (FavoriteLivesCache.class) {
                    if (INSTANCE == null) {
                        INSTANCE = new FavoriteLivesCache();
                    }
                }
            }
            return INSTANCE;
        }
    }

    private FavoriteLivesCache() {
        refresh();
        LiveDataBus.getInstance().register(this, new int[]{6100});
    }

    private void refresh() {
        if (!AccountManager.getInstance().hasToken()) {
            favoriteIds = null;
            return;
        }
        // The reply replaces the list on the main thread; on failure the stack trace is printed
        // and the old list stays.
        new FavoriteListRequest("udata/favorite/lives").toObservable().observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<FavoriteListEntity>() {
            @Override
            public void accept(FavoriteListEntity entity) throws Exception {
                favoriteIds = entity.ids;
            }
        }, Throwable::printStackTrace);
    }

    boolean isFavorite(String id) {
        return favoriteIds != null && favoriteIds.contains(id);
    }

    /**
     * Example: with ids [a], toggling a leaves [] and returns false; toggling b then leaves [b]
     * and returns true.
     */
    boolean toggleFavorite(String id) {

        if (favoriteIds != null) {
            if (favoriteIds.contains(id)) {
                favoriteIds.remove(id);
                return false;
            } else {
                favoriteIds.add(id);
                return true;
            }
        }
        // No loaded list means no change and a false result.
        return false;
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
        INSTANCE = null;
        favoriteIds = null;
    }

}
