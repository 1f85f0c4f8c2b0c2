/*
 * Loads forex K-lines for one symbol and period and keeps them oldest first. It computes BOLL,
 * KDJ, RSI and MACD over the whole list for the ForexChartCallback. fetchKLines replaces the list.
 * fetchMoreKLines prepends an older page, but only for the period of the last fetchKLines and only
 * while no request is pending. A single request field is shared, so a new fetchKLines cancels a
 * pending older page. Results are handled on the main thread. After release, the view is null and
 * every callback path does nothing.
 */
package com.zaltenia.marketlibrary.ui.foreign;

import com.zaltenia.marketlibrary.analysis.technical.IndicatorCalculator;
import com.zaltenia.marketlibrary.chart.ForexChart;
import com.zaltenia.marketlibrary.chart.data.ChartDataPoint;
import com.zaltenia.marketlibrary.chart.data.ChartEntries;
import com.zaltenia.marketlibrary.chart.data.ChartPoint;
import com.zaltenia.marketlibrary.chart.entity.MACDEntity;
import com.zaltenia.marketlibrary.model.forex.ForexKLineEntity;
import com.zaltenia.marketlibrary.rest.helper.ForexApiHelper;
import com.zaltenia.marketlibrary.util.ChartItemFactory;
import com.zaltenia.marketlibrary.util.RxHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * 外汇 K 线的数据：按周期取 K 线，算出 BOLL（主图第二种线型）、MACD、KDJ 与 RSI 后交给视图；
 * 滑到最早一根时取更早的一页，指标按全部 K 线重算：视图先拿到较早一页所占的那段指标
 * 插到前面（onMoreKLinesLoaded），之后再拿到全部 K 线的指标供重画。
 */
public class CompositeSearchFragment {

    public interface ForexChartCallback {
        ForexChart getChart();

        void onKLinesLoaded(List<ForexKLineEntity> list);

        void onMoreKLinesLoaded(List<ForexKLineEntity> older, List<ForexKLineEntity> all);

        void onFieldUpdate();

        void onChartUpdate();

        void showLoading();

        void hideLoading();

        void setMacdData(List<ChartDataPoint> macd);

        void setKdjData(List<ChartEntries<ChartPoint>> kdj);

        void setRsiData(List<ChartEntries<ChartPoint>> rsi);

        void setLineTypeData(List<ChartEntries<ChartPoint>> boll);
    }

    /**
     * Null after release; each subscribe handler checks it before touching the view.
     */
    private ForexChartCallback view;
    /**
     * Every loaded K-line in ascending timeStamp order. Index 0 is the earliest, and its timestamp
     * anchors the next older page.
     */
    private final List<ForexKLineEntity> candles = new ArrayList<>();
    /**
     * The one pending fetch, for either the latest page or an older page; replacing or disposing
     * it cancels the other.
     */
    private Disposable request;
    /**
     * True from the start of an older-page fetch until its result or error arrives, so overlapping
     * fetchMoreKLines calls are ignored.
     */
    private boolean loadingMore;
    /**
     * Period of the last fetchKLines. A fetchMoreKLines call with a different period does nothing,
     * so pages of different periods never mix.
     */
    private long period;

    public CompositeSearchFragment(ForexChartCallback view) {
        this.view = view;
    }

    /**
     * 取最新的 count 根（endTime 为 0）或 endTime 之前的 count 根
     */
    public void fetchKLines(String symbol, long period, int count, long endTime, int fieldIndex) {
        // A missing symbol or a released fragment makes the call a no-op, and any pending request
        // keeps running.
        if (symbol == null || symbol.isEmpty() || view == null) {
            return;
        }
        // Disposing a pending older-page fetch means its handlers never run, so loadingMore is
        // reset here and the chart is told loading has ended, which lets it trigger again.
        RxHelper.disposeAll(request);
        loadingMore = false;
        view.getChart().onLoadMoreComplete();
        // Saved before the request starts, so fetchMoreKLines compares against the new period even
        // while the result is still on its way.
        this.period = period;
        request = ForexApiHelper.fetchForexKLines(symbol, period, count, endTime)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLoaded, error -> {
                    if (view != null) {
                        view.hideLoading();
                    }
                });
    }

    private void onLoaded(List<ForexKLineEntity> list) {
        if (view == null) {
            return;
        }
        candles.clear();
        // The response order is not relied on: a sorted copy replaces the list.
        candles.addAll(sorted(list));
        // The full size is passed, so every indicator point for the new list is sent.
        deliverIndicators(candles.size());
        view.hideLoading();
        // An empty response still clears candles and sends empty indicator lists, but
        // onKLinesLoaded is skipped.
        if (!candles.isEmpty()) {
            // The view gets a copy, so later prepends to candles do not change the list it holds.
            view.onKLinesLoaded(new ArrayList<>(candles));
        }
    }

    /**
     * 取当前最早一根之前的 count 根，周期同上一次 fetchKLines
     */
    public void fetchMoreKLines(String symbol, long period, int count) {
        if (loadingMore || candles.isEmpty() || view == null || period != this.period) {
            return;
        }
        if (request != null && !request.isDisposed()) {
            // 新的 fetchKLines 还没返回：不取旧 K 线的更早一页，图表之后可再触发加载
            view.getChart().onLoadMoreComplete();
            return;
        }
        loadingMore = true;
        // The earliest timestamp is captured here and used both as endTime and as the filter in
        // onMoreLoaded, so the filter matches the request even if candles change in between.
        final long first = candles.get(0).timeStamp;
        request = ForexApiHelper.fetchForexKLines(symbol, period, count, first)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> onMoreLoaded(list, first), error -> {
                    loadingMore = false;
                    if (view != null) {
                        view.getChart().onLoadMoreComplete();
                    }
                });
    }

    private void onMoreLoaded(List<ForexKLineEntity> list, long first) {
        // Reset before the view check, so it is cleared on every result path.
        loadingMore = false;
        if (view == null) {
            return;
        }
        List<ForexKLineEntity> older = new ArrayList<>();
        for (ForexKLineEntity candle : sorted(list)) {
            // Only strictly earlier candles are kept, which drops any overlap with the loaded
            // list. For example, with first = 1000 and a page of 900, 950 and 1000, older becomes
            // [900, 950].
            if (candle.timeStamp < first) {
                older.add(candle);
            }
        }
        // A page with nothing earlier is reported as onNoMoreData instead of onLoadMoreComplete.
        if (older.isEmpty()) {
            view.getChart().onNoMoreData();
            return;
        }
        candles.addAll(0, older);
        // Indicators are recomputed over the whole list, because each point depends on the candles
        // around it. First only the older.size() leading points are sent for the prepended page,
        // then onMoreKLinesLoaded runs, then every point is sent for the redraw.
        deliverIndicators(older.size());
        view.onMoreKLinesLoaded(older, new ArrayList<>(candles));
        deliverIndicators(candles.size());
        view.getChart().onLoadMoreComplete();
    }

    /**
     * 切换附图：指标已按当前 K 线算好，视图重画即可
     */
    public void requestFieldData(int fieldIndex) {
        if (view != null) {
            view.onFieldUpdate();
        }
    }

    /**
     * 切换主图线型
     */
    public void requestLineType(int lineType) {
        if (view != null) {
            view.onChartUpdate();
        }
    }

    public void release() {
        RxHelper.disposeAll(request);
        view = null;
    }

    private static List<ForexKLineEntity> sorted(List<ForexKLineEntity> list) {
        // Works on a copy, so the caller's list keeps its order. Collections.sort is stable, so
        // candles with equal timestamps keep their response order.
        List<ForexKLineEntity> result = new ArrayList<>(list);
        Collections.sort(result, (a, b) -> Long.compare(a.timeStamp, b.timeStamp));
        return result;
    }

    /**
     * 按全部 K 线算指标，交给视图其中前 count 个点
     */
    private void deliverIndicators(int count) {
        List<Double> closes = new ArrayList<>();
        List<List<Double>> highLowClose = new ArrayList<>();
        for (ForexKLineEntity candle : candles) {
            closes.add(candle.closePx);
            highLowClose.add(Arrays.asList(candle.highPx, candle.lowPx, candle.closePx));
        }
        List<List<Double>> bands = IndicatorCalculator.calcBollinger(closes);
        // The Bollinger lines are passed in the order 1, 0, 2. With negativeIsEmpty set, their
        // negative warm-up values become empty points.
        view.setLineTypeData(ChartItemFactory.firstPoints(entries(Arrays.asList(bands.get(1), bands.get(0), bands.get(2)), true), count));
        // KDJ and RSI keep negative values as real points.
        view.setKdjData(ChartItemFactory.firstPoints(entries(IndicatorCalculator.calcKdj(highLowClose), false), count));
        view.setRsiData(ChartItemFactory.firstPoints(entries(IndicatorCalculator.calcRsi(closes), false), count));
        List<List<Double>> macdLines = IndicatorCalculator.calcMacd(closes);
        List<ChartDataPoint> macd = new ArrayList<>();
        for (int i = 0; i < candles.size(); i++) {
            macd.add(new MACDEntity(value(macdLines, 1, i), value(macdLines, 0, i), value(macdLines, 2, i),
                    candles.get(i).timeStamp));
        }
        // Trimmed to the first count entries, just like the line series above.
        view.setMacdData(ChartItemFactory.firstDataPoints(macd, count));
    }

    private static double value(List<List<Double>> lines, int line, int index) {
        // An out-of-range line or index returns the same -999999 that entries uses for empty
        // points, so a short indicator result pads the series instead of throwing.
        if (line >= lines.size() || index >= lines.get(line).size()) {
            return -999999;
        }
        return lines.get(line).get(index);
    }

    /**
     * 每条序列转为点集；negativeIsEmpty 时负值（BOLL 前 19 个为 -1）作为空点
     */
    private List<ChartEntries<ChartPoint>> entries(List<List<Double>> series, boolean negativeIsEmpty) {
        List<ChartEntries<ChartPoint>> result = new ArrayList<>();
        for (List<Double> values : series) {
            ChartEntries<ChartPoint> points = new ChartEntries<>();
            for (int i = 0; i < candles.size(); i++) {
                // A series shorter than candles is padded with -999999, and each point takes its
                // candle's timestamp.
                double v = i < values.size() ? values.get(i) : -999999;
                // For example, with negativeIsEmpty a value of -1 becomes -999999f; without it, -1
                // stays -1f.
                points.add(new ChartPoint(negativeIsEmpty && v < 0 ? -999999f : (float) v, candles.get(i).timeStamp));
            }
            result.add(points);
        }
        return result;
    }
}
