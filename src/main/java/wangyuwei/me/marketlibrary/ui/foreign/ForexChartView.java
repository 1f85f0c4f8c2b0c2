/*
 * Shows a period tab strip, a chart-type toggle button, a loading spinner and a ForexChart, and
 * turns K-line entity lists into chart data. A load starts from loadSymbol or from a tab
 * selection. Either path shows the spinner and asks the KLineLoader for the current period code
 * and getCandleCount() candles. setKLineData replaces the series and appendKLineData adds older
 * points when the chart's load-more listener fires. The chosen tab index is saved in AppConfig
 * under "forex_chart_index" and restored when the view is built; subclasses supply only the candle
 * count.
 */
package wangyuwei.me.marketlibrary.ui.foreign;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import me.wangyuwei.loadingview.LoadingView;

import wangyuwei.me.marketlibrary.R;
import wangyuwei.me.marketlibrary.util.AppConfig;
import wangyuwei.me.marketlibrary.util.CandleDataExtractor;
import wangyuwei.me.marketlibrary.util.ChartDataConverter;
import wangyuwei.me.marketlibrary.chart.ForexChart;
import wangyuwei.me.marketlibrary.chart.style.ChartStyle;
import wangyuwei.me.marketlibrary.chart.listener.ChartDataCallback;
import wangyuwei.me.marketlibrary.chart.data.ChartDataItem;
import wangyuwei.me.marketlibrary.chart.data.ChartDataSet;
import wangyuwei.me.marketlibrary.chart.data.ChartPoint;
import wangyuwei.me.marketlibrary.chart.SlipChart;
import wangyuwei.me.marketlibrary.data.model.ForexKLineEntity;
import wangyuwei.me.marketlibrary.ui.base.BaseChartView;

public abstract class ForexChartView extends BaseChartView implements View.OnClickListener, ChartDataCallback,
        KLineLoader.KLineLoadListener {

    LinearLayout tabContainer;
    protected TabLayout tabLayout;
    protected ForexChart forexChart;
    private ImageView typeButton;
    private LoadingView loadingView;
    private boolean showVolume;

    KLineLoader klineLoader;
    String symbol;
    /**
     * These are parallel arrays: tab i shows periodLabels[i] and requests periodCodes[i]. For
     * example, tab 8 ("1W") sends 10. Both arrays must keep the same length and order.
     */
    private String[] periodLabels = new String[]{"1m", "5m", "15m", "30m", "1H", "2H", "4H", "1D", "1W", "1M"};
    int[] periodCodes = {1, 2, 3, 4, 5, 6, 7, 8, 10, 11};
    /**
     * These mode values are the cases of chartTypeIndex % 3 in onClick and are also passed to
     * setForxChartType.
     */
    private final int modeBars = 0;
    private final int modeLine = 1;
    private final int modeCandles = 2;
    /**
     * This counter only grows; the remainder modulo 3 picks the mode, so the first click gives 1
     * (modeLine).
     */
    private int chartTypeIndex = 0;
    /**
     * The chart style block runs only on the first setKLineData, and setDigitNum refreshes the
     * chart only once this is true.
     */
    private boolean chartInitialized = false;
    private int digits = 2;
    int periodIndex;

    public ForexChartView(Context context) {
        this(context, null);
    }

    public ForexChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ForexChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    protected void initView() {
        inflate(getContext(), R.layout.view_forex_chart, this);
        tabContainer = findViewById(R.id.lyt_tab);
        tabLayout = findViewById(R.id.tab_layout);
        forexChart = findViewById(R.id.forex_chart);
        typeButton = findViewById(R.id.img_type);
        loadingView = findViewById(R.id.loading_view);

        // The default and the fallback for stored values above 9 is 4 ("1H"), because only ten
        // tabs exist.
        periodIndex = AppConfig.getInstance().getInt("forex_chart_index", 4);
        if (periodIndex > 9) {
            periodIndex = 4;
        }

        // The spinner runs from construction until hideLoading is called.
        loadingView.start();
        typeButton.setOnClickListener(this);
        klineLoader = new KLineLoader(this);
        forexChart.setOnChartClickListener(this);

        // Tabs are added before any selection listener is attached, so auto-selecting the first
        // added tab triggers no load.
        for (int i = 0; i < periodLabels.length; i++) {
            TabLayout.Tab tab = tabLayout.newTab().setText(periodLabels[i]);
            tabLayout.addTab(tab);
        }

        // This runs later on the message queue rather than during initView, and it takes the tab
        // strip and chart area colors from the inherited color fields.
        post(new Runnable() {
            @Override
            public void run() {
                applyThemeColors();
                tabContainer.setBackgroundColor(tabLayoutBackgroundColor);
                forexChart.setAreaColor(tabLayoutBackgroundColor);
            }
        });
    }

    /**
     * The saved tab is selected before the listener is set, so restoring it does not fire a load;
     * data then comes from loadSymbol.
     */
    final void applyThemeColors() {
        tabLayout.setTabTextColors(tabLayoutUnselectedColor, tabLayoutSelectedColor);
        tabLayout.setSelectedTabIndicatorColor(tabLayoutSelectedColor);
        forexChart.setMaxMinTextColor(tabLayoutUnselectedColor);
        tabLayout.getTabAt(periodIndex).select();
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The index is saved before loading, so the next view built restores this period
                // even if the request fails.
                AppConfig.getInstance().putInt("forex_chart_index", tab.getPosition());
                periodIndex = tab.getPosition();
                showLoading();
                // 获取K线图数据
                klineLoader.loadKLine(symbol, periodCodes[periodIndex], getCandleCount(), "0");
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            // Tapping the selected tab again reloads the same period, which works as a refresh.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                showLoading();
                klineLoader.loadKLine(symbol, periodCodes[periodIndex], getCandleCount(), "0");
            }
        });
    }

    /**
     * @return 获取图表数据K值数量
     */
    protected abstract int getCandleCount();

    /**
     * Volume is set only when the converter returns a non-null list. The visible count equals the
     * number of points, so the whole series fits on screen.
     */
    @Override
    public void setKLineData(List<ForexKLineEntity> dateList) {
        List mainData = ChartDataConverter.toStickData(CandleDataExtractor.extractCandles(dateList));
        List<ChartDataItem<ChartPoint>> volumes = ChartDataConverter.toVolumeData(dateList);
        if (volumes != null) {
            forexChart.setVolumeData(volumes, false);
        }
        forexChart.showVolume(showVolume);
        forexChart.setPeriod(1, periodIndex);

        if (!chartInitialized) {
            forexChart.setChartStyle(ChartStyle.K)
                    .setRowCount(5)
                    .setColumnCount(5)
                    .showGrid()
                    .setLineWidth(1)
                    .setPositiveColor(positiveColor == 0 ? ContextCompat.getColor(getContext(), R.color.positive_day) : positiveColor)
                    .setNegativeColor(negativeColor == 0 ? ContextCompat.getColor(getContext(), R.color.negative_day) : negativeColor)
                    .setLineColor(lineColor)
                    .setInfoBackgroundColor(chartInfoBackgroundColor)
                    .setCrossLineColor(crossLineColor);
            chartInitialized = true;
            forexChart.setForxChartType(modeBars);
        }

        // Positions 0 to 6 (1m to 4H) label the axis with time of day, and 7 to 9 (1D, 1W, 1M) use
        // month-day. For example, "4H" shows HH:mm and "1D" shows MM-dd.
        if (tabLayout.getSelectedTabPosition() <= 6) {
            // 7个排序对应的大于1天的是7
            forexChart.setDateFormat("HH:mm");
        } else {
            forexChart.setDateFormat("MM-dd");
        }
        forexChart.setVisibleCount(mainData.size()).setDigits(digits);
        forexChart.setStickData(new ChartDataSet<>(mainData));
        // The listener is replaced on every full load. It reads periodIndex and symbol when it
        // fires, so it always asks for the current period.
        forexChart.setOnLoadMoreListener(new SlipChart.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                klineLoader.loadMoreKLine(symbol, periodCodes[periodIndex], getCandleCount());
            }
        });
    }

    @Override
    public void appendKLineData(List<ForexKLineEntity> dateList) {
        // The second argument to toStickData differs from the full load. The new points are
        // appended, and then refresh redraws the chart.
        List mainData = ChartDataConverter.toStickData(CandleDataExtractor.extractCandles(dateList), false);
        ChartDataConverter.toVolumeData(dateList);
        forexChart.appendStickData(new ChartDataSet<>(mainData));
        forexChart.refresh();
    }

    @Override
    public ForexChart getChart() {
        return forexChart;
    }

    private List<String> getTitles() {
        List<String> titles = new ArrayList<>();
        for (String label : periodLabels) {
            titles.add(label);
        }
        return titles;
    }

    /**
     * The symbol stored here is reused by tab changes, load-more requests and onChartClicked, so
     * this must be called before any of those can load.
     */
    public void loadSymbol(String symbol) {
        this.symbol = symbol;
        showLoading();
        klineLoader.loadKLine(this.symbol, periodCodes[periodIndex], getCandleCount(), "0");
    }

    /**
     * Before the chart is initialized, the value is only stored; setKLineData applies it on the
     * first load.
     */
    public void setDigitNum(int digitNum) {
        this.digits = digitNum;
        if (chartInitialized) {
            forexChart.setDigits(digitNum).refresh();
        }
    }

    /**
     * This returns the code, not the tab index. For example, index 4 returns 5.
     */
    public int getCurrentPeriod() {
        return periodCodes[periodIndex];
    }

    @Override
    public void showLoading() {
        loadingView.start();
        // The chart is GONE while loading, so it takes no space; hideLoading makes it visible
        // again.
        forexChart.setVisibility(GONE);
    }

    @Override
    public void hideLoading() {
        loadingView.stop();
        forexChart.setVisibility(VISIBLE);
    }

    /**
     * Clicks cycle through bars (ChartStyle.K), then line (AMERICA), then candles (TREND_FOREX),
     * and back to bars, updating the button icon each time.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_type) {
            chartTypeIndex++;
            switch (chartTypeIndex % 3) {
                case modeBars:
                    typeButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.stock_btntype_bars));
                    forexChart.setChartStyle(ChartStyle.K).refresh();
                    forexChart.setForxChartType(modeBars);
                    break;
                case modeLine:
                    typeButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.stock_btntype_line));
                    forexChart.setChartStyle(ChartStyle.AMERICA).refresh();
                    forexChart.setForxChartType(modeLine);
                    break;
                case modeCandles:
                    typeButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.stock_btntype_candles));
                    forexChart.setChartStyle(ChartStyle.TREND_FOREX).refresh();
                    forexChart.setForxChartType(modeCandles);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onChartClicked() {
        // The click forwards the symbol from the last loadSymbol call; it may be null if nothing
        // has been loaded.
        if (clickListener != null) {
            clickListener.onClick(symbol);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        loadingView.stop();
        // The spinner is stopped and the loader released before the view detaches.
        klineLoader.release();
        super.onDetachedFromWindow();
    }

    /**
     * This is read on each setKLineData, so it takes effect with the next full load.
     */
    public void setShowVolume(boolean showVolume) {
        this.showVolume = showVolume;
    }
}
