/*
 * Reads and changes notification settings for a stock code through the shared service from
 * ApiServiceFactory, reporting through an HSCallback instead of returning the Observable.
 * fetchNotifySwitch parses a string response with NotifyResponseParser, while postNotifyInfo
 * receives an already typed NtfInfoPostEntity from the service. Both subscribe at once, are
 * subscribed on RxHelper's background scheduler and deliver on the Android main thread: onSuccess
 * then onFinish, or onFailure then onFinish.
 */
package com.zaltenia.marketlibrary.rest.helper;

import com.zaltenia.marketlibrary.network.service.ApiServiceFactory;
import com.zaltenia.marketlibrary.rest.parse.NotifyResponseParser;
import com.zaltenia.marketlibrary.util.RxHelper;
import com.zaltenia.marketlibrary.callback.HSCallback;
import com.zaltenia.marketlibrary.model.notification.NtfInfoPostEntity;
import com.zaltenia.marketlibrary.model.notification.NtfPostBodyEntity;
import com.zaltenia.marketlibrary.model.notification.NtfSwitchStatusEntity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class NotifySwitchApiHelper {

    public static void fetchNotifySwitch(final String code, final HSCallback<NtfSwitchStatusEntity> callback) {
        Observable<String> apiObservable = null;
        apiObservable = ApiServiceFactory.getInstance().getService().getNotifySwitch(code);
        apiObservable.map(new Function<String, NtfSwitchStatusEntity>() {
                    @Override
                    public NtfSwitchStatusEntity apply(String s) throws Exception {
                        // The parser gets the response first and code second; code is final
                        // because the anonymous Function captures it.
                        return NotifyResponseParser.parseSwitchStatus(s, code);
                    }
                })
                .subscribeOn(RxHelper.getBackgroundScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<NtfSwitchStatusEntity>() {
                    @Override
                    public void accept(NtfSwitchStatusEntity nodeEntities) throws Exception {
                        // onFinish runs after either outcome, so it is the one place that always
                        // marks the end of a request that emitted or failed.
                        callback.onSuccess(nodeEntities);
                        callback.onFinish();
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The Throwable is only printed; onFailure takes no argument, so the cause
                        // is not passed on to the caller.
                        throwable.printStackTrace();
                        callback.onFailure();
                        callback.onFinish();
                    }
                })
                .subscribe();
    }

    /**
     * postBody goes to the service as given, and there is no map step because postNotifyInfo
     * already yields NtfInfoPostEntity.
     */
    public static void postNotifyInfo(NtfPostBodyEntity postBody, final HSCallback<NtfInfoPostEntity> callback) {
        Observable<NtfInfoPostEntity> apiObservable = null;
        apiObservable = ApiServiceFactory.getInstance().getService().postNotifyInfo(postBody);
        apiObservable.subscribeOn(RxHelper.getBackgroundScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<NtfInfoPostEntity>() {
                    @Override
                    public void accept(NtfInfoPostEntity nodeEntities) throws Exception {
                        // An exception thrown from onSuccess is routed downstream as an error, so
                        // the doOnError step then also calls onFailure and onFinish.
                        callback.onSuccess(nodeEntities);
                        callback.onFinish();
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        callback.onFailure();
                        callback.onFinish();
                    }
                })
                .subscribe();
    }
}
