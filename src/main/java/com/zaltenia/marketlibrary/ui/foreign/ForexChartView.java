/*
 * Builds the forex candle screen: a main ForexChart, a period tab bar, a side option panel and one
 * sub chart that shows MACD, KDJ or RSI. loadChart stores the symbol, shows the progress bar and
 * asks the CompositeSearchFragment presenter for candles. The presenter answers through
 * onKLinesLoaded for a full render and onMoreKLinesLoaded for further pages, and hands indicator
 * series in through the set*Data methods, which are only cached and read at the next render. The
 * period tab and sub chart choice are read from SettingsStore at construction, while the main line
 * type is re-read from forex_line_type_index at every render. chartIndex indexes both the tab
 * labels and the period lengths sent with each request.
 */
package com.zaltenia.marketlibrary.ui.foreign;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.zaltenia.marketlibrary.R;
import com.zaltenia.marketlibrary.chart.ForexChart;
import com.zaltenia.marketlibrary.chart.GridChart;
import com.zaltenia.marketlibrary.chart.MACDChart;
import com.zaltenia.marketlibrary.chart.SlipChart;
import com.zaltenia.marketlibrary.chart.SlipLineChart;
import com.zaltenia.marketlibrary.chart.data.ChartDataPoint;
import com.zaltenia.marketlibrary.chart.data.ChartEntries;
import com.zaltenia.marketlibrary.chart.data.ChartLine;
import com.zaltenia.marketlibrary.chart.data.ChartPoint;
import com.zaltenia.marketlibrary.chart.event.IGestureListener;
import com.zaltenia.marketlibrary.chart.event.OnChartClickListener;
import com.zaltenia.marketlibrary.chart.mode.ChartMode;
import com.zaltenia.marketlibrary.model.forex.ForexKLineEntity;
import com.zaltenia.marketlibrary.ui.base.BaseChartView;
import com.zaltenia.marketlibrary.ui.foreign.full.ForexSideOptionalView;
import com.zaltenia.marketlibrary.ui.national.detail.NormalLongPressFullInfoView;
import com.zaltenia.marketlibrary.ui.national.detail.NormalLongPressInfoView;
import com.zaltenia.marketlibrary.util.ChartDataConverter;
import com.zaltenia.marketlibrary.util.ChartHelper;
import com.zaltenia.marketlibrary.util.ChartItemFactory;
import com.zaltenia.marketlibrary.util.ChartSeriesFactory;
import com.zaltenia.marketlibrary.util.SettingsStore;
import com.zaltenia.marketlibrary.util.ShaderHelper;
import com.zaltenia.marketlibrary.widget.tablayout.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * forex k线相关 view。
 */
public abstract class ForexChartView extends BaseChartView implements View.OnClickListener,
        IGestureListener,
        OnChartClickListener,
        CompositeSearchFragment.ForexChartCallback {

    private static final int LOAD_COUNT = 300;

    /**
     * 数据请求 presenter
     */
    protected CompositeSearchFragment presenter;

    protected ForexChart chart;

    protected TabLayout tabLayout;

    /**
     * 当前k线类型（按 4 取模）：
     * 蜡烛图 0、1，美国线 2，走势线 3
     */
    private int chartTypeIndex = 0;

    /**
     * K线图类型是否可以点击
     */
    private boolean clickEnabled = true;

    private ForexSideOptionalView sideOptionalView;
    private MACDChart macdChart;
    private SlipLineChart lineChart;
    /**
     * Indexed by fieldIndex: 0 is the MACD chart, and 1 and 2 are both the same line chart, which
     * draws KDJ or RSI.
     */
    private SlipChart[] slipCharts;
    /**
     * Set by loadChart; sent with every presenter request and passed to the market click listener
     * when the main chart is tapped.
     */
    protected String symbol;

    NormalLongPressInfoView pressInfoView;
    NormalLongPressFullInfoView pressFullInfoView;

    private ImageView typeImage;

    /**
     * Selected period tab, kept in 0..9; it indexes both periodLabels and periodSeconds, so 4
     * means the "1H" tab and 3600-second candles.
     */
    protected int chartIndex;

    /**
     * Sub chart choice: 0 MACD, 1 KDJ, 2 RSI. Loaded from forex_field_index in the constructor;
     * updateFieldVisibility resets values above 2 to 0.
     */
    protected int fieldIndex;

    /**
     * Read at every render: in full screen the logo and side panel are hidden, three longitude
     * lines are used and details show only when showDetail is set.
     */
    protected boolean fullScreen;

    private boolean showDetail;

    /**
     * 核心界面
     */
    protected LinearLayout chartParent;

    private FrameLayout bottomLayout;
    private LinearLayout tabContainer;
    private View lineSideView;


    private ProgressBar loadingView;

    /**
     * 图表Logo
     */
    private ImageView logoView;


    /**
     * Indicator series handed in by the presenter through the set*Data methods; each render builds
     * its lines from whatever was last set.
     */
    private List<ChartDataPoint> macdData;

    private List<ChartEntries<ChartPoint>> rsiData;

    private List<ChartEntries<ChartPoint>> kdjData;

    private List<ChartEntries<ChartPoint>> lineTypeData;

    /**
     * 缓存的 K 线原始数据
     */
    private List<ForexKLineEntity> klineList = new ArrayList<>();

    private String[] periodLabels = new String[]{
            "1m",
            "5m",
            "15m",
            "30m",
            "1H",
            "2H",
            "4H",
            "1D",
            "1W",
            "1M"};


    /**
     * Period lengths in seconds, paired by index with periodLabels; "1W" is 604,800 and "1M" takes
     * a month as 30 days, giving 2,592,000.
     */
    protected long[] periodSeconds = new long[]{
            60,
            300,
            900,
            1800,
            3600,
            2 * 3600,
            4 * 3600,
            24 * 3600,
            24 * 3600 * 7,
            24 * 3600 * 30
    };

    /**
     * Set by the first renderCharts. Until then setDigitNum only stores the value, and the chart
     * colors and type icon have not been applied.
     */
    private boolean chartInitialized = false;

    /**
     * Main chart price precision; the MACD and line sub charts use one digit more, e.g. 3 for this
     * default of 2.
     */
    private int digitNum = 2;

    public ForexChartView(Context context) {
        this(context, null);
    }

    public ForexChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ForexChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Read before inflateViews because initState, reached from it, selects this field in the
        // side panel.
        fieldIndex = SettingsStore.getInstance().getInt("forex_field_index", 0);
        inflateViews();
    }

    /**
     * Called once from initState, before tabs and listeners are set up, so the presenter exists
     * before any load can run.
     */
    protected void getPresenter() {
        presenter = new CompositeSearchFragment(this);
    }

    /**
     * 初始化 View
     */
    protected void inflateViews() {
        inflate(getContext(), R.layout.view_forex_chart, this);

        tabContainer = findViewById(R.id.lyt_tab);
        tabLayout = findViewById(R.id.tab_layout);
        chart = findViewById(R.id.forex_chart);
        typeImage = findViewById(R.id.img_type);
        loadingView = findViewById(R.id.loading_view);

        bottomLayout = findViewById(R.id.fl_bottom);
        macdChart = findViewById(R.id.forex_macd_chart);
        lineChart = findViewById(R.id.forex_line_chart);
        sideOptionalView = findViewById(R.id.forex_sov_side);
        slipCharts = new SlipChart[]{macdChart, lineChart, lineChart};

        lineSideView = findViewById(R.id.forex_line_side);

        logoView = findViewById(R.id.logo_forex);
        chartParent = findViewById(R.id.ll_forex_chart_parent);

        pressInfoView = findViewById(R.id.view_press_info);
        pressFullInfoView = findViewById(R.id.view_full_press_info);

        initState();
    }

    private void initState() {
        // Defaults to 7, the "1D" tab; a stored value above 9 would index past the ten periods, so
        // it also falls back to 7.
        chartIndex = SettingsStore.getInstance().getInt("forex_chart_index", 7);
        if (chartIndex > 9) {
            chartIndex = 7;
        }
        //持有presenter引用
        getPresenter();
        //添加 tab 项。
        addTabItems();
        //设置图表点击及手势事件
        bindChartListeners();
        //设置界面相关属性。
        initViewAttrs();
        //设置 side 按钮相关事件。
        bindSideOptional();
        //设置图表长按事件。
        bindPressListener();
        pressInfoView.setInfoSource("forexdata", "stock");
    }

    private void bindSideOptional() {
        // 图表线条选中，
        sideOptionalView.setLineTypeSelected(SettingsStore.getInstance().getInt("forex_line_type_index", 0));
        //设置附图选择
        sideOptionalView.setFieldSelected(fieldIndex);
        sideOptionalView.setSideItemClickListener(new ForexSideItemClickListener(this));
    }

    //绑定 k 线周期 tab
    private void bindTabs() {
        // The saved tab is selected before the listener is added, so this first selection is not
        // reported to ForexTabSelectedListener.
        tabLayout
                .getTabAt(chartIndex)
                .select();
        tabLayout
                .addOnTabSelectedListener(new ForexTabSelectedListener(this));
    }

    /**
     * 添加 tab 时间间隔。
     */
    private void addTabItems() {
        // Tabs are added in periodLabels order, so a tab's position is the chartIndex used to look
        // up periodSeconds.
        for (String label : periodLabels) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(label);
            tabLayout.addTab(tab);
        }
    }

    //初始化 view 属性。
    private void initViewAttrs() {

        setChartViewAttrs(pressInfoView, pressFullInfoView);

        setTabLayoutAttrs(tabLayout);

        //布局完成后设置。
        post(this::applyChartColors);
    }

    /**
     * 设置颜色。
     */
    private void applyChartColors() {
        // Runs from the message posted in initViewAttrs, so the tabs are bound only after
        // construction has returned.
        bindTabs();
        chart.setMaxMinTextColor(maxMinTextColor);
        chart.setTitleColor(titleColor);
        chart.setCrossColor(crossColor);
        tabContainer.setBackgroundColor(areaColor);
        chart.setAreaColor(areaColor);

        //side 栏
        sideOptionalView.setTabLayoutUnselectedColor(tabUnselectedColor);
        sideOptionalView.setTabLayoutSelectedColor(tabSelectedColor);
        sideOptionalView.setLineColor(gridColor);
    }

    private void bindPressListener() {
        //设置长按信息绘制监听。
        chart.setOnDrawPressInfoListener(new ForexPressInfoListener(this));
    }


    /**
     * 请求的 K 线数量
     */
    protected abstract int getCandleCount();


    /**
     * 加载更多 K 线
     */
    protected void requestKLines() {
        // Set as the main chart's load-more listener in renderCharts; asks for more candles at the
        // current period, and the answer comes back in onMoreKLinesLoaded.
        presenter.fetchMoreKLines(symbol, periodSeconds[chartIndex], getCandleCount());
    }


    /**
     * 请求指定附图数据
     */
    protected void loadFieldData(int fieldIndex) {
        presenter.requestFieldData(fieldIndex);
    }

    /**
     * 显示加载状态并请求 K 线。
     */
    protected void loadKLines(int fieldIndex) {
        showLoading();
        // The chart stays hidden behind the progress bar from here until hideLoading runs; 0L and
        // the field index are passed through to the presenter.
        presenter.fetchKLines(symbol, periodSeconds[chartIndex], getCandleCount(), 0L, fieldIndex);
    }


    @Override
    public ForexChart getChart() {
        return chart;
    }

    // 设置是否全屏
    public void setFullScreen(boolean isFullScreen) {
        fullScreen = isFullScreen;
    }

    /**
     * 获取数据最终步骤，图表渲染。
     */
    @Override
    public void onKLinesLoaded(List<ForexKLineEntity> weakList) {
        //加载 k 线数据
        List<ChartDataPoint> macdList = ChartItemFactory.buildStickItems(ChartDataConverter.toCandleEntries(weakList), false);
        //加载柱状线数据
        List<ChartLine<ChartPoint>> candleList = ChartItemFactory.buildCandleLines(weakList);

        // Renders before replacing the cache; an early return inside renderCharts only ends that
        // method, so the cache, bottom layout and sub chart below are still updated.
        renderCharts(macdList, candleList);
        klineList.clear();
        // Entries are copied into this view's own list, which refreshChart later rebuilds the main
        // series from.
        klineList.addAll(weakList);
        bottomLayout.setVisibility(VISIBLE);
        updateFieldVisibility();
    }

    /**
     * 获取数据步骤：load more
     */
    @Override
    public void onMoreKLinesLoaded(List<ForexKLineEntity> weakList, List<ForexKLineEntity> srcList) {
        // weakList is what gets appended to the stick and main data, while srcList replaces the
        // whole cache at the end.
        List<ChartDataPoint> updateList = ChartItemFactory.buildStickItems(ChartDataConverter.toCandleEntries(weakList), false);
        List<ChartLine<ChartPoint>> candleList = ChartItemFactory.buildCandleLines(weakList);
        chart.appendStickData(new ChartEntries<>(updateList), chartIndex);
        // Line type 0 appends candles and 1 appends lines built from lineTypeData; any other value
        // appends no main series.
        int lineType = SettingsStore.getInstance().getInt("forex_line_type_index", 0);
        switch (lineType) {
            case 0:
                chart.appendMainLines(candleList, chartIndex, 0);
                break;
            case 1:
                List<ChartLine<ChartPoint>> lineList = ChartSeriesFactory.buildLineTypeLines(lineTypeData, maShortColor, maMiddleColor, maLongColor, false);
                if (lineList == null) {
                    // Returning here also skips the sub chart append, chart.refresh and the cache
                    // update, so klineList keeps its earlier contents.
                    return;
                }
                // The setting was read as 1 just above, so 1 is passed here where the candle case
                // passes 0.
                chart.appendMainLines(lineList, chartIndex, SettingsStore.getInstance().getInt("forex_line_type_index", 0));
                break;
        }

        // Unlike the main series, a null sub chart series only breaks out of its own case, so the
        // main chart is still refreshed and the cache replaced.
        switch (fieldIndex) {
            case 0:
                ChartEntries<ChartDataPoint> macdData = ChartSeriesFactory.buildMacdEntries(this.macdData, false);
                if (macdData == null) {
                    break;
                }
                macdChart.appendStickData(macdData, chartIndex);
                macdChart.refresh();
                break;
            case 1:
                List<ChartLine<ChartPoint>> boolLinesData = ChartSeriesFactory.buildKdjLines(kdjData, kColor, dColor, jColor, false);
                if (boolLinesData == null) {
                    break;
                }
                // The KDJ lines are rebuilt from the whole cached kdjData list, not from weakList,
                // and replace the line chart's series.
                lineChart.updateLinesData(boolLinesData);
                lineChart.refresh();
                break;
            case 2:
                List<ChartLine<ChartPoint>> curbanLinesData = ChartSeriesFactory.buildRsiLines(rsiData, rsiShortColor, rsiMiddleColor, rsiLongColor, false);
                if (curbanLinesData == null) {
                    break;
                }
                lineChart.updateLinesData(curbanLinesData);
                lineChart.refresh();
                break;
            default:
                break;
        }
        chart.refresh();
        klineList.clear();
        klineList.addAll(srcList);
    }

    /**
     * Handles only KDJ and RSI; MACD is drawn by updateMacdChart, which updateFieldVisibility
     * picks for field 0.
     */
    private void updateSubChart() {
        switch (fieldIndex) {
            case 1:
                List<ChartLine<ChartPoint>> boolLinesData = ChartSeriesFactory.buildKdjLines(kdjData, kColor, dColor, jColor, false);
                if (boolLinesData == null) {
                    return;
                }
                renderLineChart(boolLinesData, ChartMode.KDJ);
                break;
            case 2:
                List<ChartLine<ChartPoint>> curbanLinesData = ChartSeriesFactory.buildRsiLines(rsiData, rsiShortColor, rsiMiddleColor, rsiLongColor, false);
                if (curbanLinesData == null) {
                    return;
                }
                renderLineChart(curbanLinesData, ChartMode.RSI);
                break;
            default:
                break;
        }
    }

    private void updateMacdChart() {
        // When the builder returns null nothing is drawn and the MACD chart keeps what it had.
        ChartEntries<ChartDataPoint> macdData = ChartSeriesFactory.buildMacdEntries(this.macdData, false);
        if (macdData == null) {
            return;
        }
        macdChart.setStickData(macdData);
        // The display number is copied from the main chart so both show the same count of entries;
        // precision is one more than digitNum.
        macdChart
                .setDifColor(difColor)
                .setDeaColor(deaColor)
                .setDisplayNumber(chart.getDisplayNumber())
                .setPositiveColor(positiveColor)
                .setNegativeColor(negativeColor)
                .setGridColor(gridColor)
                .setLatitudeColor(latitudeColor)
                .setChartMode(ChartMode.MACD)
                .setAxisTextColor(axisTextColor)
                .setAxisLineColor(axisLineColor)
                .setPricePrecision(digitNum + 1)
                .setLatitudeNum(2);
        // In full screen details are hidden unless showDetail is set and three longitude lines are
        // used; otherwise details always show with four.
        if (fullScreen) {
            macdChart
                    .setLongitudeNum(3)
                    .hideDetail();
            if (showDetail) {
                macdChart.showDetail();
            }
        } else {
            macdChart
                    .setLongitudeNum(4)
                    .showDetail();
        }
        ChartHelper.applyStyle(macdChart);
        macdChart.refresh();
    }


    /**
     * ForexBaseView calls this with each quote's price_precision; before the first render the
     * value is only kept, and renderCharts applies it.
     */
    public void setDigitNum(int digitNum) {
        this.digitNum = digitNum;
        if (chartInitialized) {
            chart
                    .setPricePrecision(digitNum)
                    .refresh();
        }
    }

    @Override
    public void onFieldUpdate() {
        // Redraws the sub chart for the current field and updates which sub chart and side panel
        // are visible.
        updateFieldVisibility();
    }

    /**
     * 图表更新操作
     */
    @Override
    public void onChartUpdate() {
        refreshChart();
    }

    /**
     * Rebuilds only the main series from klineList; stick data and sub charts are left as they
     * are.
     */
    private void refreshChart() {
        List<ChartLine<ChartPoint>> candleList = ChartItemFactory.buildCandleLines(klineList);
        int lineType = SettingsStore.getInstance().getInt("forex_line_type_index", 0);
        switch (lineType) {
            case 0:
                if (candleList != null) {
                    //刷新。
                    chart.setMainLines(candleList, true);
                }
                break;
            case 1:
                List<ChartLine<ChartPoint>> lineList = ChartSeriesFactory.buildLineTypeLines(lineTypeData, maShortColor, maMiddleColor, maLongColor, false);
                if (lineList == null) {
                    // A null line list returns before chart.refresh, so nothing is redrawn.
                    return;
                }
                chart.setMainLines(lineList, false);
                break;
        }
        chart.refresh();
    }

    /**
     * 渲染
     */
    private void renderCharts(List<ChartDataPoint> macdList, List<ChartLine<ChartPoint>> candleList) {
        logoView.setImageDrawable(logoDrawable);
        logoView.setVisibility(fullScreen ? GONE : VISIBLE);

        // The line type is re-read on every render, so a value stored in SettingsStore takes
        // effect at the next load.
        int lineType = SettingsStore.getInstance().getInt("forex_line_type_index", 0);
        switch (lineType) {
            case 0:
                //渲染蜡烛图
                if (candleList != null) {
                    chart.setMainLines(candleList, true);
                }
                break;
            case 1:
                //渲染线条
                List<ChartLine<ChartPoint>> lineList = ChartSeriesFactory.buildLineTypeLines(lineTypeData, maShortColor, maMiddleColor, maLongColor, false);
                if (lineList == null) {
                    // Returning here skips everything below, including the one-time color setup,
                    // the layout settings and setStickData.
                    return;
                }
                chart.setMainLines(lineList, false);
                break;
        }

        chart.setChartTabIndex(chartIndex);
        // Colors and the type icon are applied only on the first render; positive and negative
        // colors fall back to the day colors when the field is 0.
        if (!chartInitialized) {
            updateChartTypeIcon();
            chart
                    .setPositiveColor(positiveColor != 0 ? positiveColor : ContextCompat.getColor(getContext(), R.color.positive_day))
                    .setNegativeColor(negativeColor != 0 ? negativeColor : ContextCompat.getColor(getContext(), R.color.negative_day))
                    .setGridColor(gridColor)
                    .setLongitudeColor(longitudeColor)
                    .setAxisLineColor(axisLineColor)
                    .setAxisTextColor(axisTextColor);
            chartInitialized = true;
            chart.setForxChartType(chartTypeIndex);
        }

        //横竖屏切换
        if (fullScreen) {
            chart
                    .setLatitudeNum(3)
                    .setLongitudeNum(3)
                    .hideDetail();
            if (showDetail) {
                chart.showDetail();
            }
        } else {
            chart
                    .setLatitudeNum(3)
                    .setLongitudeNum(4)
                    .showDetail();
        }

        // Tabs 0 to 6 are intraday periods up to "4H" and show time of day; "1D" and longer show
        // the date. The period is the one the candles were asked for: the saved tab is selected
        // only once the view is attached, which the first answer can come before.
        if (chartIndex <= 6) {
            //分时
            chart.setDateFormat("HH:mm");
        } else {
            //日线
            chart.setDateFormat("MM-dd");
        }

        // The stick list size is passed as the data count along with fullScreen, and the current
        // digitNum is applied at the same time.
        chart.setDataCount(macdList.size(), fullScreen).setPricePrecision(digitNum);
        chart.setStickData(new ChartEntries<>(macdList));
        // Registered again on every full load; the chart reaches requestKLines through it.
        chart.setOnLoadMoreListener(this::requestKLines);

        ChartHelper.applyStyle(chart);
    }


    private void bindChartListeners() {
        //绑定图表事件
        typeImage.setOnClickListener(this);
        chart.setOnChartClickListener(this);
        chart.setOnChartGestureListener(this);
        // The line chart appears twice in slipCharts, so it receives these listener calls twice.
        for (SlipChart slipChart : slipCharts) {
            GridChart adaptedView = slipChart;
            adaptedView.setOnChartClickListener(this);
            adaptedView.setOnChartGestureListener(this);
        }

    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(VISIBLE);
        chart.setVisibility(GONE);
    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(GONE);
        chart.setVisibility(VISIBLE);
    }

    /**
     * Only stores the style; it is shown the next time updateChartTypeIcon runs, at the first
     * render or on a tap. A false isRealClick stops taps on the type button from changing the
     * style.
     */
    public void setChartType(int type, boolean isRealClick) {
        chartTypeIndex = type;
        clickEnabled = isRealClick;
    }

    @Override
    public void onSubChartClick() {
        SettingsStore settingsStore = SettingsStore.getInstance();
        int currentField = settingsStore.getInt("forex_field_index", 0);
        // Cycles from the stored value rather than fieldIndex: 0 becomes 1, 1 becomes 2 and 2
        // becomes 0; the new value is shown in the side panel and saved.
        int newField = currentField < 2 ? currentField + 1 : 0;
        sideOptionalView.updateFieldTab(newField);
        fieldIndex = newField;
        SettingsStore.getInstance().putInt("forex_field_index", newField);
    }

    @Override
    public void onMainChartClick() {
        if (marketClickListener != null) {
            marketClickListener.onClick(symbol);
        }
    }

    @Override
    public void onClick(View view) {
        // chartTypeIndex keeps growing with each tap and updateChartTypeIcon takes it modulo 4,
        // e.g. five taps from 0 give 5, which shows hollow candles.
        if (view.getId() == R.id.img_type && clickEnabled) {
            chartTypeIndex++;
            updateChartTypeIcon();
            chart.refresh();
        }
    }

    @Override
    public void consumedEvent(boolean isConsumed) {
        if (gestureListener != null) {
            gestureListener.consumedEvent(isConsumed);
        }
    }

    /**
     * 绘制图形切换样式
     */
    private void updateChartTypeIcon() {
        // Each of the four styles sets the button image, the chart mode and the matching forex
        // chart type; solid and hollow candles both use mode K.
        switch (chartTypeIndex % 4) {
            case 0:
                typeImage.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.stock_btntype_candles2));
                chart.setChartMode(ChartMode.K).useSolidCandle();
                chart.setForxChartType(0);
                break;
            case 1:
                typeImage.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.stock_btntype_candles));
                chart.setChartMode(ChartMode.K).useHollowCandle();
                chart.setForxChartType(1);
                break;
            case 2:
                typeImage.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.stock_btntype_bars));
                chart.setChartMode(ChartMode.AMERICA);
                chart.setForxChartType(2);
                break;
            case 3:
                typeImage.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.stock_btntype_line));
                chart.setChartMode(ChartMode.TREND_FOREX);
                chart.setForxChartType(3);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The presenter is created only during construction, so after this release nothing in this
        // class makes a new one if the view is attached again.
        presenter.release();
        super.onDetachedFromWindow();
    }

    private void updateFieldVisibility() {
        if (fullScreen) {
            // lineSideView is GONE in both branches; outside full screen it and the side panel
            // still get their background colors.
            sideOptionalView.setVisibility(GONE);
            lineSideView.setVisibility(GONE);
        } else {
            sideOptionalView.setVisibility(VISIBLE);
            lineSideView.setVisibility(GONE);
            lineSideView.setBackgroundColor(gridColor);
            sideOptionalView.setBackgroundColor(areaColor);
        }
        // fieldIndex : 0、1、2、
        if (fieldIndex > 2) {
            // Only values above 2 are reset; this keeps slipCharts[fieldIndex] in
            // showActiveSlipChart inside the three-entry array.
            fieldIndex = 0;
            sideOptionalView.setFieldSelected(fieldIndex);
        }
        //0 is MACD, 1 is K, D, J, and 2 is RSI.
        switch (fieldIndex) {
            case 0:
                updateMacdChart();
                break;
            case 1:
            case 2:
                updateSubChart();
                break;
            default:
                break;
        }
        showActiveSlipChart();
    }

    private void showActiveSlipChart() {
        // Hides every visible sub chart before showing the one for fieldIndex; for 1 and 2 that is
        // the same line chart, hidden and shown again.
        for (View slipChart : slipCharts) {
            if (slipChart.getVisibility() == VISIBLE) {
                slipChart.setVisibility(GONE);
            }
        }
        slipCharts[fieldIndex].setVisibility(VISIBLE);
        ShaderHelper.linkCharts(chart, slipCharts[fieldIndex]);
        ShaderHelper.applyTo(slipCharts[fieldIndex]);
    }

    //渲染展示
    private void renderLineChart(List<ChartLine<ChartPoint>> lines, ChartMode mode) {
        // An empty list returns before reset, leaving the line chart with its earlier data and
        // settings.
        if (lines.size() <= 0) {
            return;
        }
        lineChart
                .setDisplayNumber(chart.getDisplayNumber())
                .reset()
                .setGridColor(gridColor)
                .setLatitudeColor(latitudeColor)
                .setAxisTextColor(axisTextColor)
                .setAxisLineColor(axisLineColor)
                .setChartMode(mode)
                .setPricePrecision(digitNum + 1);
        lineChart.setLinesData(lines);
        if (fullScreen) {
            lineChart
                    .setLatitudeNum(1)
                    .setLongitudeNum(3)
                    .hideDetail();
            if (showDetail) {
                lineChart.showDetail();
            }
        } else {
            lineChart
                    .setLatitudeNum(1)
                    .setLongitudeNum(4)
                    .showDetail();
        }
        ChartHelper.applyStyle(lineChart);
        lineChart.refresh();
    }

    //设置 macd 数据
    @Override
    public void setMacdData(List<ChartDataPoint> macdList) {
        // The setters only store the list; nothing is redrawn until a later render, append or
        // update callback reads it.
        this.macdData = macdList;
    }

    @Override
    public void setKdjData(List<ChartEntries<ChartPoint>> kdjList) {
        this.kdjData = kdjList;
    }

    @Override
    public void setRsiData(List<ChartEntries<ChartPoint>> rsiList) {
        this.rsiData = rsiList;
    }

    @Override
    public void setLineTypeData(List<ChartEntries<ChartPoint>> lineList) {
        this.lineTypeData = lineList;
    }

    public void loadChart(String code) {
        // Called by ForexBaseView.loadData; stores the symbol and starts a full candle load with
        // the current field.
        this.symbol = code;
        loadKLines(fieldIndex);
    }

    public void setShowDetail(boolean isShow) {
        showDetail = isShow;
    }

    /**
     * 详情页为 true，全屏页为 false
     */
    public void setDetailMode(boolean detailMode) {
        // Only inverts the flag into fullScreen; it takes effect at the next render.
        setFullScreen(!detailMode);
    }

    public void loadChartData(String code) {
        loadChart(code);
    }

    /**
     * K 线只有一种来源，fields 只用于行情
     */
    public void loadChartData(String code, String fields) {
        loadChart(code);
    }

    /**
     * 固定 K 线的绘制方式（ForexDetailView.TYPE_*）；needFixed 为 true 时不能再点按钮切换
     */
    public void setFixedType(int fixedType, boolean needFixed) {
        // A true needFixed turns off clickEnabled, so taps on the type button no longer change the
        // style.
        setChartType(fixedType, !needFixed);
    }

    /**
     * K 线能否左右滑动
     */
    public void setThumbnailNeedMove(boolean needMove) {
        chart.setSlipEnabled(needMove);
    }
}
