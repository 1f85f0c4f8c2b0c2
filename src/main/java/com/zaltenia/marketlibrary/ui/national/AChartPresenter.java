/*
 * Loads chart data for one A-share symbol and pushes it to a ChartDataView. loadChart disposes the
 * pending request and starts a trend or candle request by tab; loadMore fetches the page before
 * the earliest held candle. Each result callback checks for a detached view first. Indicator
 * series are computed into shared fields by showIndicators and pushed by deliverIndicators just
 * before the candles. setSymbol must be called before loading.
 */
package com.zaltenia.marketlibrary.ui.national;

import com.zaltenia.marketlibrary.analysis.technical.IndicatorCalculator;
import com.zaltenia.marketlibrary.chart.MASlipCandleStickChart;
import com.zaltenia.marketlibrary.chart.data.ChartDataPoint;
import com.zaltenia.marketlibrary.chart.data.ChartEntries;
import com.zaltenia.marketlibrary.chart.data.ChartPoint;
import com.zaltenia.marketlibrary.chart.entity.MACDEntity;
import com.zaltenia.marketlibrary.chart.mode.ChartMode;
import com.zaltenia.marketlibrary.model.hs.HSCandle;
import com.zaltenia.marketlibrary.model.hs.HSTrendEntity;
import com.zaltenia.marketlibrary.network.service.ApiServiceFactory;
import com.zaltenia.marketlibrary.rest.helper.AApiHelper;
import com.zaltenia.marketlibrary.rest.parse.StockResponseParser;
import com.zaltenia.marketlibrary.util.RxHelper;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * A 股行情图的数据：标签 0 为分时，1 为五日，2-8 依次为日 K、周 K、月 K、5/15/30/60 分钟 K。
 * K 线按复权方式取 candleCount 根，算出 BOLL、KDJ、RSI、MACD 与 OBV 后交给视图；
 * 滑到最早的 K 线时取更早的一页，指标按全部 K 线重算后取新的一段。
 */
public class AChartPresenter {

    /**
     * Tab indices served by trend requests; any other index below PERIODS.length is a candle tab.
     */
    public static final int TAB_TREND = 0;
    public static final int TAB_TREND_5DAY = 1;

    /**
     * 各 K 线标签的周期（秒）
     */
    private static final long[] PERIODS = {0, 0, 86400L, 604800L, 2592000L, 300L, 900L, 1800L, 3600L};
    /**
     * Fields requested from the weekly trend endpoint for the five-day chart, as one
     * comma-separated list.
     */
    private static final String TREND_FIELDS = "symbol,open_px,close_px,high_px,last_px,low_px,avg_px,px_change,px_change_rate,turnover_volume,turnover_value,tick_at";

    public interface ChartDataView {
        MASlipCandleStickChart getChart();

        void showCandles(List<HSCandle> candles);

        void showMoreCandles(List<HSCandle> older, List<HSCandle> all);

        void showTrend(HSTrendEntity trend, ChartMode chartMode);

        void showMainIndexLines(List<ChartEntries<ChartPoint>> boll);

        void showSubIndexLines(List<ChartEntries<ChartPoint>> kdj);

        void showExtraIndexLines(List<ChartEntries<ChartPoint>> rsi);

        void showDataPoints(List<ChartDataPoint> macd);

        void showIndexEntries(ChartEntries<ChartPoint> obv);

        void setEmptyViewVisibility(int visibility);

        void setErrorLayoutVisibility(int visibility);

        void setKLineLayoutVisibility(int visibility);

        void setTrendLayoutVisibility(int visibility, ChartMode chartMode);

        void setProgressBarVisibility(int visibility);

        void onLoadMoreComplete();

        void onNoMoreData();
    }

    /**
     * Null after detachView; each result callback checks it before touching the view.
     */
    private ChartDataView view;
    private final int candleCount;
    private String symbol;
    private String adjustType = "backward";
    /**
     * Candles held for the current tab, earliest first, since loadMore reads index 0 as the
     * cut-off.
     */
    private final List<HSCandle> candles = new ArrayList<>();
    private Disposable request;
    /**
     * Blocks a second loadMore until the pending page succeeds, fails or is disposed.
     */
    private boolean loadingMore;

    public AChartPresenter(ChartDataView view, int candleCount) {
        this.view = view;
        this.candleCount = candleCount;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    /**
     * "" 为不复权，"forward" 前复权，"backward" 后复权
     */
    public void setAdjustType(String adjustType) {
        this.adjustType = adjustType == null ? "" : adjustType;
    }

    public void attachView(ChartDataView view) {
        this.view = view;
    }

    public void detachView() {
        RxHelper.disposeAll(request);
        view = null;
    }

    public void loadChart(int tabIndex, int fieldIndex) {
        // Without a symbol or view nothing is requested and any pending request keeps running.
        if (symbol == null || symbol.isEmpty() || view == null) {
            return;
        }
        // A tab at or past PERIODS.length only cancels the pending request.
        RxHelper.disposeAll(request);
        if (tabIndex == TAB_TREND || tabIndex == TAB_TREND_5DAY) {
            loadTrend(tabIndex == TAB_TREND ? ChartMode.TREND : ChartMode.TREND5DAY);
        } else if (tabIndex < PERIODS.length) {
            loadKLines(PERIODS[tabIndex]);
        }
    }

    private void loadTrend(ChartMode mode) {
        // The intraday trend comes parsed from AApiHelper; the five-day trend is raw JSON parsed
        // with StockResponseParser on the background scheduler.
        Observable<HSTrendEntity> source = mode == ChartMode.TREND
                ? AApiHelper.getStockTrend(symbol)
                : ApiServiceFactory.getInstance().getService().getKTrendWeekly(symbol, TREND_FIELDS)
                .map(json -> StockResponseParser.parseTrend(symbol, json))
                .subscribeOn(RxHelper.getBackgroundScheduler());
        request = source.observeOn(AndroidSchedulers.mainThread())
                .subscribe(trend -> onTrendLoaded(trend, mode), error -> onFailed());
    }

    private void onTrendLoaded(HSTrendEntity trend, ChartMode mode) {
        if (view == null) {
            return;
        }
        view.setProgressBarVisibility(View.GONE);
        view.setErrorLayoutVisibility(View.GONE);
        // A null or empty list shows the empty view and skips drawing.
        boolean empty = trend.getListEntity() == null || trend.getListEntity().isEmpty();
        view.setEmptyViewVisibility(empty ? View.VISIBLE : View.GONE);
        if (!empty) {
            view.showTrend(trend, mode);
            view.setTrendLayoutVisibility(View.VISIBLE, mode);
        }
    }

    private void loadKLines(long period) {
        // Cleared at request time, so loadMore refuses until this first page arrives.
        candles.clear();
        request = AApiHelper.getKLinesWithMa(symbol, adjustType, period, candleCount, 0)
                .map(list -> {
                    // Indicators are computed in map, before the switch to the main thread, over
                    // the whole page.
                    showIndicators(list, list.size());
                    return list;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onKLinesLoaded, error -> onFailed());
    }

    private void onKLinesLoaded(List<HSCandle> list) {
        if (view == null) {
            return;
        }
        // Appended to the list emptied in loadKLines, so the held candles equal this page.
        candles.addAll(list);
        view.setProgressBarVisibility(View.GONE);
        view.setErrorLayoutVisibility(View.GONE);
        view.setEmptyViewVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        if (!list.isEmpty()) {
            deliverIndicators();
            view.showCandles(list);
            view.setKLineLayoutVisibility(View.VISIBLE);
        }
    }

    /**
     * 取 tabIndex 上最早一根之前的 candleCount 根
     */
    public void loadMore(int tabIndex) {
        // Refused while a page is pending, before any candles, without a view, or on a trend or
        // unknown tab.
        if (loadingMore || candles.isEmpty() || view == null || tabIndex < 2 || tabIndex >= PERIODS.length) {
            return;
        }
        loadingMore = true;
        // The earliest held candle's time bounds the request; loadKLines passes 0 instead.
        long before = candles.get(0).getMinTime();
        request = AApiHelper.getKLinesWithMa(symbol, adjustType, PERIODS[tabIndex], candleCount, before)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnDispose(() -> {
                    loadingMore = false;
                    if (view != null) {
                        view.onLoadMoreComplete();
                    }
                })
                .subscribe(this::onMoreLoaded, error -> {
                    loadingMore = false;
                    if (view != null) {
                        view.onLoadMoreComplete();
                    }
                });
    }

    private void onMoreLoaded(List<HSCandle> list) {
        // Reset before the view check so a late result never leaves loading blocked.
        loadingMore = false;
        if (view == null) {
            return;
        }
        List<HSCandle> older = new ArrayList<>();
        long first = candles.get(0).getMinTime();
        for (HSCandle candle : list) {
            // Only strictly older candles count: with first at 1000 and times 900, 1000 and 1100,
            // only 900 is kept.
            if (candle.getMinTime() < first) {
                older.add(candle);
            }
        }
        if (older.isEmpty()) {
            // With no older candle the held list is left unchanged.
            view.onNoMoreData();
            return;
        }
        // all is the older page followed by the held candles, so 2 older plus 300 held gives 302,
        // and it becomes the new held list.
        List<HSCandle> all = new ArrayList<>(older);
        all.addAll(candles);
        candles.clear();
        candles.addAll(all);
        // Indicators are recomputed over every candle and handed over whole; the view takes the
        // first older.size() points for the page it puts in front.
        showIndicators(all, all.size());
        deliverIndicators();
        view.showMoreCandles(older, all);
        view.onLoadMoreComplete();
    }

    private void onFailed() {
        // Hides the spinner and shows the error layout; a failed page load goes to its own handler
        // instead.
        if (view != null) {
            view.setProgressBarVisibility(View.GONE);
            view.setErrorLayoutVisibility(View.VISIBLE);
        }
    }

    // ---------------------------------------------------------------- 指标

    private List<ChartEntries<ChartPoint>> boll;
    /**
     * Latest indicator series, overwritten by each showIndicators call and read by
     * deliverIndicators.
     */
    private List<ChartEntries<ChartPoint>> kdj;
    private List<ChartEntries<ChartPoint>> rsi;
    private List<ChartDataPoint> macd;
    private ChartEntries<ChartPoint> obv;

    /**
     * 按 all 算出各指标，只留前 count 个点（首次加载为全部，加载更多时为新的一段）
     */
    private void showIndicators(List<HSCandle> all, int count) {
        List<Double> closes = new ArrayList<>();
        List<List<Double>> highLowClose = new ArrayList<>();
        List<List<Double>> closeVolume = new ArrayList<>();
        for (HSCandle candle : all) {
            closes.add(candle.getClosePx());
            highLowClose.add(Arrays.asList(candle.getHighPx(), candle.getLowPx(), candle.getClosePx()));
            closeVolume.add(Arrays.asList(candle.getClosePx(), candle.getBusinessAmount()));
        }
        List<List<Double>> bands = IndicatorCalculator.calcBollinger(closes);
        // The Bollinger lists go to the view as the second, then the first, then the third, with
        // negative values turned into empty points.
        boll = entries(all, Arrays.asList(bands.get(1), bands.get(0), bands.get(2)), count, true);
        kdj = entries(all, IndicatorCalculator.calcKdj(highLowClose), count, false);
        rsi = entries(all, IndicatorCalculator.calcRsi(closes), count, false);
        // OBV is a single series, wrapped so entries can convert it and then unwrapped.
        obv = entries(all, java.util.Collections.singletonList(IndicatorCalculator.calcObv(closeVolume)), count, false).get(0);
        List<List<Double>> macdLines = IndicatorCalculator.calcMacd(closes);
        macd = new ArrayList<>();
        for (int i = 0; i < count && i < all.size(); i++) {
            macd.add(new MACDEntity(value(macdLines, 1, i), value(macdLines, 0, i), value(macdLines, 2, i), all.get(i).getMinTime()));
        }
    }

    private static double value(List<List<Double>> lines, int line, int index) {
        // An index past a line's end yields -999999, the same placeholder entries uses for empty
        // points.
        if (line >= lines.size() || index >= lines.get(line).size()) {
            return -999999;
        }
        return lines.get(line).get(index);
    }

    /**
     * 每条序列转为点集；negativeIsEmpty 时负值（BOLL 前 19 个为 -1）作为空点
     */
    private static List<ChartEntries<ChartPoint>> entries(List<HSCandle> all, List<List<Double>> series, int count,
                                                         boolean negativeIsEmpty) {
        List<ChartEntries<ChartPoint>> result = new ArrayList<>();
        for (List<Double> values : series) {
            ChartEntries<ChartPoint> points = new ChartEntries<>();
            // Each series becomes at most count points stamped with the matching candle's time; a
            // series shorter than the candles is padded with -999999.
            for (int i = 0; i < count && i < all.size(); i++) {
                double v = i < values.size() ? values.get(i) : -999999;
                // With negativeIsEmpty a value of -1 becomes the -999999 placeholder, while 0 and
                // positive values pass unchanged.
                points.add(new ChartPoint(negativeIsEmpty && v < 0 ? -999999f : (float) v, all.get(i).getMinTime()));
            }
            result.add(points);
        }
        return result;
    }

    private void deliverIndicators() {
        view.showMainIndexLines(boll);
        view.showSubIndexLines(kdj);
        view.showExtraIndexLines(rsi);
        view.showDataPoints(macd);
        view.showIndexEntries(obv);
    }
}
