/*
 * Observable of DownloadObserver instances with two signals, a plain change and a progress action
 * code, each posted to the Android main thread before the observer list is walked. The notify*
 * methods are aliases that route to onChanged or onProgress. hasObserver lets callers check
 * membership first, because the base Observable rejects registering the same observer twice.
 */
package com.qualeno.news.download.observable;

import android.database.Observable;

import com.qualeno.helper.utils.executor.SchedulerProvider;
import com.qualeno.news.download.listener.DownloadObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class ProgressObservable extends Observable<DownloadObserver> {

    public boolean isRegistered(DownloadObserver downloadObserver) {
        return hasObserver(downloadObserver);
    }

    public boolean hasObserver(DownloadObserver downloadObserver) {
        return mObservers.contains(downloadObserver);
    }

    public void onChanged() {
        // observers are notified on the main thread
        SchedulerProvider.completable().observeOn(AndroidSchedulers.mainThread()).doOnComplete(() -> notifyListeners()).subscribe();
    }

    private void notifyListeners() throws Exception {
        synchronized (mObservers) {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onChanged();
            }
        }
    }

    public void onProgress(int action) {
        // The action value is captured now, but the observer list is read only when the post runs,
        // so observers registered in between still receive it.
        SchedulerProvider.completable().observeOn(AndroidSchedulers.mainThread()).doOnComplete(() -> notifyListenersWithState(action)).subscribe();

    }

    private void notifyListenersWithState(int action) throws Exception {
        synchronized (mObservers) {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onProgress(action);
            }
        }
    }

    public void notifyChanged() {
        onChanged();
    }

    public void notifyStateChanged() {
        onChanged();
    }

    public void notifyUpdate(int action) {
        onProgress(action);
    }
}
