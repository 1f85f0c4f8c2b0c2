/*
 * Quote chart with five tabs whose selected index decides which request runs and which price chart
 * shows. switchTab cancels the previous request and loads either trend data, drawn by showTrend on
 * the area chart, or moving-average candles, drawn by showKLines on the candle chart; the one
 * volume chart below serves both and is refilled each time. setCode and setInfoData supply the
 * symbol, previous close and precision these loads read, and styleChart copies the shared colours
 * onto each chart.
 */
package com.zaltenia.marketlibrary.ui.us;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.zaltenia.marketlibrary.chart.ColoredSlipStickChart;
import com.zaltenia.marketlibrary.chart.MASlipCandleStickChart;
import com.zaltenia.marketlibrary.chart.SlipAreaChart;
import com.zaltenia.marketlibrary.chart.data.ChartDataPoint;
import com.zaltenia.marketlibrary.chart.data.ChartEntries;
import com.zaltenia.marketlibrary.chart.data.ChartLine;
import com.zaltenia.marketlibrary.chart.data.ChartPoint;
import com.zaltenia.marketlibrary.chart.event.GestureEventListener;
import com.zaltenia.marketlibrary.chart.mode.ChartMode;
import com.zaltenia.marketlibrary.model.MarketNormalEntity;
import com.zaltenia.marketlibrary.model.NormalKTrendEntity;
import com.zaltenia.marketlibrary.model.hs.HSCandle;
import com.zaltenia.marketlibrary.rest.helper.StockApiHelper;
import com.zaltenia.marketlibrary.ui.base.BaseChartView;
import com.zaltenia.marketlibrary.util.ChartDataConverter;
import com.zaltenia.marketlibrary.util.ChartDataUtils;
import com.zaltenia.marketlibrary.util.ChartHelper;
import com.zaltenia.marketlibrary.util.ChartItemFactory;
import com.zaltenia.marketlibrary.util.IndicatorCalculator;
import com.zaltenia.marketlibrary.util.RxHelper;
import com.zaltenia.marketlibrary.util.ShaderHelper;
import com.zaltenia.marketlibrary.widget.tablayout.TabLayout;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * 美股（及港股等分时为 391 格的市场）的行情图：分时、五日、日 K、周 K、月 K。
 * 分时与五日为价格区域图加量图，K 线为带均线的 K 线图加量图。
 */
public class USChartView extends BaseChartView implements GestureEventListener {

    /**
     * Tab titles; an index here matches the same index in PERIODS and the branch chosen in
     * switchTab.
     */
    private static final String[] TABS = {"分时", "五日", "日K", "周K", "月K"};
    /**
     * Candle period in seconds per tab: 86400 is one day, 604800 seven days and 2592000 thirty
     * days; the first two entries are never read because tabs 0 and 1 load trend data.
     */
    private static final long[] PERIODS = {0, 0, 86400L, 604800L, 2592000L};
    private static final int CANDLE_COUNT = 300;

    private final TabLayout tabLayout;
    private final SlipAreaChart trendChart;
    private final MASlipCandleStickChart candleChart;
    private final ColoredSlipStickChart volumeChart;
    /**
     * Previous close from the live quote, used as the trend reference when the trend reply carries
     * none; 0 until the first quote.
     */
    private double preClose;
    private int pricePrecision = 2;
    /**
     * Starts at 0, so setCode before any tab selection loads the intraday trend.
     */
    private int currentTab;
    private Disposable request;

    public USChartView(Context context) {
        this(context, null);
    }

    public USChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        addView(root);
        tabLayout = new TabLayout(context);
        for (String tab : TABS) {
            tabLayout.addTab(tabLayout.newTab().setText(tab));
        }
        root.addView(tabLayout);
        int chartHeight = (int) (200 * context.getResources().getDisplayMetrics().density);
        int volumeHeight = (int) (80 * context.getResources().getDisplayMetrics().density);
        trendChart = new SlipAreaChart(context, null);
        candleChart = new MASlipCandleStickChart(context, null);
        volumeChart = new ColoredSlipStickChart(context, null);
        root.addView(trendChart, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, chartHeight));
        root.addView(candleChart, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, chartHeight));
        root.addView(volumeChart, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, volumeHeight));
        // The candle chart starts hidden; showTrend and showKLines swap visibility so only one
        // price chart shows at a time in the shared slot.
        candleChart.setVisibility(GONE);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only a new selection reloads; tapping the current tab again does nothing.
                switchTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        setTabLayoutAttrs(tabLayout);
        trendChart.setOnChartClickListener(this);
        candleChart.setOnChartClickListener(this);
    }

    @Override
    public void onSymbolClick() {
        if (marketClickListener != null) {
            marketClickListener.onClick(symbol);
        }
    }

    public void setCode(String code) {
        this.symbol = code;
        // Reloads whichever tab is current, so changing the code keeps the chosen period.
        switchTab(currentTab);
    }

    /**
     * 实时行情：昨收作为分时的中线，价格精度用于刻度
     */
    public void setInfoData(MarketNormalEntity info) {
        if (info == null) {
            return;
        }
        // True only for the first quote with a positive previous close, e.g. preClose 0 and
        // preclose_px 12.3; later quotes just update the stored values.
        boolean first = preClose == 0 && info.preclose_px > 0;
        preClose = info.preclose_px;
        pricePrecision = info.price_precision;
        // A trend drawn before that quote may have used a reference of 0, so tabs 0 and 1 reload
        // to redraw with the new close; candle tabs do not use it. The new precision takes effect
        // at the next styleChart.
        if (first && currentTab < 2) {
            switchTab(currentTab);
        }
    }

    public void setSlipEnabled(boolean enabled) {
        candleChart.setSlipEnabled(enabled);
    }

    public void switchTab(int tab) {
        // The tab is stored even without a symbol, so a later setCode loads this tab.
        currentTab = tab;
        if (symbol == null || symbol.isEmpty()) {
            return;
        }
        // Cancelling first keeps a late reply from an earlier tab or symbol from drawing over the
        // current one.
        RxHelper.disposeAll(request);
        if (tab < 2) {
            // Tab 0 requests the daily trend and tab 1 the weekly one, drawn as five days; the
            // lambda keeps its own tab, so fiveDay follows the request that produced the reply.
            request = (tab == 0 ? StockApiHelper.fetchKTrendDaily(symbol) : StockApiHelper.fetchKTrendWeekly(symbol))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(entity -> showTrend(entity, tab == 1), Throwable::printStackTrace);
        } else {
            // Candle tabs pass their PERIODS entry and CANDLE_COUNT, e.g. tab 3 asks for 300
            // candles with period 604800.
            request = StockApiHelper.fetchKTrendMa(symbol, PERIODS[tab], CANDLE_COUNT, 0)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::showKLines, Throwable::printStackTrace);
        }
    }

    private void showTrend(NormalKTrendEntity entity, boolean fiveDay) {
        // The reply's own previous close wins when positive; otherwise the one from setInfoData is
        // used, which may still be 0.
        double reference = entity.preclose_px > 0 ? entity.preclose_px : preClose;
        List<ChartPoint> prices = ChartDataUtils.buildPriceEntries(entity.items, ChartDataUtils.closePriceType);
        List<ChartPoint> averages = ChartDataUtils.buildPriceEntries(entity.items, ChartDataUtils.avgPriceType);
        List<ChartLine<ChartPoint>> lines = new ArrayList<>();
        // Price and average lines both go through the same one-day or five-day fill helper, so the
        // two lines are built alike.
        lines.add(new ChartLine<>(fiveDay ? ChartDataUtils.fillTrend5DayEntries(prices) : ChartDataUtils.fillTrendEntries(prices), "TREND", trendAreaColor));
        lines.add(new ChartLine<>(fiveDay ? ChartDataUtils.fillTrend5DayEntries(averages) : ChartDataUtils.fillTrendEntries(averages), "AVERAGE", trendAverageLineColor));
        styleChart(trendChart);
        if (fiveDay) {
            ChartDataUtils.setupTrend5DayChart(trendChart, (float) reference, lines);
            ChartDataUtils.setupVolume5DayChart(volumeChart, ChartDataUtils.buildVolumeEntries(entity.items, reference));
        } else {
            ChartDataUtils.setupTrendChart(trendChart, (float) reference, lines);
            ChartDataUtils.setupVolumeChart(volumeChart, ChartDataUtils.buildTrendVolumeEntries(entity.items, reference));
        }
        styleChart(volumeChart);
        ShaderHelper.link(trendChart, volumeChart);
        trendChart.setVisibility(VISIBLE);
        candleChart.setVisibility(GONE);
    }

    private void showKLines(NormalKTrendEntity entity) {
        List<HSCandle> candles = new ArrayList<>();
        // Each quote item becomes one candle carrying OHLC, volume, turnover and the 5, 10 and 20
        // period averages.
        for (MarketNormalEntity item : entity.items) {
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
            candles.add(candle);
        }
        List<ChartDataPoint> sticks = ChartDataConverter.toHSCandleEntries(candles);
        candleChart.setStickData(new ChartEntries<>(sticks));
        candleChart.setMaLines(ChartItemFactory.buildMaLines(candles), true);
        styleChart(candleChart);
        candleChart.setChartType(ChartMode.K);
        // currentTab 2 is daily, so dates show the day; weekly and monthly candles show only year
        // and month.
        candleChart.setDateFormat(currentTab == 2 ? "yyyy-MM-dd" : "yyyy-MM");
        candleChart.setDisplayRange(sticks.size(), false);
        ChartHelper.applyStyle(candleChart);
        volumeChart.setStickData(IndicatorCalculator.calcVolumeEntries(candles, false));
        styleChart(volumeChart);
        // The volume chart shows as many bars as the candle chart shows candles, so bars line up
        // with candles.
        volumeChart.setChartType(ChartMode.VOLUME).setDisplayNumber(candleChart.getDisplayNumber());
        ShaderHelper.link(candleChart, volumeChart);
        ShaderHelper.apply(volumeChart);
        ChartHelper.applyStyle(volumeChart);
        trendChart.setVisibility(GONE);
        candleChart.setVisibility(VISIBLE);
    }

    private void styleChart(com.zaltenia.marketlibrary.chart.SlipChart chart) {
        chart.setPositiveCandleColor(positiveColor);
        chart.setNegativeCandleColor(negativeColor);
        chart.setLineColor(lineColor);
        chart.setTextColor(chartTextColor);
        chart.setAreaColor(trendAreaColor);
        chart.setGradientColor(trendAreaGradientColor);
        chart.setCrossLineColor(crossLineColor);
        chart.setCrossLineHighlightColor(crossBoxColor);
        // Uses pricePrecision as it is at call time, so a precision from setInfoData appears only
        // on the next redraw.
        chart.setDecimalPlaces(pricePrecision);
        chart.setOnChartGestureListener(chartGestureListener);
        chart.setLatitudeNum(2);
        chart.invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        RxHelper.disposeAll(request);
    }
}
