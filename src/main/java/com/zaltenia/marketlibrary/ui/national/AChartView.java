/*
 * Builds a chart screen for a security: it inflates a tab strip, a trend chart, a K-line chart and
 * a five-level detail panel, and drives an AChartPresenter through the view interface it
 * implements. Each tab change shows the progress bar, hides both chart layouts and asks the
 * presenter to load that tab. The overridden show and visibility methods then draw the results and
 * reveal the matching layout. setCurrentTab saves the chosen tab in SettingsStore under
 * a_chart_index, and setSymbol restores it. Subclasses supply the full-screen flag and the candle
 * count handed to the presenter.
 */
package com.zaltenia.marketlibrary.ui.national;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zaltenia.marketlibrary.R;
import com.zaltenia.marketlibrary.util.ChartDataConverter;
import com.zaltenia.marketlibrary.util.ChartItemFactory;
import com.zaltenia.marketlibrary.util.SettingsStore;
import com.zaltenia.marketlibrary.callback.OnTrendUnusualPointsCallback;
import com.zaltenia.marketlibrary.chart.MASlipCandleStickChart;
import com.zaltenia.marketlibrary.chart.data.ChartDataPoint;
import com.zaltenia.marketlibrary.chart.data.ChartEntries;
import com.zaltenia.marketlibrary.chart.data.ChartLine;
import com.zaltenia.marketlibrary.chart.data.ChartPoint;
import com.zaltenia.marketlibrary.chart.mode.ChartMode;
import com.zaltenia.marketlibrary.data.common.SecuritiesType;
import com.zaltenia.marketlibrary.model.MarketNormalEntity;
import com.zaltenia.marketlibrary.model.hs.HSCandle;
import com.zaltenia.marketlibrary.model.hs.HSTrendEntity;
import com.zaltenia.marketlibrary.ui.base.BaseChartView;
import com.zaltenia.marketlibrary.ui.national.detail.NormalLongPressFullInfoView;
import com.zaltenia.marketlibrary.ui.national.detail.NormalLongPressInfoView;
import com.zaltenia.marketlibrary.ui.national.detail.TrendLongPressInfoView;
import com.zaltenia.marketlibrary.widget.tablayout.TabLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class AChartView extends BaseChartView implements AChartPresenter.ChartDataView {
    protected TabLayout tabLayout;
    protected ProgressBar progressBar;
    protected TextView errorText;
    protected EmptyView emptyView;
    protected AKLineView kLineView;
    protected ATrendView trendView;
    protected FiveAndDetailView fiveGrpView;
    protected NormalLongPressInfoView pressInfoView;
    protected TrendLongPressInfoView trendPressInfoView;
    protected FrameLayout trendParent;
    protected View topView;
    protected MASlipCandleStickChart candleChart;
    protected NormalLongPressFullInfoView fullPressInfoView;
    /**
     * The position in this array is the tab index passed to the presenter and saved as
     * a_chart_index. showUnusualPoints treats index 0 as the tab that shows the trend.
     */
    protected String[] tabNames = new String[]{getResources().getString(R.string.market_minute_time),
            getResources().getString(R.string.market_minute_5_time),
            getResources().getString(R.string.market_day_k), getResources().getString(R.string.market_week_k),
            getResources().getString(R.string.market_month_k), getResources().getString(R.string.market_5_minutes),
            getResources().getString(R.string.market_15_minutes), getResources().getString(R.string.market_30_minutes),
            getResources().getString(R.string.market_60_minutes),};

    protected List<String> tabNameList = new ArrayList<>();

    protected AChartPresenter presenter;
    protected OnTrendUnusualPointsCallback unusualPointsCallback;
    /**
     * Kept so trendUnusualPoints can remove the previous listener before adding a new one.
     */
    private ViewTreeObserver.OnGlobalLayoutListener unusualPointsLayoutListener;

    protected SecuritiesType securitiesType = SecuritiesType.STOCK;
    protected String symbol = "";
    protected int currentTabIndex = 0;
    /**
     * Read once at construction. setCurrentTab passes this cached value, while switchTab reads the
     * setting again on each call.
     */
    protected int fieldIndex = SettingsStore.getInstance().getInt("a_field_index", 0);


    public AChartView(Context context) {
        this(context, null);
    }

    public AChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * bindViews must run before initChartViews, which uses every view it looks up.
     */
    public AChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bindViews();
        initChartViews();
    }

    private void selectTabItem(int position) {
        tabLayout.getTabAt(position).select();
    }

    private void switchTabDeferred(int position) {
        switchTab(position);
    }

    private void initTabs() {
        Collections.addAll(tabNameList, tabNames);
        for (String tabName : tabNames) {
            TabLayout.Tab tab = tabLayout.newTab().setText(tabName);
            tabLayout.addTab(tab);
        }
        final int currentPosition = SettingsStore.getInstance().getInt("a_chart_index", 0);
        // The selection is posted, so when it runs the listener added below is already registered.
        post(() -> selectTabItem(currentPosition));
        tabLayout.addOnTabSelectedListener(new ATabSelectedListener(this));
    }

    private void initChartViews() {
        // getCandleCount is called here during the base constructor, before subclass field
        // initializers run, so its result must not depend on subclass fields.
        presenter = new AChartPresenter(this, getCandleCount());
        bindSideItemClick();
        initTabs();
        setChartViewAttrs(kLineView, trendView, emptyView, pressInfoView, trendPressInfoView,fullPressInfoView,fiveGrpView.stockDetailView);
        setTabLayoutAttrs(tabLayout);
        setFiveGrpAttrs(new BaseChartView[]{fiveGrpView, fiveGrpView.fiveGrpView, fiveGrpView.stockDetailView});
        // Press listeners are wired only if the top view is visible at construction. A later
        // visibility change does not add them.
        if (topView.getVisibility() == VISIBLE) {
            bindPressListeners();
        }
        // Each load-more request from the candle chart asks the presenter for more data for the
        // tab showing at that moment.
        candleChart.setOnLoadMoreListener(() -> loadMoreData());
    }

    private void bindSideItemClick() {
        kLineView.setOnSideItemClickListener(new ASideItemClickListener(this));
    }

    private void loadMoreData() {
        presenter.loadMore(currentTabIndex);
    }

    protected abstract boolean isFullScreen();

    /**
     * Showing the K-line layout also hides the trend view and the five-level panel, so only one
     * chart layout stays visible.
     */
    private void showKLineLayout() {
        trendView.setVisibility(GONE);
        fiveGrpView.setVisibility(GONE);
        kLineView.setVisibility(VISIBLE);
    }

    private void restoreTab() {
        // Goes through setCurrentTab, so the saved tab is written back and the unusual-points
        // callback is cleared.
        setCurrentTab(SettingsStore.getInstance().getInt("a_chart_index", 0));
    }

    private void bindPressListeners() {
        candleChart.setOnDrawPressInfoListener(new APressInfoListener(this));
        trendView.setOnDrawPressInfoListener(new ATrendPressListener(this));
    }

    /**
     * Unlike setSymbol, the given tab loads through switchTab after the current message. It is not
     * saved as a_chart_index and the unusual-points callback is not told.
     */
    public void setSymbolAndTab(String symbol, int tabIndex) {
        this.symbol = symbol;
        presenter.setSymbol(symbol);
        kLineView.setSymbol(symbol);
        trendView.setSymbol(symbol);
        fiveGrpView.setSymbol(symbol);
        emptyView.setSymbol(symbol);
        post(() -> switchTabDeferred(tabIndex));
    }

    /**
     * The position is saved first. Both layouts are then hidden and the progress bar shown before
     * loading, so nothing from the previous tab stays on screen while the new one loads.
     */
    public void setCurrentTab(int position) {
        currentTabIndex = position;
        SettingsStore.getInstance().putInt("a_chart_index", position);
        setProgressBarVisibility(VISIBLE);
        setTrendLayoutVisibility(GONE, null);
        setKLineLayoutVisibility(GONE);
        if (presenter != null) {
            presenter.loadChart(currentTabIndex, fieldIndex);
        }
        // Reports false with no points to the last callback given to trendUnusualPoints, the same
        // report showUnusualPoints gives off tab 0.
        if (unusualPointsCallback != null)
            unusualPointsCallback.getUnusualPoints(false, null, null);
    }

    @Override
    public MASlipCandleStickChart getChart() {
        return kLineView.getChart();
    }

    public int getCurrentTabIndex() {
        return currentTabIndex;
    }

    public FrameLayout getTrendViewParent() {
        return trendParent;
    }

    /**
     * The current tab index goes to both the candle chart and the K-line view, and only the INDEX
     * type is flagged to the K-line view.
     */
    @Override
    public void showCandles(List<HSCandle> candles) {
        candleChart.setChartTabIndex(currentTabIndex);
        kLineView.setFullscreen(isFullScreen());
        kLineView.setData(candles, securitiesType == SecuritiesType.INDEX, currentTabIndex);
    }

    public void bindViews() {
        inflate(getContext(), R.layout.view_a_chart, this);
        topView = findViewById(R.id.top_view);
        tabLayout = (TabLayout) findViewById(R.id.tl_a_chart);
        progressBar = (ProgressBar) findViewById(R.id.pb);
        errorText = (TextView) findViewById(R.id.tv_load_failure);
        fiveGrpView = (FiveAndDetailView) findViewById(R.id.view_five_grp);
        kLineView = (AKLineView) findViewById(R.id.view_k);
        trendView = (ATrendView) findViewById(R.id.view_trend);
        candleChart = (MASlipCandleStickChart) findViewById(R.id.k_chart);
        emptyView = (EmptyView) findViewById(R.id.tv_empty);
        pressInfoView = (NormalLongPressInfoView) findViewById(R.id.view_press_info);
        fullPressInfoView = (NormalLongPressFullInfoView) findViewById(R.id.view_full_press_info);
        trendPressInfoView = (TrendLongPressInfoView) findViewById(R.id.view_press_info_trend);
        // trendParent is looked up inside trendView, not in this view.
        trendParent = (FrameLayout) trendView.findViewById(R.id.fl_trend_parent);
    }

    public void refreshCurrentTab() {
        setCurrentTab(currentTabIndex);
    }

    @Override
    protected void onAttachedToWindow() {
        if (presenter != null) presenter.attachView(this);
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        presenter.detachView();
        super.onDetachedFromWindow();
    }

    /**
     * Only the stock, fund and bond types show the five-level panel, and every other type, INDEX
     * included, hides it.
     */
    protected void updateFiveGrpVisibility() {
        if (securitiesType == SecuritiesType.STOCK || securitiesType == SecuritiesType.FUND
                || securitiesType == SecuritiesType.BOND) {
            fiveGrpView.setVisibility(VISIBLE);
        } else {
            fiveGrpView.setVisibility(GONE);
        }
    }

    @Override
    public void setEmptyViewVisibility(int visibility) {
        // GONE and INVISIBLE both become GONE, so a hidden empty view never keeps its space.
        if (visibility == GONE || visibility == INVISIBLE) {
            emptyView.setVisibility(GONE);
        } else {
            emptyView.setVisibility(VISIBLE);
        }
    }

    @Override
    public void setErrorLayoutVisibility(int visibility) {
        // The retry listener is set on every call, even when hiding. A tap reloads the current tab
        // through setCurrentTab.
        errorText.setVisibility(visibility);
        errorText.setOnClickListener(this::onRetryClicked);
    }

    /**
     * information must be non-null, since price_precision is read directly. It sets the digit
     * count for both the trend and the K-line charts.
     */
    public void setFiveGrpData(MarketNormalEntity information) {
        fiveGrpView.updateData(information, symbol);
        trendView.setDigitNum(information.price_precision);
        kLineView.setDigitNum(information.price_precision);
    }

    @Override
    public void setKLineLayoutVisibility(int visibility) {
        // Hiding takes effect at once, while showing is posted 50 ms later through
        // showKLineLayout.
        if (visibility == GONE || visibility == INVISIBLE) {
            kLineView.setVisibility(GONE);
            return;
        }
        postDelayed(() -> showKLineLayout(), 50);
    }

    @Override
    public void setProgressBarVisibility(int visibility) {
        progressBar.setVisibility(visibility);
    }

    /**
     * Hands the symbol to the presenter and each child view, then after the current message
     * reloads the saved tab through restoreTab.
     */
    public void setSymbol(String symbol) {
        this.symbol = symbol;
        presenter.setSymbol(symbol);
        kLineView.setSymbol(symbol);
        trendView.setSymbol(symbol);
        fiveGrpView.setSymbol(symbol);
        emptyView.setSymbol(symbol);
        post(() -> restoreTab());
    }

    /**
     * Read when data is shown by showCandles and updateFiveGrpVisibility, so a change applies to
     * the next data displayed.
     */
    public void setType(SecuritiesType securitiesType) {
        this.securitiesType = securitiesType;
        kLineView.setSecuritiesType(securitiesType);
    }


    /**
     * Takes the same steps as setCurrentTab, but it neither saves the tab nor notifies the
     * unusual-points callback, and it reads the field index fresh from settings.
     */
    public void switchTab(int tabIndex) {
        currentTabIndex = tabIndex;
        setProgressBarVisibility(VISIBLE);
        setTrendLayoutVisibility(GONE, null);
        setKLineLayoutVisibility(GONE);
        if (presenter != null)
            presenter.loadChart(currentTabIndex, SettingsStore.getInstance().getInt("a_field_index", 0));
    }

    private void onRetryClicked(View view) {
        setCurrentTab(currentTabIndex);
    }

    /**
     * Both modes build a last-price line and an average-price line from the same point list and
     * pass the pre-close price along with them. They differ in the entry builder and in the volume
     * padding: padLastPxEntries for TREND and padClosePxEntries for TREND5DAY. Any other mode
     * draws nothing.
     */
    @Override
    public void showTrend(HSTrendEntity trendData, ChartMode chartMode) {
        trendPressInfoView.setMarketType(trendData.market_type, trendData.securities_type);
        float closePx = (float) trendData.getPre_close_px();
        List<ChartLine<ChartPoint>> chartLines = new ArrayList<>();
        switch (chartMode) {
            case TREND:
                ChartEntries<ChartPoint> avgChartEntries = ChartItemFactory.buildTrendEntries(ChartDataConverter.toLineEntries(trendData.getListEntity(), ChartDataConverter.TYPE_AVG_PX), trendData.sub_type);
                ChartEntries<ChartPoint> lastPxChartEntries = ChartItemFactory.buildTrendEntries(ChartDataConverter.toLineEntries(trendData.getListEntity(), ChartDataConverter.TYPE_LAST_PX), trendData.sub_type);

                List<ChartDataPoint> chartDataPoints = ChartDataConverter.padLastPxEntries(trendData.getListEntity(), closePx, trendData.sub_type);
                chartLines.add(ChartItemFactory.buildLine(lastPxChartEntries, "TREND", trendAreaColor));
                chartLines.add(ChartItemFactory.buildLine(avgChartEntries, "AVERAGE", trendAverageLineColor));

                trendView.setTrendData(chartLines, closePx, ChartMode.TREND, isFullScreen(), trendData.sub_type);
                trendView.setVolumeData(chartDataPoints, ChartMode.TREND, isFullScreen(), trendData.sub_type);

                break;
            case TREND5DAY:
                ChartEntries<ChartPoint> avgChartEntries5days = ChartItemFactory.buildTrend5DayEntries(ChartDataConverter.toLineEntries(trendData.getListEntity(), ChartDataConverter.TYPE_AVG_PX), trendData.sub_type);
                ChartEntries<ChartPoint> lastPxChartEntries5days = ChartItemFactory.buildTrend5DayEntries(ChartDataConverter.toLineEntries(trendData.getListEntity(), ChartDataConverter.TYPE_LAST_PX), trendData.sub_type);
                List<ChartDataPoint>  chartDataPoints2 = ChartDataConverter.padClosePxEntries(trendData.getListEntity(), closePx, trendData.sub_type);
                chartLines.add(ChartItemFactory.buildLine(lastPxChartEntries5days, "TREND", trendAreaColor));
                chartLines.add(ChartItemFactory.buildLine(avgChartEntries5days, "AVERAGE", trendAverageLineColor));

                trendView.setTrendData(chartLines, closePx, ChartMode.TREND5DAY, isFullScreen(), trendData.sub_type);
                trendView.setVolumeData(chartDataPoints2, ChartMode.TREND5DAY, isFullScreen(), trendData.sub_type);

                break;
        }
    }

    @Override
    public void setTrendLayoutVisibility(int visibility, ChartMode chartMode) {
        // chartMode is read only when showing, so a caller that hides may pass null, as
        // setCurrentTab does. Showing with a null mode throws a NullPointerException from the
        // switch.
        if (visibility == GONE || visibility == INVISIBLE) {
            trendView.setVisibility(GONE);
        } else {
            switch (chartMode) {
                case TREND:
                    kLineView.setVisibility(GONE);
                    trendView.setVisibility(VISIBLE);
                    // TREND shows the five-level panel according to the security type. TREND5DAY
                    // always hides it, and any other mode hides the trend view instead.
                    updateFiveGrpVisibility();
                    break;
                case TREND5DAY:
                    kLineView.setVisibility(GONE);
                    trendView.setVisibility(VISIBLE);
                    fiveGrpView.setVisibility(GONE);
                    break;
                default:
                    trendView.setVisibility(GONE);
                    break;

            }
        }
    }

    @Override
    public void showExtraIndexLines(List<ChartEntries<ChartPoint>> chartEntries) {
        kLineView.setRsiData(chartEntries);
    }

    @Override
    public void showDataPoints(List<ChartDataPoint> dataPoints) {
        kLineView.setMacdData(dataPoints);
    }

    @Override
    public void showMoreCandles(List<HSCandle> candles, List<HSCandle> candle5Day) {
        kLineView.setCandles(candles, candle5Day);
    }

    @Override
    public void showIndexEntries(ChartEntries<ChartPoint> chartEntries) {
        kLineView.setObvData(chartEntries);
    }

    @Override
    public void onLoadMoreComplete() {
        // The presenter's load-more outcomes end the candle chart's pending load, either as
        // complete here or as having no more data in onNoMoreData.
        kLineView.getChart().onLoadMoreComplete();
    }

    public void setKLineLongPressEnabled(boolean enable) {
        kLineView.getChart().setLongPressEnabled(enable);
    }

    @Override
    public void onNoMoreData() {
        kLineView.getChart().onNoMoreData();
    }

    @Override
    public void showSubIndexLines(List<ChartEntries<ChartPoint>> chartEntries) {
        kLineView.setKdjData(chartEntries);
    }

    @Override
    public void showMainIndexLines(List<ChartEntries<ChartPoint>> chartEntries) {
        kLineView.setMainLineData(chartEntries);
    }

    /**
     * Despite its name, this also toggles long press on the four K-line charts, not only on the
     * two trend charts.
     */
    public void setTrendLongPressEnabled(boolean enable) {
        trendView.slipAreaChart.setLongPressEnabled(enable);
        trendView.volumeChart.setLongPressEnabled(enable);

        kLineView.mainChart.setLongPressEnabled(enable);
        kLineView.volumeChart.setLongPressEnabled(enable);

        kLineView.lineChart.setLongPressEnabled(enable);
        kLineView.macdChart.setLongPressEnabled(enable);
    }

    private void showUnusualPoints(List dataPoints, OnTrendUnusualPointsCallback callback) {
        // Marks points only on tab 0 with trendView present. Otherwise the callback gets false
        // with no points. callback is never null here, because trendUnusualPoints returns early on
        // null.
        if (currentTabIndex == 0 && trendView != null) {
            trendView.markUnusualPoints(dataPoints, callback, 0, 0);
        } else {
            callback.getUnusualPoints(false, null, null);
        }
    }

    public void trendUnusualPoints(List<Long> dataPoints, OnTrendUnusualPointsCallback callback) {
        // Null or empty points, or a null callback, are ignored, and any earlier listener and
        // callback stay in place.
        if (dataPoints == null || dataPoints.isEmpty() || callback == null) return;
        this.unusualPointsCallback = callback;
        // The listener replaces the previous call's one and reruns on every layout pass with this
        // call's points and callback.
        getViewTreeObserver().removeOnGlobalLayoutListener(unusualPointsLayoutListener);
        unusualPointsLayoutListener = () -> showUnusualPoints(dataPoints, callback);
        getViewTreeObserver().addOnGlobalLayoutListener(unusualPointsLayoutListener);
    }

    // Offset of the view relative to the enclosing AChartView.
    private Rect getViewRectInChart(View view) {
        Rect rect = new Rect();
        try {
            rect.left = view.getLeft();
            rect.top = view.getTop();
            ViewGroup viewGroup = (ViewGroup) view.getParent();
            // Sums each parent's left and top until an AChartView is reached. For example, a view
            // at (10, 20) in a frame at (5, 0) inside the chart gives (15, 20). The right and
            // bottom stay 0. If no AChartView is found, the null or non-ViewGroup parent throws,
            // and the exception is caught, so the partial sums are returned.
            while (!(viewGroup instanceof AChartView)) {
                rect.left += viewGroup.getLeft();
                rect.top += viewGroup.getTop();
                viewGroup = (ViewGroup) viewGroup.getParent();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return rect;
    }

    /**
     * Called during construction and passed to the AChartPresenter constructor.
     */
    protected abstract int getCandleCount();
}
