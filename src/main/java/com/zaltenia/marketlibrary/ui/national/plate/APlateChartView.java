/*
 * Hosts a plate chart made of a header info panel, a tab strip, a progress bar and one content
 * view at a time: a minute trend, a candle chart or a north-funds stick chart. A tab change from
 * APlateTabs reaches onTabsChanged, which shows the loading state and asks chartLoader to load
 * data for prodCode and currentTab. chartLoader is built with this view as its callback. Each
 * overridden show method, and refreshNorthFunds, hides the progress bar and the other content
 * views before drawing. currentTab, prodCode, compareLineColor and moveEnabled are shared by these
 * paths, and colours come from BaseChartView fields. No data is requested with a real code until
 * loadChart receives a non-null code.
 */
package com.zaltenia.marketlibrary.ui.national.plate;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.zaltenia.marketlibrary.R;
import com.zaltenia.marketlibrary.callback.OnChartStartEndTimeCallback;
import com.zaltenia.marketlibrary.callback.OnMarketUnusualPointsCallback;
import com.zaltenia.marketlibrary.callback.OnTrendUnusualPointsCallback;
import com.zaltenia.marketlibrary.chart.entity.ChartEntries;
import com.zaltenia.marketlibrary.chart.entity.ChartLine;
import com.zaltenia.marketlibrary.chart.entity.ChartPoint;
import com.zaltenia.marketlibrary.chart.type.ChartType;
import com.zaltenia.marketlibrary.model.ColorResConfigEntity;
import com.zaltenia.marketlibrary.model.hs.HSCandle;
import com.zaltenia.marketlibrary.model.hs.HSPlateRealEntity;
import com.zaltenia.marketlibrary.model.hs.HSTrendEntity;
import com.zaltenia.marketlibrary.ui.base.BaseChartView;
import com.zaltenia.marketlibrary.ui.others.NorthFundsStickLineView;
import com.zaltenia.marketlibrary.util.ChartDataConverter;
import com.zaltenia.marketlibrary.util.ChartHelper;
import com.zaltenia.marketlibrary.util.ChartItemFactory;
import com.zaltenia.marketlibrary.util.MarketViewAttrs;
import com.zaltenia.marketlibrary.util.ViewRectUtils;
import com.zaltenia.marketlibrary.util.ViewStyler;

import java.util.ArrayList;
import java.util.List;

public class APlateChartView extends BaseChartView implements CompositeSearchFragment.ChartLoaderCallback,
        PlateTabsListener {

    /**
     * Tab indexes shared with APlateTabs.selectTab and TabChangeListener, and passed to
     * chartLoader as the tab being loaded.
     */
    public static final int TAB_MIN_TIME = 0;
    public static final int TAB_DAY_K = 1;
    public static final int TAB_WEEK_K = 2;
    public static final int TAB_NORTH_FUNDS = 3;

    /**
     * Set by showNorthFundsChart. refreshNorthFunds returns without doing anything while this is
     * false.
     */
    private boolean northFundsShown;
    /**
     * Read only through getCandleCount when chartLoader is constructed, so changing it later does
     * not reach the loader.
     */
    private int candleCount = 300;
    /**
     * Starts on the minute tab, matching the button that APlateTabs checks in its own constructor.
     * Written by onTabsChanged and showTabType.
     */
    private int currentTab = TAB_MIN_TIME;
    /**
     * Read only in setupListeners, which runs inside the constructor. A later
     * defaultDisplayNum(int) call changes this field and also passes the value to candleView.
     */
    private int defaultDisplayNum = 30;
    //当前代码
    String prodCode = "";
    //对比线颜色
    private int compareLineColor = ContextCompat.getColor(getContext(), R.color.a_plate_thumbnail_trend_line_color);

    private TabChangeListener tabChangeListener;
    /**
     * Set only by the two-argument loadChart. The one-argument overload leaves any earlier
     * callback in place, so it still fires on later info results.
     */
    private OnLoadCallback loadCallback;

    private ProgressBar progressBar;
    private APlateInfoView infoView;
    private APlateTabs plateTabs;
    private APlateTrendView trendView;
    private APlateCandleView candleView;

    /**
     * Created in the constructor, so it is non-null afterwards. It is released on detach and
     * pointed back at this view on attach.
     */
    private CompositeSearchFragment chartLoader;

    private NorthFundsStickLineView northFundsView;

    public APlateChartView(Context context) {
        this(context, null);
    }

    public APlateChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Like the other field initializers, this runs after super(...) and before initView, so it is
     * already true when the constructor body runs. When true, showMinuteCandle and
     * showCandleWithStick scroll candleView to its last entry before refreshing.
     */
    private boolean moveEnabled = true;

    public APlateChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Does nothing except return this, so old call chains still compile.
     */
    @Deprecated
    public APlateChartView isSameCoordinate(boolean isSame) {
        return this;
    }

    /**
     * The order matters: findViewById needs the inflated children, showLoadingOnly needs the bound
     * views, and setupListeners needs plateTabs and candleView.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_a_plate_chart, this);
        bindWidgets();
        showLoadingOnly();
        setChartViewAttrs(this);
        setupListeners();

    }

    private void bindWidgets() {
        progressBar = findViewById(R.id.pb_progress);
        infoView = findViewById(R.id.view_info);
        plateTabs = findViewById(R.id.view_tabs);
        trendView = findViewById(R.id.view_trend);
        candleView = findViewById(R.id.view_candle);
        northFundsView = findViewById(R.id.view_north_funds);
    }

    /**
     * Leaves infoView and plateTabs as they are. Only the progress bar and the three content views
     * are switched.
     */
    private void showLoadingOnly() {
        setProgressBarVisibility(VISIBLE);
        trendView.setVisibility(GONE);
        candleView.setVisibility(GONE);
        northFundsView.setVisibility(GONE);
    }

    private int getDefaultDisplayNum() {
        return defaultDisplayNum;
    }

    /**
     * notifyTabChanged is posted rather than called, so a listener set with setOnTabChangeListener
     * right after construction still receives the starting tab. APlateTabs checks its first button
     * before any listener is attached, so it sends no event of its own at startup.
     */
    private void setupListeners() {
        plateTabs.setOnTabsChangeListener(this);
        chartLoader = new CompositeSearchFragment(this, getCandleCount());
        // Scrolling past loaded candles asks the loader for more data for the current code and
        // tab.
        candleView.setOnLoadMoreListener(() -> requestChartData());
        candleView.displayNumber(getDefaultDisplayNum());
        post(new Runnable() {
            @Override
            public void run() {
                notifyTabChanged();
            }
        });
    }

    private void requestChartData() {
        chartLoader.loadMore(getProdCode(), currentTab);
    }

    private void notifyTabChanged() {
        if (tabChangeListener != null) {
            tabChangeListener.onTabsChanged(currentTab);
        }
    }

    /**
     * 在分时图上显示异动点，无法显示时回调空结果
     */
    private void pushTrendUnusualPoints(final List points, final OnTrendUnusualPointsCallback callback) {
        // The rect is relative to the plate chart. Adding this view's left and top gives
        // coordinates in this view's parent. For example, rect.left 12 with getLeft() 20 passes x
        // = 32.
        final Rect rect = ViewRectUtils.getRectInPlateChart(trendView);
        // Points are drawn only while the minute tab is showing. Otherwise the callback is told
        // false with null data at once, so the caller still gets an answer.
        if (currentTab == TAB_MIN_TIME && trendView != null && rect != null) {
            trendView.showUnusualPoints(points, callback, rect.left + APlateChartView.this.getLeft(), rect.top + APlateChartView.this.getTop());
        } else {
            callback.getUnusualPoints(false, null, null);
        }
    }

    /**
     * 在K线图上显示异动点，无法显示时回调空结果
     *
     * @param tab 对应 {@link #TAB_MIN_TIME} {@link #TAB_DAY_K} {@link #TAB_WEEK_K} {@link #TAB_NORTH_FUNDS}
     */
    private void pushCandleUnusualPoints(final int tab, final List points, final OnMarketUnusualPointsCallback callback) {
        final Rect rect = ViewRectUtils.getRectInPlateChart(candleView);
        // The requested tab must equal currentTab. A request for day K while week K is showing is
        // answered with false, null data and 0.
        if (currentTab == tab && candleView != null && rect != null) {
            candleView.showUnusualPoints(points, callback, rect.left + APlateChartView.this.getLeft(), rect.top + APlateChartView.this.getTop());
        } else {
            callback.getUnusualPoints(false, null, null, 0.0F);
        }
    }

    /**
     * Pairs with release() in onDetachedFromWindow, so a view that is detached and then reattached
     * is handed back to the loader.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (chartLoader != null) {
            chartLoader.setReference(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The loader is released before super.onDetachedFromWindow runs.
        if (chartLoader != null) {
            chartLoader.release();
        }
        super.onDetachedFromWindow();
    }

    /**
     * The listener is notified before currentTab changes, so it sees the new index as its
     * argument. The data load then starts from 0L. Unusual-point callbacks that are still stored
     * are told false, because their markers belonged to the previous chart. If loadChart has not
     * run yet, the load still runs, with prodCode as an empty string.
     */
    @Override
    public void onTabsChanged(int tab) {
        if (tabChangeListener != null) {
            tabChangeListener.onTabsChanged(tab);
        }
        currentTab = tab;
        showLoadingOnly();
        chartLoader.load(getProdCode(), currentTab, 0L);

        if (marketUnusualCallback != null) {
            marketUnusualCallback.getUnusualPoints(false, null, null, 0.0F);
        }

        if (trendUnusualCallback != null) {
            trendUnusualCallback.getUnusualPoints(false, null, null);
        }
    }

    /**
     * Colours are read from the given style resource. The background colour comes from that same
     * entity.
     */
    public void setMarketAppearance(int resId) {
        ColorResConfigEntity colorEntity = MarketViewAttrs.fromStyleRes(getContext(), resId);
        ViewStyler.applyColors(this, null, colorEntity);
        setBackgroundColor(colorEntity.getBackgroundColor());
    }

    public void setOnTabChangeListener(TabChangeListener listener) {
        this.tabChangeListener = listener;
    }

    /**
     * Any value other than VISIBLE, including INVISIBLE, becomes GONE.
     */
    @Override
    public void setProgressBarVisibility(int visibility) {
        progressBar.setVisibility(visibility == VISIBLE ? VISIBLE : GONE);
    }

    public int getCandleCount() {
        return candleCount;
    }

    @Override
    public APlateCandleView getChart() {
        return candleView;
    }

    /**
     * Reads the candle view's current count, which can differ from defaultDisplayNum once the user
     * zooms.
     */
    @Override
    public int getDisplayNum() {
        return candleView.getDisplayNumber();
    }

    public String getProdCode() {
        return prodCode;
    }

    /**
     * Returns nothing. It registers the callback on candleView, which reports the start and end
     * times through it.
     */
    public void getStartEndTime(OnChartStartEndTimeCallback callback) {
        candleView.setOnChartStartEndTimeCallback(callback);
    }

    /**
     * 加载图表数据和板块基础信息
     */
    public APlateChartView loadChart(String code) {
        // A null code is ignored and the previous prodCode is kept. Otherwise chart data for the
        // current tab and the plate info are both requested.
        if (code == null) {
            return this;
        } else {
            prodCode = code;
            chartLoader.load(getProdCode(), currentTab, 0L);
            chartLoader.loadPlateInfo(getProdCode());
        }
        return this;
    }

    /**
     * 加载图表数据和板块基础信息，基础信息返回后回调 callback
     */
    public APlateChartView loadChart(String code, OnLoadCallback callback) {
        if (code == null) {
            return this;
        } else {
            // The callback is stored before loading starts, so it is already in place when
            // setRealInfo receives the result.
            loadCallback = callback;
            prodCode = code;
            chartLoader.load(getProdCode(), currentTab, 0L);
            chartLoader.loadPlateInfo(getProdCode());
        }
        return this;
    }

    public APlateChartView needMove(boolean need) {
        this.moveEnabled = need;
        return this;
    }

    /**
     * Shows or hides the north-funds tab button and sets the flag that controls refreshNorthFunds.
     */
    public APlateChartView showNorthFundsChart(boolean north) {
        northFundsShown = north;
        plateTabs.setNorthFundsEnabled(north);
        return this;
    }

    public APlateChartView showHeaderInfoView(boolean show) {
        infoView.setVisibility(show ? VISIBLE : GONE);
        return this;
    }

    public APlateChartView showTabView(boolean show) {
        plateTabs.setVisibility(show ? VISIBLE : GONE);
        return this;
    }

    /**
     * Updates both the field and candleView at once, because setupListeners has already read the
     * field during construction.
     */
    public APlateChartView defaultDisplayNum(int num) {
        defaultDisplayNum = num;
        candleView.displayNumber(num);
        return this;
    }

    public APlateChartView showTabType(int tab) {
        //北上资金 Tab 尚未显示时先将其显示
        if (tab == TAB_NORTH_FUNDS && !northFundsShown) {
            showNorthFundsChart(true);
        }
        // currentTab is set before selectTab. selectTab fires onTabsChanged, and a reload, only
        // when the button was not already checked.
        currentTab = tab;
        plateTabs.selectTab(tab);
        return this;
    }

    /**
     * 十字线 时间Time 的框框背景颜色
     */
    public APlateChartView northFundsPressViewBgColor(int color) {
        northFundsView.setNorthFundsChartPressViewBgColor(color);
        return this;
    }

    /**
     * 十字线 时间Time 的框框文字颜色
     */
    public APlateChartView northFundsPressViewTextColor(int color) {
        northFundsView.setNorthFundsChartPressViewTextColor(color);
        return this;
    }

    /**
     * 十字线 时间Time 的框框宽度
     */
    public APlateChartView northFundsPressViewWidth(float width) {
        northFundsView.setNorthFundsChartPressViewWidth(width);
        return this;
    }

    public APlateChartView northFundsRealLineColor(int color) {
        northFundsView.setNorthFundsChartRealLineColor(color);
        return this;
    }

    public APlateChartView northFundsSignColor(int color) {
        northFundsView.setNorthFundsChartSignColor(color);
        return this;
    }

    /**
     * show trend mid line or not
     */
    public APlateChartView isDrawTrendMidLine(boolean draw) {
        trendView.drawMidLine(draw);
        return this;
    }

    /**
     * 是否不显示对比线
     */
    public APlateChartView isNoCompareView(boolean mIsNoCompareView) {
        // Besides the loader setting, both the trend and candle views are told whether to draw the
        // compare line.
        if (chartLoader != null) {
            chartLoader.setNoCompareView(mIsNoCompareView);
        }
        trendView.noCompare(mIsNoCompareView);
        candleView.noCompareView(mIsNoCompareView);
        return this;
    }

    /**
     * trend k line has gradient area or not
     */
    public APlateChartView isTrendHasGradualArea(boolean hasArea) {
        trendView.hasGradualArea(hasArea);
        return this;
    }

    /**
     * set trend line's mid line color
     */
    public APlateChartView trendMidLineColor(int color) {
        trendView.setMidLineColor(color);
        return this;
    }

    @Override
    public void refreshNorthFunds() {
        if (!northFundsShown) {
            return;
        }

        progressBar.setVisibility(GONE);
        trendView.setVisibility(GONE);
        candleView.setVisibility(GONE);
        northFundsView.setVisibility(VISIBLE);
        // The north-funds colours are copied from BaseChartView each time, so appearance changes
        // apply on the next refresh.
        northFundsView.setNorthFundsChartLineColor(super.lineColor)
                .setNorthFundsChartTextColor(super.chartTextColor)
                .setNorthFundsChartPositiveColor(super.positiveColor)
                .setNorthFundsChartNegativeColor(super.negativeColor)
                .setNorthFundsChartCrossLineColor(super.crossLineColor);
        // The loaded data goes to a NorthFundsCallback that holds this view.
        northFundsView.loadTypePlate(new NorthFundsCallback(APlateChartView.this));
    }

    @Override
    public void setRealInfo(HSPlateRealEntity entity) {
        // loadCallback receives only a non-null entity, and receives it before infoView is
        // updated.
        if (loadCallback != null && entity != null) {
            loadCallback.onSuccess(entity);
        }

        infoView.setData(entity);
    }

    @Override
    public void showTrendEntity(HSTrendEntity entity) {
        showTrendView();

        // The pre-close price is narrowed to float here and widened back to double for lastClose,
        // so it keeps only float precision.
        final float preClosePx = (float) entity.getPre_close_px();
        final ChartEntries<ChartPoint> priceSet = ChartItemFactory.buildLineSet(
                ChartDataConverter.toLineEntries(entity.getListEntity(), ChartDataConverter.TYPE_LAST_PX), entity.sub_type);

        //构造 TrendView 需要显示的折线
        List<ChartLine<ChartPoint>> linesSet = new ArrayList<>();
        ChartLine<ChartPoint> trendLine = ChartItemFactory.createLine(priceSet,
                "TREND", super.trendAreaColor);
        linesSet.add(trendLine);
        //Trend 设置TrendView 的一些东西
        trendView.positiveColor(super.positiveColor)
                .negativeColor(super.negativeColor)
                .lineColor(super.lineColor)
                .textColor(super.chartTextColor)
                .infoBackgroundColor(super.chartInfoBackgroundColor)
                .crossLineColor(super.crossLineColor)
                .crossBoxColor(super.crossBoxColor)
                .infoItemCount(2)
                .areaGradientColor(super.trendAreaGradientColor)
                .areaColor(super.trendAreaColor);
        trendView.setLinesData(linesSet);
        //设置 TrendView 中 最重要的一些绘制参数
        trendView.lastClose((double) preClosePx)
                .chartType(ChartType.TREND)
                .longitudeCount(3)
                .latitudeCount(3)
                .displayFrom(0)
                .displayNumber(241)
                .maxDisplayNumber(241)
                .minDisplayNumber(241)
                .refresh();
        // Axes are set up after refresh, once the chart has applied the new data.
        ChartHelper.setupAxis(trendView);

    }

    @Override
    public void showTrendWithAverage(HSTrendEntity entityPoint, HSTrendEntity entityAverage) {
        showTrendView();

        final float preClosePx = (float) entityPoint.getPre_close_px();
        // Both lines use entityPoint.sub_type, including the average line built from
        // entityAverage.
        final ChartEntries<ChartPoint> priceSet = ChartItemFactory.buildLineSet(
                ChartDataConverter.toLineEntries(entityPoint.getListEntity(), ChartDataConverter.TYPE_LAST_PX), entityPoint.sub_type);
        final ChartEntries<ChartPoint> averageSet = ChartItemFactory.buildLineSet(
                ChartDataConverter.toLineEntries(entityAverage.getListEntity(), ChartDataConverter.TYPE_LAST_PX), entityPoint.sub_type);
        //构造 TrendView 需要显示的折线
        List<ChartLine<ChartPoint>> linesSet = new ArrayList<>();
        ChartLine<ChartPoint> trendLine = ChartItemFactory.createLine(priceSet, "TREND",
                super.trendAreaColor);
        linesSet.add(trendLine);
        // The average line takes compareLineColor at build time. A later compareViewLineColor call
        // does not recolour it.
        ChartLine<ChartPoint> averageLine = ChartItemFactory.createLine(averageSet, "AVERAGE",
                compareLineColor);
        linesSet.add(averageLine);
        //Trend 设置TrendView 的一些东西
        trendView.positiveColor(super.positiveColor)
                .negativeColor(super.negativeColor)
                .lineColor(super.lineColor)
                .textColor(super.chartTextColor)
                .infoBackgroundColor(super.chartInfoBackgroundColor)
                .crossLineColor(super.crossLineColor)
                .crossBoxColor(super.crossBoxColor)
                .infoItemCount(4)
                .areaGradientColor(super.trendAreaGradientColor)
                .areaColor(super.trendAreaColor);
        trendView.setLinesData(linesSet);
        //设置 TrendView 中 最重要的一些绘制参数
        trendView.lastClose((double) preClosePx)
                .chartType(ChartType.TREND)
                .longitudeCount(3)
                .latitudeCount(3)
                .displayFrom(0)
                .displayNumber(241)
                .maxDisplayNumber(241)
                .minDisplayNumber(241)
                .refresh();
        ChartHelper.setupAxis(trendView);
    }

    @Override
    public void showMinuteCandle(List<HSCandle> candles) {

        showCandleView();

        // The candles are converted to entries and then to stick entries. The same conversion is
        // used in showCandleData, appendCandleWithLine and showCandleWithStick.
        final List entries = ChartItemFactory.toStickEntries(ChartDataConverter.toHSCandleEntries(candles), false);

        // Replaces all stick data. showCandleData adds to the current data instead.
        candleView.setStickData(new ChartEntries<>(entries));
        candleView.minDisplayNumber(10)
                .dataSize(entries.size(), false)
                .positiveColor(super.positiveColor)
                .negativeColor(super.negativeColor)
                .lineColor(super.lineColor)
                .applyDefaults()
                .infoBackgroundColor(super.chartInfoBackgroundColor)
                .crossLineColor(super.crossLineColor)
                .crossBoxColor(super.crossBoxColor)
                .textColor(super.chartTextColor)
                .infoItemCount(2)
                .longitudeCount(2)
                .latitudeCount(3)
                .chartType(ChartType.K);

        // Runs before refresh, so the first frame already shows the newest candles.
        if (moveEnabled) {
            candleView.moveToEnd();
        }
        candleView.refresh();
        ChartHelper.setupAxis(candleView);

    }

    /**
     * Does not change which view is visible, so candleView shows new data only if a show call has
     * already made it visible.
     */
    @Override
    public void showCandleData(List<HSCandle> candles) {
        final List entries = ChartItemFactory.toStickEntries(ChartDataConverter.toHSCandleEntries(candles), false);
        // currentTab is passed along with the entries to appendStickData.
        candleView.appendStickData(new ChartEntries(entries), currentTab);
        candleView.refresh();
    }

    @Override
    public void appendCandleWithLine(List<HSCandle> candles, List<HSCandle> dayCandles) {
        // The compare line is appended before the sticks, and a single refresh draws both.
        List<ChartLine<ChartPoint>> lines = buildCompareLines(dayCandles);
        candleView.appendLines(lines);
        final List entries = ChartItemFactory.toStickEntries(ChartDataConverter.toHSCandleEntries(candles), false);
        candleView.appendSticks(new ChartEntries(entries));
        candleView.refresh();
    }

    /**
     * Builds a one-element list holding a line of (close price, minTime) points, passed through
     * adjustLineSet with false.
     */
    private List<ChartLine<ChartPoint>> buildCompareLines(List<HSCandle> dayCandles) {
        List<ChartLine<ChartPoint>> lines = new ArrayList<>();
        ChartEntries<ChartPoint> points = new ChartEntries<>();
        for (HSCandle candle : dayCandles) {
            points.add(new ChartPoint((float) candle.getClosePx(), candle.getMinTime()));
        }
        lines.add(ChartItemFactory.createLine(ChartItemFactory.adjustLineSet(points, false), "", compareLineColor));
        return lines;
    }

    @Override
    public void showCandleWithStick(List<HSCandle> candles, List<HSCandle> dayCandles) {
        showCandleView();
        List<ChartLine<ChartPoint>> lines = new ArrayList<>();
        ChartLine<ChartPoint> line = new ChartLine<>();
        line.setColor(compareLineColor);
        line.setDisplay(true);
        line.setTitle("");
        ChartEntries<ChartPoint> points = new ChartEntries<>();
        for (HSCandle candle: dayCandles) {
            points.add(new ChartPoint((float) candle.getClosePx(), candle.getMinTime()));
        }
        line.setData(points);
        lines.add(line);
        candleView.setLinesData(lines);

        final List entries = ChartItemFactory.toStickEntries(ChartDataConverter.toHSCandleEntries(candles), false);

        candleView.setStickData(new ChartEntries<>(entries));
        candleView.minDisplayNumber(10)
                .dataSize(entries.size(), false)
                .positiveColor(super.positiveColor)
                .negativeColor(super.negativeColor)
                .lineColor(super.lineColor)
                .applyDefaults()
                .infoBackgroundColor(super.chartInfoBackgroundColor)
                .crossLineColor(super.crossLineColor)
                .crossBoxColor(super.crossBoxColor)
                .textColor(super.chartTextColor)
                .infoItemCount(4)
                .longitudeCount(2)
                .latitudeCount(3)
                .chartType(ChartType.K);

        if (moveEnabled) {
            candleView.moveToEnd();
        }
        candleView.refresh();
        ChartHelper.setupAxis(candleView);
    }

    private void showTrendView() {
        progressBar.setVisibility(GONE);
        northFundsView.setVisibility(GONE);
        candleView.setVisibility(GONE);
        trendView.setVisibility(VISIBLE);
    }

    private void showCandleView() {
        progressBar.setVisibility(GONE);
        trendView.setVisibility(GONE);
        northFundsView.setVisibility(GONE);
        candleView.setVisibility(VISIBLE);
    }

    /**
     * 重绘时同时刷新当前显示的图表
     */
    @Override
    public void invalidate() {
        super.invalidate();
        if (trendView.getVisibility() == VISIBLE) {
            trendView.refresh();
        }
        if (candleView.getVisibility() == VISIBLE) {
            candleView.refresh();
        }
    }

    /**
     * 设置对比线的代码
     */
    public APlateChartView compareViewCode(String symbol) {
        // Only stores the code in the loader and starts no reload, so it takes effect on the next
        // load.
        if (chartLoader != null) {
            chartLoader.setCompareCode(symbol);
        }
        return this;

    }

    /**
     * 设置对比线颜色
     */
    public APlateChartView compareViewLineColor(int color) {
        // Read only when compare or average lines are built, so it affects data loaded after this
        // call.
        compareLineColor = color;
        return this;
    }

    /**
     * 在K线图上显示指定时间的十字线
     */
    public void showPressLine(long timeFirst) {
        candleView.showPressLine(timeFirst);
    }

    /**
     * 在分时图上显示指定时间点的异动信息
     */
    public void trendUnusualPoints(List<Long> timeLine, final OnTrendUnusualPointsCallback callback) {
        // The callback is stored even when the list is empty, so a later tab change can still
        // notify it. An empty or null list with a callback gets no immediate reply at all.
        trendUnusualCallback = callback;
        if (timeLine != null && !timeLine.isEmpty() && callback != null) {
            // Posted so the trend view's position is read on a later pass of the UI thread.
            post(new Runnable() {
                @Override
                public void run() {
                    pushTrendUnusualPoints(timeLine, callback);
                }
            });
        }
    }

    private OnTrendUnusualPointsCallback trendUnusualCallback;
    private OnMarketUnusualPointsCallback marketUnusualCallback;

    /**
     * 在K线图上显示指定时间点的异动信息
     * @param tab 指定读取在那个K线的异动
     */
    public void kLineUnusualPoints(final int tab, List<Long> timeLine, final OnMarketUnusualPointsCallback callback) {
        // Stored for onTabsChanged in the same way as trendUnusualCallback. The tab check happens
        // later, in pushCandleUnusualPoints.
        marketUnusualCallback = callback;
        if (timeLine != null && !timeLine.isEmpty() && callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    pushCandleUnusualPoints(tab, timeLine, callback);
                }
            });
        }
    }

    /**
     * 板块基础信息加载成功回调
     */
    public interface OnLoadCallback {
        void onSuccess(HSPlateRealEntity entity);
    }

    /**
     * The index is one of the TAB_ constants.
     */
    public interface TabChangeListener {
        void onTabsChanged(int index);
    }

}
