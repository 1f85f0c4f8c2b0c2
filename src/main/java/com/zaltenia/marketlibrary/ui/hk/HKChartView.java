/*
 * Draws a Hong Kong quote chart under a tab strip. The two trend items fill an area chart, the
 * day, week and month items fill a candle chart, and a volume chart below follows whichever of the
 * two is showing. HKChartPresenter reads this view's symbol and sideItemIndex, writes loadingMore,
 * and calls back into showTrend, showKLines, showMoreKLines or onLoadMoreFailed. Tab, refresh and
 * slide events go to kLineListener. The candle list is kept earliest-first, so its first candle
 * gives the cut-off time for the next older page.
 */
package com.zaltenia.marketlibrary.ui.hk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zaltenia.marketlibrary.chart.HKColoredSlipStickChart;
import com.zaltenia.marketlibrary.chart.HKMASlipCandleStickChart;
import com.zaltenia.marketlibrary.chart.HKSlipAreaChart;
import com.zaltenia.marketlibrary.chart.SlipChart;
import com.zaltenia.marketlibrary.chart.data.ChartDataPoint;
import com.zaltenia.marketlibrary.chart.data.ChartEntries;
import com.zaltenia.marketlibrary.chart.data.ChartLine;
import com.zaltenia.marketlibrary.chart.data.ChartPoint;
import com.zaltenia.marketlibrary.chart.event.GestureEventListener;
import com.zaltenia.marketlibrary.chart.mode.ChartMode;
import com.zaltenia.marketlibrary.model.MarketNormalEntity;
import com.zaltenia.marketlibrary.model.NormalKTrendEntity;
import com.zaltenia.marketlibrary.model.hs.HSCandle;
import com.zaltenia.marketlibrary.ui.base.BaseChartView;
import com.zaltenia.marketlibrary.ui.national.AKLineView;
import com.zaltenia.marketlibrary.ui.national.detail.NormalLongPressFullInfoView;
import com.zaltenia.marketlibrary.ui.national.detail.NormalLongPressInfoView;
import com.zaltenia.marketlibrary.ui.national.detail.TrendLongPressInfoView;
import com.zaltenia.marketlibrary.util.ChartDataConverter;
import com.zaltenia.marketlibrary.util.ChartDataUtils;
import com.zaltenia.marketlibrary.util.ChartHelper;
import com.zaltenia.marketlibrary.util.ChartItemFactory;
import com.zaltenia.marketlibrary.util.IndicatorCalculator;
import com.zaltenia.marketlibrary.util.ShaderHelper;
import com.zaltenia.marketlibrary.widget.tablayout.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 港股行情图：分时（09:30-12:00、13:00-16:00 共 331 格）、五日、日 K、周 K、月 K。
 * 成交量以股计（不换算为手）；长按时按压信息栏替换标签栏；K 线滑到最早一根时取更早的一页。
 */
public class HKChartView extends BaseChartView implements GestureEventListener {

    /**
     * Tab labels in order; a tab's position is the item index used for PERIODS and sideItemIndex.
     */
    static final String[] TABS = {"分时", "五日", "日K", "周K", "月K"};
    /**
     * Candle period in seconds for each item; the two trend items hold 0 because they are fetched
     * from trend endpoints, not by period.
     */
    static final long[] PERIODS = {0, 0, 86400L, 604800L, 2592000L};
    /**
     * Candles requested per page, both for the first page and for each older page.
     */
    static final int CANDLE_COUNT = 300;

    final TabLayout tabLayout;
    final HKSlipAreaChart trendChart;
    final HKMASlipCandleStickChart candleChart;
    final HKColoredSlipStickChart volumeChart;
    final NormalLongPressInfoView pressInfoView;
    final NormalLongPressFullInfoView fullPressInfoView;
    final TrendLongPressInfoView trendPressInfoView;
    /**
     * The strip the press panels take the place of while a press lasts.
     */
    View quoteInfoView;

    /**
     * The chosen item: the tab's position (0 intraday, 1 five days, 2-4 day/week/month candles).
     */
    int sideItemIndex;
    final HKChartPresenter chartPresenter = new HKChartPresenter(this);
    /**
     * Receives the chart's item clicks, the slide past the earliest candle and reloads.
     */
    private final AKLineView.OnSideItemClickListener kLineListener = new HKKLineViewListener(this);
    /**
     * Set when an older page is requested and cleared by showMoreKLines, onLoadMoreFailed and
     * every item load, so at most one page request runs at a time.
     */
    boolean loadingMore;

    /**
     * Candles on screen for the current item; index 0 is taken as the earliest, so older pages are
     * inserted at the front.
     */
    private final List<HSCandle> candles = new ArrayList<>();
    private boolean fullMode;
    /**
     * Stays 0 until setInfoData stores a quote's value; showTrend falls back to it when a response
     * carries no previous close.
     */
    private double preClose;
    /**
     * Decimal places for chart labels; replaced only by a positive precision from a quote.
     */
    private int pricePrecision = 3;

    public HKChartView(Context context) {
        this(context, null);
    }

    public HKChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        addView(root);

        // The tab strip and the three press panels are stacked in one FrameLayout, so they take
        // the same place in the header.
        FrameLayout header = new FrameLayout(context);
        tabLayout = new TabLayout(context);
        for (String tab : TABS) {
            tabLayout.addTab(tabLayout.newTab().setText(tab));
        }
        header.addView(tabLayout);
        pressInfoView = new NormalLongPressInfoView(context);
        fullPressInfoView = new NormalLongPressFullInfoView(context);
        trendPressInfoView = new TrendLongPressInfoView(context);
        trendPressInfoView.setVolumeInLots(false);
        for (View press : new View[]{pressInfoView, fullPressInfoView, trendPressInfoView}) {
            press.setVisibility(GONE);
            header.addView(press, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT));
        }
        root.addView(header);
        quoteInfoView = tabLayout;

        // 200 dp and 80 dp converted to pixels: at a density of 2.0 the price charts are 400 px
        // and the volume chart 160 px tall.
        int chartHeight = (int) (200 * context.getResources().getDisplayMetrics().density);
        int volumeHeight = (int) (80 * context.getResources().getDisplayMetrics().density);
        trendChart = new HKSlipAreaChart(context, null);
        candleChart = new HKMASlipCandleStickChart(context, null);
        volumeChart = new HKColoredSlipStickChart(context, null);
        root.addView(trendChart, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, chartHeight));
        root.addView(candleChart, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, chartHeight));
        root.addView(volumeChart, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, volumeHeight));
        candleChart.setVisibility(GONE);

        tabLayout.addOnTabSelectedListener(new HKTabSelectedListener(this));
        trendChart.setInfoListener(new HKTrendPressListener(this));
        candleChart.setOnDrawPressInfoListener(new HKPressInfoListener(this));
        // Sliding past the earliest candle goes through the listener with the current symbol.
        candleChart.setOnLoadMoreListener(() -> kLineListener.onMoreClick(symbol));
        trendChart.setOnChartClickListener(this);
        candleChart.setOnChartClickListener(this);
    }

    @Override
    public void applyColorConfig(com.zaltenia.marketlibrary.entity.ColorResConfigEntity entity) {
        super.applyColorConfig(entity);
        setTabLayoutAttrs(tabLayout);
        setChartViewAttrs(pressInfoView, fullPressInfoView, trendPressInfoView);
        for (SlipChart chart : new SlipChart[]{trendChart, candleChart, volumeChart}) {
            styleChart(chart);
        }
    }

    @Override
    public void onSymbolClick() {
        if (marketClickListener != null) {
            marketClickListener.onClick(symbol);
        }
    }

    /**
     * 全屏时 K 线的按压信息用整行的信息栏
     */
    public void setFullMode(boolean fullMode) {
        this.fullMode = fullMode;
    }

    public boolean isFullMode() {
        return fullMode;
    }

    public int getCurrentTab() {
        return sideItemIndex;
    }

    /**
     * The symbol is stored before the refresh because the presenter reads it from this view.
     */
    public void setCode(String code) {
        this.symbol = code;
        kLineListener.onRefreshClick(code);
    }

    /**
     * 实时行情：昨收作为分时的中线，价格精度用于刻度
     */
    public void setInfoData(MarketNormalEntity info) {
        if (info == null) {
            return;
        }
        // True only on the change from no previous close to a positive one: with preClose 0 and a
        // quote of 25.3 it is true, and later quotes find 25.3 and give false.
        boolean first = preClose == 0 && info.preclose_px > 0;
        // Assigned even when the quote carries 0, which makes the next positive value count as
        // first again.
        preClose = info.preclose_px;
        if (info.price_precision > 0) {
            pricePrecision = info.price_precision;
        }
        // Only trend items use preClose, so only they are redrawn once it arrives.
        if (first && sideItemIndex < 2) {
            kLineListener.onRefreshClick(symbol);
        }
    }

    public void setSlipEnabled(boolean enabled) {
        candleChart.setSlipEnabled(enabled);
    }

    public void switchTab(int tab) {
        // tab must lie within TABS, 0 to 4.
        kLineListener.onItemClick(TABS[tab], tab);
    }

    /**
     * 取当前 K 线最早一根之前的一页，插到前面
     */
    void showMoreSideItems() {
        // Skips while a page is in flight, before any candles exist, on the trend items, or
        // without a symbol.
        if (loadingMore || candles.isEmpty() || sideItemIndex < 2 || symbol == null) {
            return;
        }
        loadingMore = true;
        // The earliest held candle's time is the cut-off for the older page.
        chartPresenter.loadMore(sideItemIndex, candles.get(0).getMinTime());
    }

    void onLoadMoreFailed() {
        loadingMore = false;
        candleChart.onLoadMoreComplete();
    }

    void showTrend(NormalKTrendEntity entity, boolean fiveDay) {
        // A positive previous close from the response wins; otherwise the value from the last
        // quote is used.
        double reference = entity.preclose_px > 0 ? entity.preclose_px : preClose;
        List<ChartPoint> prices = ChartDataUtils.buildPriceEntries(entity.items, ChartDataUtils.closePriceType);
        List<ChartPoint> averages = ChartDataUtils.buildPriceEntries(entity.items, ChartDataUtils.avgPriceType);
        List<ChartLine<ChartPoint>> lines = new ArrayList<>();
        int slots = ChartDataUtils.HK_TREND_SLOTS;
        // Intraday lines are filled out to HK_TREND_SLOTS positions; five-day lines use a separate
        // filler with no slot count.
        lines.add(new ChartLine<>(fiveDay ? ChartDataUtils.fillTrend5DayEntries(prices) : ChartDataUtils.fillTrendEntries(prices, slots), "TREND", trendAreaColor));
        lines.add(new ChartLine<>(fiveDay ? ChartDataUtils.fillTrend5DayEntries(averages) : ChartDataUtils.fillTrendEntries(averages, slots), "AVERAGE", trendAverageLineColor));
        // Styled before setup, so the chart has the current colors and decimal places when the
        // lines arrive.
        styleChart(trendChart);
        if (fiveDay) {
            ChartDataUtils.setupTrend5DayChart(trendChart, (float) reference, lines);
            ChartDataUtils.setupVolume5DayChart(volumeChart, ChartDataUtils.buildVolumeEntries(entity.items, reference));
        } else {
            ChartDataUtils.setupTrendChart(trendChart, (float) reference, lines, slots);
            ChartDataUtils.setupVolumeChart(volumeChart, ChartDataUtils.buildTrendVolumeEntries(entity.items, reference, slots), slots);
        }
        styleChart(volumeChart);
        // Links the volume chart to the trend chart, as showKLines links it to the candle chart.
        ShaderHelper.link(trendChart, volumeChart);
        trendChart.setVisibility(VISIBLE);
        candleChart.setVisibility(GONE);
    }

    /**
     * Copies each item into a candle field by field, with tick_at as the candle time and turnover
     * volume and value as amount and balance; item order is kept.
     */
    static List<HSCandle> toCandles(List<MarketNormalEntity> items) {
        List<HSCandle> list = new ArrayList<>();
        for (MarketNormalEntity item : items) {
            HSCandle candle = new HSCandle();
            candle.setMinTime(item.tick_at);
            candle.setOpenPx(item.open_px);
            candle.setHighPx(item.high_px);
            candle.setLowPx(item.low_px);
            candle.setClosePx(item.close_px);
            candle.setBusinessAmount(item.turnover_volume);
            candle.setBusinessBalance(item.turnover_value);
            candle.setMa5(item.ma5);
            candle.setMa10(item.ma10);
            candle.setMa20(item.ma20);
            list.add(candle);
        }
        return list;
    }

    void showKLines(NormalKTrendEntity entity) {
        // Replaces rather than extends the list, so the cut-off for later pages comes from this
        // response.
        candles.clear();
        candles.addAll(toCandles(entity.items));
        List<ChartDataPoint> sticks = ChartDataConverter.toHSCandleEntries(candles);
        candleChart.setStickData(new ChartEntries<>(sticks));
        candleChart.setMaLines(ChartItemFactory.buildMaLines(candles), true);
        styleChart(candleChart);
        candleChart.setChartType(ChartMode.K);
        // Item 2 (daily) shows full dates; weekly and monthly show year and month only.
        candleChart.setDateFormat(sideItemIndex == 2 ? "yyyy-MM-dd" : "yyyy-MM");
        candleChart.setDisplayRange(sticks.size(), false);
        ChartHelper.applyStyle(candleChart);
        volumeChart.setStickData(IndicatorCalculator.calcVolumeEntries(candles, false));
        styleChart(volumeChart);
        // Volume bars take the candle chart's display count, read after its range is set.
        volumeChart.setChartType(ChartMode.VOLUME).setDisplayNumber(candleChart.getDisplayNumber());
        ShaderHelper.link(candleChart, volumeChart);
        ShaderHelper.apply(volumeChart);
        ChartHelper.applyStyle(volumeChart);
        trendChart.setVisibility(GONE);
        candleChart.setVisibility(VISIBLE);
    }

    void showMoreKLines(NormalKTrendEntity entity, int tab) {
        // Cleared first so that even a dropped page unblocks later requests.
        loadingMore = false;
        // A page for an item the user has since left, or arriving when no candles are held, is
        // dropped.
        if (tab != sideItemIndex || candles.isEmpty()) {
            return;
        }
        long first = candles.get(0).getMinTime();
        List<HSCandle> older = new ArrayList<>();
        for (HSCandle candle : toCandles(entity.items)) {
            // Keeps only candles strictly older than the current first: with first at 1000 and a
            // page at 900, 950 and 1000, only 900 and 950 are kept.
            if (candle.getMinTime() < first) {
                older.add(candle);
            }
        }
        if (older.isEmpty()) {
            // With nothing older the chart is told there is no more data and nothing is added.
            candleChart.onNoMoreData();
            return;
        }
        candles.addAll(0, older);
        // MA lines, candle sticks and volume bars each take the older page tagged with the item
        // index, matching the candles inserted at the front above.
        candleChart.updateMaLines(ChartItemFactory.buildMaLines(older), tab, 0);
        candleChart.appendStickData(new ChartEntries<>(ChartDataConverter.toHSCandleEntries(older)), tab);
        volumeChart.appendStickData(IndicatorCalculator.calcVolumeEntries(older, false), tab);
        candleChart.onLoadMoreComplete();
    }

    /**
     * Applies colors, decimal places and the gesture listener to any of the three charts;
     * pricePrecision is read here, so a new precision appears once a chart is styled again.
     */
    private void styleChart(SlipChart chart) {
        chart.setPositiveCandleColor(positiveColor);
        chart.setNegativeCandleColor(negativeColor);
        chart.setLineColor(lineColor);
        chart.setTextColor(chartTextColor);
        chart.setAreaColor(trendAreaColor);
        chart.setGradientColor(trendAreaGradientColor);
        chart.setCrossLineColor(crossLineColor);
        chart.setCrossLineHighlightColor(crossBoxColor);
        chart.setDecimalPlaces(pricePrecision);
        chart.setOnChartGestureListener(chartGestureListener);
        chart.setLatitudeNum(2);
        chart.invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases the pending chart request once the view leaves the window.
        chartPresenter.release();
    }
}
