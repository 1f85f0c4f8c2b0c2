/*
 * Abstract chart widget that combines a main price chart, a row of period tabs, a button that
 * cycles the chart style and one indicator sub chart (MACD, KDJ or RSI) chosen by fieldIndex.
 * Construction inflates the layout, restores the saved period, indicator and overlay choices from
 * SettingsStore, creates the presenter, wires listeners and posts the colour setup. loadChart and
 * loadSymbol show the spinner and ask the presenter for candles. Results arrive through the
 * CongChartPresenterView callbacks: onKLineLoaded renders everything and onDataLoaded appends an
 * older page. Subclasses only supply the candle count per request.
 */
package com.zaltenia.marketlibrary.ui.cong.candle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.zaltenia.marketlibrary.R;
import com.zaltenia.marketlibrary.util.ChartHelper;
import com.zaltenia.marketlibrary.util.ChartItemFactory;
import com.zaltenia.marketlibrary.util.ChartDataConverter;
import com.zaltenia.marketlibrary.util.ChartLineBuilder;
import com.zaltenia.marketlibrary.util.DisplayUtils;
import com.zaltenia.marketlibrary.util.SettingsStore;
import com.zaltenia.marketlibrary.util.ShaderHelper;
import com.zaltenia.marketlibrary.chart.ForexChart;
import com.zaltenia.marketlibrary.chart.GridChart;
import com.zaltenia.marketlibrary.chart.MACDChart;
import com.zaltenia.marketlibrary.chart.SlipChart;
import com.zaltenia.marketlibrary.chart.SlipLineChart;
import com.zaltenia.marketlibrary.chart.type.ChartMode;
import com.zaltenia.marketlibrary.chart.data.ChartDataPoint;
import com.zaltenia.marketlibrary.chart.data.ChartEntries;
import com.zaltenia.marketlibrary.chart.data.ChartLine;
import com.zaltenia.marketlibrary.chart.data.ChartPoint;
import com.zaltenia.marketlibrary.chart.event.IGestureListener;
import com.zaltenia.marketlibrary.chart.event.IChartClickListener;
import com.zaltenia.marketlibrary.model.forex.ForexKLineEntity;
import com.zaltenia.marketlibrary.ui.base.BaseChartView;
import com.zaltenia.marketlibrary.ui.foreign.full.ForexSideOptionalView;
import com.zaltenia.marketlibrary.ui.national.detail.NormalLongPressFullInfoView;
import com.zaltenia.marketlibrary.ui.national.detail.NormalLongPressInfoView;
import com.zaltenia.marketlibrary.widget.tablayout.TabLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class CongChartView extends BaseChartView implements View.OnClickListener, IGestureListener, IChartClickListener, CongChartPresenter.CongChartPresenterView {
    /**
     * Height in dp that setFullScreen converts to pixels with DisplayUtils.dp2px when it resizes
     * chartParent.
     */
    private static final int defaultChartHeight = 300;
    protected ForexChart chart;
    private ImageView typeButton;
    protected TabLayout tabLayout;
    private ProgressBar loadingView;
    private LinearLayout tabContainer;
    private FrameLayout bottomLayout;
    private ForexSideOptionalView sideView;
    private View lineSideView;
    /**
     * Indexed by fieldIndex: slot 0 is the MACD chart, and slots 1 and 2 are both the shared line
     * chart, which draws KDJ or RSI depending on the mode it is given.
     */
    private SlipChart[] subCharts;
    private MACDChart macdChart;
    private SlipLineChart lineChart;
    private ImageView logoView;

    protected boolean fullScreen;
    protected LinearLayout chartParent;
    /**
     * Read only while rendering in full screen: when true, long press is turned back on for the
     * main and sub charts after being disabled.
     */
    private boolean pressInfoEnabled;
    NormalLongPressInfoView pressInfoView;
    NormalLongPressFullInfoView fullPressInfoView;


    /**
     * Tab labels, parallel to periodCodes by index, so tab 7 ("1D") sends code 8 to the presenter.
     */
    private String[] periods = {"1m", "5m", "15m", "30m", "1H", "2H", "4H", "1D", "1W", "1M"};
    protected int chartIndex;
    protected String symbol;
    private String extraKey;

    /**
     * Cache of the latest candle list; refreshMainData rebuilds the main lines from it, so it must
     * hold what the chart currently shows.
     */
    private List<ForexKLineEntity> kLineEntities = new ArrayList<>();
    protected int[] periodCodes = {1, 2, 3, 4, 5, 6, 7, 8, 10, 11};
    /**
     * False until the first renderMainChart, which applies the style icon and colours once;
     * setDigitNum only touches the chart after this becomes true.
     */
    private boolean chartInitialized = false;
    /**
     * Saved indicator choice: 0 MACD, 1 KDJ, 2 RSI; updateIndicatorView resets out-of-range values
     * to 0.
     */
    protected int fieldIndex = SettingsStore.getInstance().getInt("forex_field_index", 0);
    private int digitNum = 2;
    /**
     * Increments on every style click and is read modulo 4 by updateChartTypeIcon, so it may grow
     * past 3.
     */
    private int chartTypeIndex = 0;

    private boolean typeClickEnabled = true;
    protected CongChartPresenter presenter;

    /**
     * Indicator series pushed in through the setters below and read only when a chart is rendered
     * or appended, so they must be set before those calls to appear.
     */
    private List<ChartDataPoint> macdData;
    private List<ChartEntries<ChartPoint>> rsiData;
    private List<ChartEntries<ChartPoint>> kdjData;
    private List<ChartEntries<ChartPoint>> lineData;


    protected abstract int getCandleCount();

    public CongChartView(Context context) {
        this(context, null);
    }

    public CongChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors delegate here, so the layout is inflated once whichever
     * constructor the framework uses.
     */
    public CongChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initChildViews();
    }

    /**
     * 初始化视图
     */
    protected void initChildViews() {
        // Inflates into this view, so every findViewById below searches the new children; the sub
        // chart array is built only after both charts are found.
        inflate(getContext(), R.layout.view_forex_chart, this);
        tabContainer = (LinearLayout) findViewById(R.id.lyt_tab);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        chart = (ForexChart) findViewById(R.id.forex_chart);
        typeButton = (ImageView) findViewById(R.id.img_type);
        loadingView = (ProgressBar) findViewById(R.id.loading_view);
        bottomLayout = (FrameLayout) findViewById(R.id.fl_bottom);
        macdChart = (MACDChart) findViewById(R.id.forex_macd_chart);
        lineChart = (SlipLineChart) findViewById(R.id.forex_line_chart);
        sideView = (ForexSideOptionalView) findViewById(R.id.forex_sov_side);
        subCharts = new SlipChart[]{macdChart, lineChart, lineChart};
        lineSideView = findViewById(R.id.forex_line_side);
        logoView = (ImageView) findViewById(R.id.logo_forex);
        chartParent = (LinearLayout) findViewById(R.id.ll_forex_chart_parent);

        pressInfoView = (NormalLongPressInfoView) findViewById(R.id.view_press_info);
        fullPressInfoView = (NormalLongPressFullInfoView) findViewById(R.id.view_full_press_info);

        initView();
    }

    private void initView() {
        // Restores the last period, defaulting to 7 ("1D"); a saved value past the end of
        // periodCodes falls back to 7 so periodCodes[chartIndex] stays in range.
        chartIndex = SettingsStore.getInstance().getInt("forex_chart_index", 7);
        if (chartIndex > periodCodes.length - 1) {
            chartIndex = 7;
        }

        // The presenter must exist before any load; subclasses may override getPresenter to
        // install another one.
        getPresenter();

        // Tabs are added here, but selecting the saved tab and attaching the selection listener
        // wait for the posted applyColors.
        addTabs();
        bindChartListeners();


        initViewAttrs();

        initSideView();

        bindPressInfoListener();
    }


    private void bindPressInfoListener() {
        chart.setOnDrawPressInfoListener(new PressInfoListener(this));
    }

    private void initSideView() {
        sideView.setLineTypeSelected(SettingsStore.getInstance().getInt("forex_line_type_index", 0));
        sideView.setFieldSelected(fieldIndex);
        sideView.setSideItemClickListener(new SideItemClickListener(this));
    }

    /**
     * 颜色配置
     */
    private void initViewAttrs() {
        setChartViewAttrs(pressInfoView, fullPressInfoView);
        setTabLayoutAttrs(tabLayout);
        // Posted so the colours and tab selection are applied after construction finishes rather
        // than inside it.
        post(() -> applyColors());
    }

    protected void getPresenter() {
        presenter = new CongChartPresenter(this);

    }


    /**
     * 配置页面元素颜色
     */
    private void applyColors() {
        initTabLayout();

        chart.setMaxMinTextColor(maxMinTextColor);
        chart.fillColor(fillColor);
        chart.setCursorColor(cursorColor);
        //切换背景色
        tabContainer.setBackgroundColor(chartBackgroundColor);
        chart.setAreaColor(chartBackgroundColor);
        sideView.setTabLayoutUnselectedColor(tabUnselectedColor);
        sideView.setTabLayoutSelectedColor(tabSelectedColor);
        sideView.setLineColor(lineColor);
    }

    private void initTabLayout() {
        tabLayout.b(chartIndex).i();
        tabLayout.a(new TabSelectedListener(this));
    }


    private void bindChartListeners() {
        typeButton.setOnClickListener(this);

        chart.setOnChartClickListener(this);
        chart.setOnChartGestureListener(this);
        // Sub charts get the same click and gesture handlers as the main chart; lineChart appears
        // twice in the array, so it is registered twice.
        for (GridChart subChart : subCharts) {
            subChart.setOnChartClickListener(this);
            subChart.setOnChartGestureListener(this);
        }
    }


    private void addTabs() {
        for (String period : periods) {
            TabLayout.f tab = tabLayout.b().b(period);
            tabLayout.a(tab);
        }
    }

    public TabLayout getTabLayout() {
        return tabLayout;
    }

    /**
     * 加载k线
     *
     * @param symbol 标识
     */
    public void loadChart(String symbol) {
        this.symbol = symbol;
        // Reuses the saved indicator index and whatever extraKey was set before, unlike
        // loadSymbol, which replaces extraKey.
        loadChartData(fieldIndex);
    }

    /**
     * 加载数据
     *
     * @param field 指标索引
     */
    protected void loadChartData(int field) {
        // Hides the chart behind the spinner until hideLoading swaps them back.
        showLoading();
        // Sends the period code matching the selected tab, the subclass's candle count, a fixed
        // "0" and an empty string in place of a null extraKey.
        presenter.loadKLine(symbol, periodCodes[chartIndex], getCandleCount(), "0", extraKey == null ? "" : extraKey, field);
    }

    @Override
    public ForexChart getChart() {
        return chart;
    }

    @Override
    public void onClick(View v) {
        // Only the style button is handled; clicks are ignored while setChartType has disabled
        // them.
        if (v.getId() == R.id.img_type) {
            if (typeClickEnabled) {
                chartTypeIndex++;
                updateChartTypeIcon();
                chart.refresh();
            }
        }

    }

    /**
     * 修改k线图类型
     */
    private void updateChartTypeIcon() {
        // Cycles four styles by remainder: starting at 0, the first click gives 1 (candles), then
        // 2 (bars), 3 (line), and the fourth click gives 4 % 4 = 0 (the second candle style).
        switch (chartTypeIndex % 4) {
            case 1:
                typeButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.stock_btntype_candles));
                chart.chartMode(ChartMode.K).candleStyle();
                chart.setForxChartType(1);
                break;
            case 2:
                typeButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.stock_btntype_bars));
                chart.chartMode(ChartMode.AMERICA);
                chart.setForxChartType(2);
                break;
            case 3:
                typeButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.stock_btntype_line));
                chart.chartMode(ChartMode.TREND_FOREX);
                chart.setForxChartType(3);
                break;
            case 0:
                typeButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.stock_btntype_candles2));
                chart.chartMode(ChartMode.K).candle2Style();
                chart.setForxChartType(0);
                break;
        }
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        chart.setVisibility(View.GONE);
    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
        chart.setVisibility(View.VISIBLE);
    }

    @Override
    public void consumedEvent(boolean b) {
        // Forwards to the listener held by the base class, if one was set.
        if (gestureListener != null) {
            gestureListener.consumedEvent(b);
        }
    }

    @Override
    public void onKLineLoaded(List<ForexKLineEntity> entities) {
        // Renders the new candles before the cache is replaced, then shows the bottom area and
        // draws the selected indicator from the stored series.
        renderMainChart(ChartItemFactory.createStickData(ChartDataConverter.toCandleEntries(entities), false), ChartItemFactory.createLines(entities));
        kLineEntities.clear();
        kLineEntities.addAll(entities);
        bottomLayout.setVisibility(VISIBLE);
        updateIndicatorView();
    }

    @Override
    public void setMacdData(List<ChartDataPoint> data) {
        this.macdData = data;
    }

    @Override
    public void setRsiData(List<ChartEntries<ChartPoint>> data) {
        this.rsiData = data;
    }

    @Override
    public void setKdjData(List<ChartEntries<ChartPoint>> data) {
        this.kdjData = data;
    }

    @Override
    public void setLineData(List<ChartEntries<ChartPoint>> data) {
        this.lineData = data;
    }

    @Override
    public void notifyMarketClick() {
        if ((marketClickListener != null)) {
            marketClickListener.onClick(symbol);
        }
    }

    private void refreshMainData() {
        // Rebuilds the main lines from the cached candles using the saved overlay type: 0 draws
        // the lines derived from candles, 1 draws the three-colour overlay built from lineData.
        List<ChartLine<ChartPoint>> candentities = ChartItemFactory.createLines(kLineEntities);
        int typeIndex = SettingsStore.getInstance().getInt("forex_line_type_index", 0);
        if (typeIndex == 0) {
            if (candentities != null) {
                chart.setMainLines(candentities, true);
            }
        } else if (typeIndex == 1) {
            List<ChartLine<ChartPoint>> lines = ChartLineBuilder.buildOverlayLines(lineData, overlayFirstColor, overlaySecondColor, overlayThirdColor, false);
            // With no overlay lines the method returns before refresh, so the chart keeps what it
            // already shows.
            if (lines == null) {
                return;
            }
            chart.setMainLines(lines, false);
        }

        chart.refresh();
    }

    private void renderMainChart(List<ChartDataPoint> entities, List<ChartLine<ChartPoint>> candentities) {
        logoView.setImageDrawable(logoDrawable);
        // The logo is hidden in full screen and shown otherwise.
        logoView.setVisibility(fullScreen ? GONE : VISIBLE);
        int typeIndex = SettingsStore.getInstance().getInt("forex_line_type_index", 0);
        if (typeIndex == 0) {
            if (candentities != null) {
                chart.setMainLines(candentities, true);
            }
        } else if (typeIndex == 1) {
            List<ChartLine<ChartPoint>> lines = ChartLineBuilder.buildOverlayLines(lineData, overlayFirstColor, overlaySecondColor, overlayThirdColor, false);
            if (lines == null) {
                return;
            }
            chart.setMainLines(lines, false);
        }


        chart.setChartTabIndex(chartIndex);
        // The style icon and rise/fall colours are applied only on the first render; a zero rise
        // or fall colour falls back to the positive_day or negative_day resource.
        if (!chartInitialized) {
            updateChartTypeIcon();
            chart.riseColor(riseColor == 0 ? ContextCompat.getColor(getContext(), R.color.positive_day) : riseColor)
                    .fallColor(fallColor == 0 ? ContextCompat.getColor(getContext(), R.color.negative_day) : fallColor)
                    .lineColor(lineColor).labelColor(labelColor).textSize(textSize).textColor(textColor);
            chartInitialized = true;
            chart.setForxChartType(chartTypeIndex);
        }
        // Full screen uses a 3 by 3 grid with long press off unless pressInfoEnabled; otherwise a
        // 3 by 4 grid with long press on.
        if (fullScreen) {
            chart.latitudeNum(3).longitudeNum(3).disableLongPress();
            if (pressInfoEnabled) {
                chart.enableLongPress();
            }
        } else {
            chart.latitudeNum(3).longitudeNum(4).enableLongPress();
        }

        // Tabs 0 to 6 (1m to 4H) are intraday and label times as HH:mm; tabs 7 to 9 (1D, 1W, 1M)
        // use MM-dd.
        if (tabLayout.getSelectedTabPosition() <= 6) {
            chart.dateFormat("HH:mm");
        } else {
            chart.dateFormat("MM-dd");
        }

        // Sized from the number of stick entries; the stick data and load-more listener are set
        // afterwards, and ChartHelper.configure runs last on the configured chart.
        chart.setup(entities.size(), fullScreen)
                .digitNum(digitNum);
        chart.setStickData(new ChartEntries<>(entities));
        chart.setOnLoadMoreListener(this::loadMoreData);
        ChartHelper.configure(chart);

    }

    protected void loadMoreData() {
        // Requests the next page for the same symbol, period and count; the appended page comes
        // back through onDataLoaded.
        presenter.loadMore(symbol, periodCodes[chartIndex], getCandleCount(), extraKey);

    }

    private void updateMacdChart() {
        // A null result leaves the MACD chart untouched.
        ChartEntries<ChartDataPoint> entries = ChartLineBuilder.buildMacdEntries(macdData, false);
        if (entries == null) {
            return;
        }

        macdChart.setStickData(entries);
        // Visible count is taken from the main chart so both scroll in step; values show one more
        // decimal than the main chart, e.g. 2 digits become 3.
        macdChart.macdRiseColor(macdRiseColor).macdFallColor(macdFallColor)
                .displayNumber(chart.getDisplayNumber())
                .riseColor(riseColor)
                .fallColor(fallColor)
                .lineColor(lineColor)
                .indicatorColor(indicatorColor)
                .chartMode(ChartMode.MACD)
                .textColor(textColor)
                .textSize(textSize)
                .digitNum(digitNum + 1)
                .latitudeNum(2);
        if (fullScreen) {
            macdChart.longitudeNum(3).disableLongPress();
            if (pressInfoEnabled) {
                macdChart.enableLongPress();
            }
        } else {
            macdChart.longitudeNum(4).enableLongPress();
        }

        ChartHelper.configure(macdChart);
        macdChart.refresh();
    }

    private void updateSubCharts() {
        // Hides every sub chart, then shows only the one for fieldIndex and links it to the main
        // chart through ShaderHelper.
        for (SlipChart subChart : subCharts) {
            if (subChart.getVisibility() == View.VISIBLE) {
                subChart.setVisibility(View.GONE);
            }
        }
        subCharts[fieldIndex].setVisibility(View.VISIBLE);
        ShaderHelper.link(chart, subCharts[fieldIndex]);
        ShaderHelper.apply(subCharts[fieldIndex]);
    }

    private void updateIndicatorView() {
        // In full screen the side panel is hidden; otherwise it is shown with the chart
        // background. The divider view is hidden in both cases and only gets its colour.
        if (fullScreen) {
            sideView.setVisibility(GONE);
            lineSideView.setVisibility(GONE);
        } else {
            sideView.setVisibility(VISIBLE);
            lineSideView.setVisibility(GONE);
            lineSideView.setBackgroundColor(lineColor);
            sideView.setBackgroundColor(chartBackgroundColor);
        }

        // Guards subCharts[fieldIndex] below: a saved index above 2 resets to MACD and the side
        // panel is told about it.
        if (fieldIndex > subCharts.length - 1) {
            fieldIndex = 0;
            sideView.setFieldSelected(fieldIndex);
        }

        switch (fieldIndex) {
            case 0:
                updateMacdChart();
                break;
            case 1:
            case 2:
                updateRsiKdjChart();
                break;
        }

        updateSubCharts();
    }

    private void updateRsiKdjChart() {

        switch (fieldIndex) {

            // Field 1 draws KDJ and field 2 draws RSI, both on the shared line chart; a null line
            // list leaves it unchanged.
            case 1: {
                List<ChartLine<ChartPoint>> lines = ChartLineBuilder.buildKdjLines(kdjData, kdjKColor, kdjDColor, kdjJColor, false);
                if (lines == null) {
                    return;
                }
                renderSubChart(lines, ChartMode.KDJ);
                break;
            }
            case 2: {
                List<ChartLine<ChartPoint>> lines = ChartLineBuilder.buildRsiLines(rsiData, rsiFirstColor, rsiSecondColor, rsiThirdColor, false);
                if (lines == null) {
                    return;
                }
                renderSubChart(lines, ChartMode.RSI);
                break;
            }
        }
    }

    private void renderSubChart(List<ChartLine<ChartPoint>> data, ChartMode mode) {
        // An empty line list returns before the chart is reset, so the previous indicator stays
        // drawn.
        if (data.size() <= 0) {
            return;
        }
        // reset() runs before the new mode and lines, clearing state from the other indicator that
        // shares this chart.
        lineChart.displayNumber(chart.getDisplayNumber())
                .reset()
                .lineColor(lineColor)
                .indicatorColor(indicatorColor)
                .textColor(textColor)
                .textSize(textSize)
                .chartMode(mode)
                .digitNum(digitNum + 1);

        lineChart.setLinesData(data);
        if (fullScreen) {
            lineChart.latitudeNum(1).longitudeNum(3).disableLongPress();
            if (pressInfoEnabled) {
                lineChart.enableLongPress();
            }
        } else {
            lineChart.latitudeNum(1).longitudeNum(4).enableLongPress();
        }
        ChartHelper.configure(lineChart);
        lineChart.refresh();
    }

    @Override
    public void updateFieldView() {
        updateIndicatorView();
    }

    @Override
    public void switchField() {
        // Advances the saved index cyclically, 0 to 1 to 2 and back to 0, and stores it; nothing
        // is redrawn here, that happens in updateFieldView.
        int field = SettingsStore.getInstance().getInt("forex_field_index", 0);
        if (field < subCharts.length - 1) {
            field++;
        } else {
            field = 0;
        }
        sideView.updateField(field);
        fieldIndex = field;
        SettingsStore.getInstance().putInt("forex_field_index", field);
    }

    public void setDigitNum(int digitNum) {
        this.digitNum = digitNum;
        // Before the first render the value is only stored and applied later by renderMainChart.
        if (chartInitialized) {
            chart.digitNum(digitNum).refresh();
        }
    }

    @Override
    public void refreshLineData() {
        refreshMainData();
    }

    @Override
    public void onDataLoaded(List<ForexKLineEntity> entities, List<ForexKLineEntity> data) {
        // entities is the newly fetched page, appended at the current period index; data is the
        // full list that replaces the cache at the end.
        List<ChartDataPoint> entries = ChartItemFactory.createStickData(ChartDataConverter.toCandleEntries(entities), false);
        List<ChartLine<ChartPoint>> lines1 = ChartItemFactory.createLines(entities);
        chart.appendStickData(new ChartEntries<>(entries), chartIndex);
        int typeIndex = SettingsStore.getInstance().getInt("forex_line_type_index", 0);
        // Overlay type 0 appends lines derived from candles, 1 appends overlay lines; the third
        // appendLines argument is the saved type, 0 or 1 on these paths.
        if (typeIndex == 0) {
            chart.appendLines(lines1, chartIndex, 0);
        } else if (typeIndex == 1) {
            List<ChartLine<ChartPoint>> lines = ChartLineBuilder.buildOverlayLines(lineData, overlayFirstColor, overlaySecondColor, overlayThirdColor, false);
            if (lines == null) {
                return;
            }
            chart.appendLines(lines, chartIndex, SettingsStore.getInstance().getInt("forex_line_type_index", 0));
        }

        // Appends to whichever indicator is selected, using the series last stored by the setters;
        // a null result returns before the main chart refresh and cache update.
        switch (fieldIndex) {
            case 0:
                ChartEntries<ChartDataPoint> entries2 = ChartLineBuilder.buildMacdEntries(macdData, false);
                if (entries2 == null) {
                    return;
                }
                macdChart.appendStickData(entries2, chartIndex);
                macdChart.refresh();
                break;
            case 1: {
                List<ChartLine<ChartPoint>> lines = ChartLineBuilder.buildKdjLines(kdjData, kdjKColor, kdjDColor, kdjJColor, false);
                if (lines == null) {
                    return;
                }
                lineChart.appendLines(lines);
                lineChart.refresh();
                break;
            }
            case 2: {
                List<ChartLine<ChartPoint>> lines = ChartLineBuilder.buildRsiLines(rsiData, rsiFirstColor, rsiSecondColor, rsiThirdColor, false);
                if (lines == null) {
                    return;
                }
                lineChart.appendLines(lines);
                lineChart.refresh();
                break;
            }
        }


        chart.refresh();
        kLineEntities.clear();
        kLineEntities.addAll(data);
    }

    /**
     * Takes effect at the next updateChartTypeIcon call, such as the first render, and can lock
     * the style button.
     */
    public void setChartType(int type, boolean clickEnabled) {
        chartTypeIndex = type;
        typeClickEnabled = clickEnabled;
    }

    protected void reloadData() {
        presenter.reload();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Detaches the presenter before the base class handles detachment.
        presenter.detach();
        super.onDetachedFromWindow();
    }

    public void setFullScreen(boolean fullScreen) {
        // Only resizes the container; the new mode reaches the charts at their next render.
        this.fullScreen = fullScreen;
        if (chartParent != null) {
            ViewGroup.LayoutParams params = chartParent.getLayoutParams();
            if (!fullScreen) {
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                params.height = DisplayUtils.dp2px(getContext(), defaultChartHeight);
            }
            chartParent.setLayoutParams(params);
        }

    }

    public void setPressInfoEnabled(boolean enabled) {
        this.pressInfoEnabled = enabled;
    }

    protected void loadByField(int fieldType) {
        presenter.loadIndicator(fieldType);
    }

    public void loadSymbol(String symbol, String type) {
        // Stores the extra key used by both the first load and later load-more requests, then
        // loads with the saved indicator index.
        this.extraKey = type;
        this.symbol = symbol;
        loadChartData(fieldIndex);
    }
}
