/*
 * Ties a view to RxJava requests. subscribe runs each request on the io scheduler, delivers on the
 * Android main thread, and calls the given callbacks only while the view is attached. Every
 * subscription goes into one CompositeSubscription. detachView clears that composite and drops the
 * view, so callbacks stop and the view can be collected.
 */
package com.qualeno.weex.ui.mvp;

import com.qualeno.weex.utils.AnimLogger;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Holds its screen until detachView. Requests made with subscribe run on io and answer on the main
 * thread while the screen is attached; detachView ends those still running.
 */
public class BasePresenter<V> {
    private V view;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public BasePresenter(V view) {
        this.view = view;
    }

    public V getView() {
        return view;
    }

    public boolean isViewAttached() {
        return view != null;
    }

    /**
     * Without an error callback, failures are only logged.
     */
    protected <T> void subscribe(Observable<T> request, Action1<T> onSuccess) {
        subscribe(request, onSuccess, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                AnimLogger.log("request failed=>" + throwable.getMessage());
            }
        });
    }

    protected <T> void subscribe(Observable<T> request, final Action1<T> onSuccess, final Action1<Throwable> onError) {
        subscriptions.add(request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<T>() {
                    @Override
                    public void call(T t) {
                        // Checked when the answer arrives, because it may come after detachView.
                        if (isViewAttached()) {
                            onSuccess.call(t);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (isViewAttached()) {
                            onError.call(throwable);
                        }
                    }
                }));
    }

    public void detachView() {
        // clear rather than unsubscribe keeps the composite usable for later subscriptions;
        // getView returns null after this.
        subscriptions.clear();
        view = null;
    }
}
