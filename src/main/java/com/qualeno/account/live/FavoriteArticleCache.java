/*
 * Keeps the favorite article ids of the signed-in account in memory, as a singleton built on first
 * use. Building it fetches the ids from the server and registers on the LiveDataBus for event
 * 6100, and each such event fetches them again. Without a token the list is null, so lookups
 * answer false and toggles change nothing. Toggles edit the loaded list only. release drops the
 * bus registration and the instance, so the next getInstance builds a new cache and fetches again.
 */
package com.qualeno.account.live;

import com.obvilin.observer.LiveDataBus;
import com.obvilin.observer.UpdateListener;
import com.qualeno.account.main.Manager.AccountManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.List;

class FavoriteArticleCache implements UpdateListener {


    private List<String> favoriteIds;

    private static FavoriteArticleCache INSTANCE;

    /**
     * The null check and the creation both run under the class lock, so concurrent first calls
     * still create only one cache.
     */
    static FavoriteArticleCache getInstance() {
        synchronized (FavoriteArticleCache.class) {
            if (INSTANCE == null) {
                synchronized (FavoriteArticleCache.class) {
                    if (INSTANCE == null) {
                        INSTANCE = new FavoriteArticleCache();
                    }
                }
            }
            return INSTANCE;
        }
    }

    private FavoriteArticleCache() {
        refresh();
        LiveDataBus.getInstance().register(this, new int[]{6100});
    }

    private void refresh() {
        if (!AccountManager.getInstance().hasToken()) {
            favoriteIds = null;
            return;
        }
        // The reply is handled on the main thread and replaces the whole list; a failed request
        // only prints its stack trace and keeps the previous list.
        new FavoriteListRequest("udata/favorite/articles").toObservable().observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<FavoriteListEntity>() {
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
     * Returns the new state: a stored id is removed and gives false, a new one is added and gives
     * true.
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
        // Before any list has loaded, this returns false, the same as a removal.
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
        // Clearing INSTANCE makes the next getInstance build and register a fresh cache.
        INSTANCE = null;
        favoriteIds = null;
    }
}
