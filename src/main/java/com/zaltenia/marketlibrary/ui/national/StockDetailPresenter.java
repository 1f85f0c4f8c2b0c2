/*
 * Fetches trade detail through AApiHelper.getStockMingXi and hands results to a DetailDataView on
 * the main thread. One-off loads share a CompositeDisposable, while the repeating poll keeps its
 * own Disposable so it can be stopped alone. clear() ends both and tells the view to empty itself.
 */
package com.zaltenia.marketlibrary.ui.national;

import com.zaltenia.marketlibrary.model.hs.HSStockMingXiEntity;
import com.zaltenia.marketlibrary.rest.helper.AApiHelper;
import com.zaltenia.marketlibrary.util.RxHelper;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 成交明细的加载：首屏、更早的一页，以及每 5 秒轮询一次最新成交
 */
public class StockDetailPresenter {

    public static final long POLL_SECONDS = 5;

    /**
     * 明细视图
     */
    public interface DetailDataView {
        void onDataCleared();

        void setDetailData(HSStockMingXiEntity data);

        void setFreshData(HSStockMingXiEntity data);

        void setMoreData(HSStockMingXiEntity data);

        void refreshAdapter();
    }

    /**
     * Set only by the constructor; every delivery checks it for null.
     */
    private DetailDataView view;
    private final CompositeDisposable requests = new CompositeDisposable();
    /**
     * Null or disposed means no poll is running, which is what requestFreshData checks.
     */
    private Disposable polling;

    public StockDetailPresenter(DetailDataView view) {
        this.view = view;
    }

    /**
     * 首屏：最新的 count 笔
     */
    public void requestDetailData(String symbol, long endTime, int count) {
        request(symbol, endTime, count, data -> view.setDetailData(data));
    }

    /**
     * endTime 之前的 count 笔
     */
    public void requestMoreData(String symbol, long endTime, int count) {
        request(symbol, endTime, count, data -> view.setMoreData(data));
    }

    private void request(String symbol, long endTime, int count, Consumer<HSStockMingXiEntity> deliver) {
        if (symbol == null) {
            return;
        }
        // Errors are only printed; the view gets no call for a failed load.
        requests.add(AApiHelper.getStockMingXi(symbol, endTime, count)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    if (view != null) {
                        deliver.accept(data);
                    }
                }, Throwable::printStackTrace));
    }

    /**
     * 开始轮询最新的 count 笔；已在轮询时不重复开始
     */
    public void requestFreshData(String symbol, long endTime, int count) {
        // A second call while polling is ignored even with another symbol, end time or count;
        // stopPolling must come first to change them.
        if (symbol == null || (polling != null && !polling.isDisposed())) {
            return;
        }
        // The same endTime and count are sent on every tick. flatMap lets a slow reply overlap the
        // next tick, so replies can arrive out of order. A failed tick is printed and turned into
        // an empty result, so the interval keeps going.
        polling = RxHelper.interval(POLL_SECONDS, TimeUnit.SECONDS)
                .flatMap(tick -> AApiHelper.getStockMingXi(symbol, endTime, count)
                        .doOnError(Throwable::printStackTrace)
                        .onErrorResumeNext(Observable.<HSStockMingXiEntity>empty()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    if (view != null) {
                        view.setFreshData(data);
                    }
                }, Throwable::printStackTrace);
    }

    public void stopPolling() {
        RxHelper.disposeAll(polling);
        // Cleared so the guard in requestFreshData lets a new poll start.
        polling = null;
    }

    public void clear() {
        stopPolling();
        // clear() rather than dispose() cancels pending loads but leaves the container usable for
        // later requests.
        requests.clear();
        if (view != null) {
            view.onDataCleared();
        }
    }
}
