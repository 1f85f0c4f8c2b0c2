/*
 * Fetches the data for the Hong Kong chart view and hands each result to that view on the main
 * thread. Every item load disposes the pending request and clears the view's load-more flag, then
 * fetches a daily or weekly trend (items 0 and 1) or a first page of candles. Older pages use the
 * same request slot and carry their item index back to the view.
 */
package com.zaltenia.marketlibrary.ui.hk;

import com.zaltenia.marketlibrary.rest.helper.StockApiHelper;
import com.zaltenia.marketlibrary.util.RxHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * 港股行情图的数据：所选的一项（分时、五日、日 K、周 K、月 K）与 K 线更早的一页。
 * 新的请求取代未完成的请求。
 */
class HKChartPresenter {

    private final HKChartView chartView;
    private Disposable request;

    HKChartPresenter(HKChartView chartView) {
        this.chartView = chartView;
    }

    void loadSideItem(int index) {
        String symbol = chartView.getSymbol();
        RxHelper.disposeAll(request);
        // Cleared on every item load so that a page request cut off by switching items cannot
        // leave loading blocked.
        chartView.loadingMore = false;
        if (symbol == null || symbol.isEmpty()) {
            return;
        }
        if (index < 2) {
            request = (index == 0 ? StockApiHelper.fetchKTrendDaily(symbol) : StockApiHelper.fetchKTrendWeekly(symbol))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(entity -> chartView.showTrend(entity, index == 1), Throwable::printStackTrace);
        } else {
            // Passes 0 as the before value, where loadMore passes the earliest candle's time.
            request = StockApiHelper.fetchKTrendMa(symbol, HKChartView.PERIODS[index], HKChartView.CANDLE_COUNT, 0)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(chartView::showKLines, Throwable::printStackTrace);
        }
    }

    void reloadSideItem() {
        loadSideItem(chartView.sideItemIndex);
    }

    /**
     * K 线 index 中 before 之前的一页
     */
    void loadMore(int index, long before) {
        // Failures go to onLoadMoreFailed, so the flag is cleared and the next slide can try
        // again.
        request = StockApiHelper.fetchKTrendMa(chartView.getSymbol(), HKChartView.PERIODS[index], HKChartView.CANDLE_COUNT, before)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> chartView.showMoreKLines(entity, index), error -> chartView.onLoadMoreFailed());
    }

    void release() {
        RxHelper.disposeAll(request);
    }
}
