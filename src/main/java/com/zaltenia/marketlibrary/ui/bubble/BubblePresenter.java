/*
 * Polls bubble data every five seconds and pushes each batch to the weakly held view on the main
 * thread. startPolling replaces any running poll, and the poll stops itself after a delivery made
 * outside trading time. clear disposes every subscription started since the last clear, then drops
 * the view.
 */
package com.zaltenia.marketlibrary.ui.bubble;

import com.zaltenia.marketlibrary.model.hs.BubbleDataEntity;
import com.zaltenia.marketlibrary.network.RetryWithDelay;
import com.zaltenia.marketlibrary.rest.helper.AApiHelper;
import com.zaltenia.marketlibrary.ui.base.BasePresenter;
import com.zaltenia.marketlibrary.ui.base.BaseView;
import com.zaltenia.marketlibrary.util.DateFormatter;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 气泡图的presenter
 */

public class BubblePresenter extends BasePresenter<BubblePresenter.BubbleDataView> {

    /**
     * Every polling subscription started, kept so clear can dispose them all; disposable is the
     * one currently running.
     */
    private List<Disposable> disposables;

    private Disposable disposable;

    public BubblePresenter(BubbleDataView view) {
        super(view);
        disposables = new ArrayList<>();
        disposable = Disposables.empty();
    }

    public void startPolling() {
        // The previous poll is stopped first, so repeated calls do not run two polls at once.
        disposable.dispose();

        // The first tick fires immediately, then every 5 seconds; each tick starts a request
        // through flatMap, and errors are handed to RetryWithDelay before any reach deliverError.
        disposable = Observable.interval(0, 5, TimeUnit.SECONDS)
                .flatMap(time -> fetchBubbleData(time))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(5L))
                .subscribe(bubbleDataEntity -> {
                    deliverBubbleData(bubbleDataEntity);
                }, throwable -> {
                    deliverError(throwable);
                });
        addDisposable(disposable);
    }

    private void deliverBubbleData(List<BubbleDataEntity> bubbleDataEntity) throws Exception {
        // A collected or cleared view drops the batch, but polling goes on.
        if (get() == null) {
            return;
        }
        get().setBubbleData(bubbleDataEntity);
        // Outside trading time the poll is disposed after this delivery, so the chart holds the
        // last snapshot until startPolling runs again.
        if (!DateFormatter.isTradingTime()) {
            disposable.dispose();
        }
    }

    private static ObservableSource<List<BubbleDataEntity>> fetchBubbleData(Long time) throws Exception {
        return AApiHelper.getBubbleData();
    }

    private void deliverError(Throwable throwable) throws Exception {
        if (get() != null) {
            get().showNetworkError();
        }
    }

    private void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    /**
     * 取消所有的订阅
     */
    private void disposeAll() {
        Disposable disposable;
        for (int i = 0; i < disposables.size(); i++) {
            disposable = disposables.get(i);
            disposable.dispose();
        }
        disposables.clear();
    }

    @Override
    public void clear() {
        disposeAll();
        super.clear();
    }

    public interface BubbleDataView extends BaseView {

        /**
         * 设置推送的数据
         *
         * @param bubbleDataEntity 气泡数据
         */
        void setBubbleData(List<BubbleDataEntity> bubbleDataEntity);

        /**
         * 推送错误通知
         */
        void showNetworkError();

    }
}
