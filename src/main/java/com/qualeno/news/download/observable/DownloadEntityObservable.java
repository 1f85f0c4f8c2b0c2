/*
 * Process-wide singleton observable that passes download-entity updates and refresh signals to
 * registered DataObserver instances. Both dispatch methods post to the Android main thread through
 * an RxJava completable before walking the observer list. Callers on any thread therefore get
 * main-thread callbacks, but only after the dispatch call has returned.
 */
package com.qualeno.news.download.observable;

import android.database.Observable;

import com.qualeno.data.observer.DataObserver;
import com.qualeno.helper.utils.executor.SchedulerProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class DownloadEntityObservable extends Observable<DataObserver> {

    /**
     * Created eagerly, and the private constructor leaves getInstance as the only way to reach it.
     */
    private static final DownloadEntityObservable instance = new DownloadEntityObservable();

    public static DownloadEntityObservable getInstance() {
        return instance;
    }

    private DownloadEntityObservable() {
    }

    public void dispatchEntityUpdate(PremiumDownloadEntity entity, String articleId, String llink){
        // observers are notified on the main thread
        SchedulerProvider.completable().observeOn(AndroidSchedulers.mainThread()).doOnComplete(()->notifyEntityUpdate(entity, articleId, llink)).subscribe();
    }

    private void notifyEntityUpdate(PremiumDownloadEntity entity, String articleId, String llink) throws Exception {
        synchronized (mObservers) {
            // Walks from the last index down, so an observer that unregisters itself during its
            // callback does not shift the indices still to be visited.
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onEntityUpdate(entity, articleId, llink);
            }
        }
    }

    public void dispatchRefresh(){
        SchedulerProvider.completable().observeOn(AndroidSchedulers.mainThread()).doOnComplete(()->notifyRefresh()).subscribe();
    }

    private void notifyRefresh() throws Exception {
        synchronized (mObservers) {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onRefresh();
            }
        }
    }

}
