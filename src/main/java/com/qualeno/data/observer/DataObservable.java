/*
 * A process-wide singleton that sends data-change events to registered DataObserver instances,
 * using the register and unregister methods inherited from android.database.Observable. Each
 * dispatch is chained onto a Completable from SchedulerProvider and observed on the Android main
 * thread. Observer callbacks therefore run on that thread, whatever thread called dispatch, and
 * only after that Completable completes.
 */
package com.qualeno.data.observer;

import android.database.Observable;

import com.qualeno.helper.utils.executor.SchedulerProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;

public class DataObservable extends Observable<DataObserver> {

    private static final DataObservable instance = new DataObservable();

    public static DataObservable getInstance() {
        return instance;
    }

    private DataObservable() {
    }

    public void dispatchUpdate(final Object obj, final String type, final String id) {
        SchedulerProvider.completable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        synchronized (mObservers) {
                            // Walking from the end means an observer that unregisters itself
                            // during its callback shifts only entries already visited; holding the
                            // lock keeps other threads from changing the list during the loop.
                            for (int i = mObservers.size() - 1; i >= 0; i--) {
                                mObservers.get(i).onUpdate(obj, type, id);
                            }
                        }
                    }
                }).subscribe();
    }

    public void dispatchRefresh() {
        SchedulerProvider.completable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        synchronized (mObservers) {
                            for (int i = mObservers.size() - 1; i >= 0; i--) {
                                mObservers.get(i).onRefresh();
                            }
                        }
                    }
                }).subscribe();
    }
}
