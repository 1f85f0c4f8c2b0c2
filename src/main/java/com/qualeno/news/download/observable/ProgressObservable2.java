/*
 * Listener list for one download entity, carrying an integer action code to each ProgressListener
 * on the main thread. hasObserver, notifyChanged and notifyChange are aliases for hasListener and
 * onProgress, so every caller shares one delivery path.
 */
package com.qualeno.news.download.observable;

import android.database.Observable;

import com.qualeno.helper.utils.executor.SchedulerProvider;
import com.qualeno.news.download.listener.ProgressListener;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class ProgressObservable2 extends Observable<ProgressListener> {

    public boolean hasObserver(ProgressListener listener) {
        return hasListener(listener);
    }

    public boolean hasListener(ProgressListener listener) {
        return mObservers.contains(listener);
    }

    public void onProgress(int action) {
        // listeners are notified on the main thread
        SchedulerProvider.completable().observeOn(AndroidSchedulers.mainThread()).doOnComplete(() -> notifyProgress(action)).subscribe();
    }

    private void notifyProgress(int action) throws Exception {
        synchronized (mObservers) {
            // Reverse order keeps the walk correct if a listener unregisters itself from inside
            // onProgress.
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onProgress(action);
            }
        }
    }

    public void notifyChanged(int action) {
        onProgress(action);
    }

    public void notifyChange(int action) {
        onProgress(action);
    }
}
