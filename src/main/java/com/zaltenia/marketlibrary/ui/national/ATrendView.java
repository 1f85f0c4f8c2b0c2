/*
 * A composite chart view that inflates a price area chart and a volume stick chart and reports
 * taps on either one to marketClickListener with the current symbol. setTrendData and
 * setVolumeData first copy the base class's colours and digitNum into their chart. They then call
 * drawTrend or drawVolume, which set the grid and point counts from the ChartMode and the
 * securities subtype, and then refresh the chart. Both charts get the same counts for the same
 * mode and subtype. Because values are copied only inside those two calls, setDigitNum and any
 * colour change take effect on the next data call, and setSymbol must come before the taps it
 * should report.
 */
package com.zaltenia.marketlibrary.ui.national;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zaltenia.marketlibrary.R;
import com.zaltenia.marketlibrary.callback.OnTrendUnusualPointsCallback;
import com.zaltenia.marketlibrary.chart.mode.ChartMode;
import com.zaltenia.marketlibrary.chart.data.ChartDataPoint;
import com.zaltenia.marketlibrary.chart.data.ChartEntries;
import com.zaltenia.marketlibrary.chart.data.ChartLine;
import com.zaltenia.marketlibrary.chart.data.ChartPoint;
import com.zaltenia.marketlibrary.chart.event.GestureEventListener;
import com.zaltenia.marketlibrary.chart.event.IGestureListener;
import com.zaltenia.marketlibrary.ui.base.BaseChartView;
import com.zaltenia.marketlibrary.ui.base.TrendPressCallback;
import com.zaltenia.marketlibrary.util.ChartHelper;
import com.zaltenia.marketlibrary.util.ShaderHelper;

import java.util.List;

/**
 * It implements both listener interfaces so that the area chart and the volume chart can each
 * register this one object for their clicks and gestures.
 */
public class ATrendView extends BaseChartView implements IGestureListener ,GestureEventListener{

    protected ASlipAreaChart slipAreaChart;
    protected AColoredSlipStickChart volumeChart;
    protected List<ChartLine<ChartPoint>> trendLines;
    /**
     * The default is 2 decimals. The value is copied into each chart only by setTrendData and
     * setVolumeData.
     */
    protected int digitNum = 2;
    protected ImageView logoView;
    /**
     * This is null until setSymbol is called, and a tap before then reports null.
     */
    protected String symbol;

    public ATrendView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ATrendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * A press and a click do the same thing here. Each hands the symbol to marketClickListener,
     * and does nothing when no listener is set.
     */
    @Override
    public void onChartPressed() {
        if (marketClickListener != null) {
            marketClickListener.onClick(symbol);
        }
    }

    public void setDigitNum(int digitNum) {
        this.digitNum = digitNum;
    }

    @Override
    public void onChartClicked() {
        if (marketClickListener != null) {
            marketClickListener.onClick(symbol);
        }
    }

    /**
     * The consume flag is passed on to chartGestureListener unchanged. It is dropped when no
     * listener is set.
     */
    @Override
    public void consumedEvent(boolean isConsume) {
        if (chartGestureListener != null) {
            chartGestureListener.consumedEvent(isConsume);
        }
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    /**
     * 初始化 图表view
     */
    protected void initView() {
        // The layout has to be inflated before the findViewById calls. If an id is missing, that
        // field stays null and the lines below that use it throw.
        inflate(getContext(), R.layout.view_a_trend, this);
        slipAreaChart = findViewById(R.id.trend_chart);
        volumeChart = findViewById(R.id.trend_volume_chart);
        logoView = findViewById(R.id.logo_trend);
        ShaderHelper.bind(slipAreaChart, volumeChart);
        // Both charts route their taps and gestures to this view, so a tap on either one reaches
        // onChartClicked or onChartPressed.
        slipAreaChart.setOnChartClickListener(this);
        slipAreaChart.setOnChartGestureListener(this);
        volumeChart.setOnChartClickListener(this);
        volumeChart.setOnChartGestureListener(this);
    }

    public void markUnusualPoints(List<Long> timesInMillis, OnTrendUnusualPointsCallback callback, int startIndex, int highlight) {
        if (slipAreaChart != null)
            slipAreaChart.markUnusualPoints(timesInMillis, callback, startIndex, highlight);
    }

    public void setOnDrawPressInfoListener(TrendPressCallback infoListener) {
        slipAreaChart.setInfoListener(infoListener);
    }

    /**
     * 设置分时图 数据
     *
     * @param securitiesType 证券类型
     */
    public void setTrendData(List<ChartLine<ChartPoint>> lines, float openPricePosition,
                             ChartMode chartMode, boolean focusOnVisible, String securitiesType) {
        this.trendLines = lines;

        // logoImg comes from the base class. The logo is hidden while the focus display is
        // requested and shown otherwise.
        logoView.setImageDrawable(logoImg);
        logoView.setVisibility(focusOnVisible ?  GONE : VISIBLE);
        // The colours are read from the base class fields at each call, so a later change to them
        // shows only on the next setTrendData.
        slipAreaChart.positiveColor(positiveColor)
                .negativeColor(negativeColor)
                .lineColor(lineColor)
                .textColor(chartTextColor)
                .infoBackgroundColor(chartInfoBackgroundColor)
                .crossLineColor(crossLineColor)
                .crossBoxColor(crossBoxColor)
                .digitNum(digitNum)
                .areaGradientColor(trendAreaGradientColor)
                .areaColor(trendAreaColor);

        drawTrend(lines, openPricePosition, chartMode, focusOnVisible, securitiesType);
    }

    /**
     * 设置 成交量数据
     *
     * @param securitiesType   证券类型
     */
    public void setVolumeData(List<ChartDataPoint> lines, ChartMode chartMode, boolean focusOnVisible, String securitiesType) {

        volumeChart.setSubType(securitiesType);
        volumeChart.positiveColor(positiveColor)
                .negativeColor(negativeColor)
                .textColor(chartTextColor)
                .lineColor(lineColor)
                .digitNum(digitNum)
                .crossBoxColor(crossBoxColor)
                .crossLineColor(crossLineColor);
        drawVolume(lines, chartMode, focusOnVisible, securitiesType);
    }

    /**
     * 绘制折线图
     */
    protected void drawTrend(List<ChartLine<ChartPoint>> lines, float openPricePositionValue, ChartMode chartMode, boolean focusOnVisible, String subType) {

        slipAreaChart.setSubType(subType);
        // A mode other than TREND and TREND5DAY matches no case. The chart then keeps its earlier
        // data and layout but is still refreshed below.
        switch (chartMode) {
            case TREND:
                slipAreaChart.setLinesData(lines);
                slipAreaChart
                        .openPricePosition(openPricePositionValue)
                        .chartMode(ChartMode.TREND)
                        .axisOffset(0);
                // For "reverse_repo" the intraday chart uses a 3-by-3 grid and 271 points. Every
                // other subtype, including null or empty, uses a 5-by-5 grid and 241 points. The
                // maximum, display and minimum display counts are all set to the same number.
                if (!TextUtils.isEmpty(subType) && TextUtils.equals(subType, "reverse_repo")) {
                    slipAreaChart
                            .latitudeNum(3)
                            .longitudeNum(3)
                            .maxPointNum(271)
                            .displayNumber(271)
                            .minDisplayNumber(271);
                } else {
                    slipAreaChart
                            .latitudeNum(5)
                            .longitudeNum(5)
                            .maxPointNum(241)
                            .displayNumber(241)
                            .minDisplayNumber(241);

                }
                break;
            case TREND5DAY:
                slipAreaChart.setLinesData(lines);
                slipAreaChart
                        .openPricePosition(openPricePositionValue)
                        .chartMode(ChartMode.TREND5DAY)
                        .axisOffset(0);
                // The five-day chart always uses 5 latitude and 6 longitude lines. It has 275
                // points for "reverse_repo" and 245 for everything else.
                if (!TextUtils.isEmpty(subType) && TextUtils.equals(subType, "reverse_repo")) {
                    slipAreaChart
                            .latitudeNum(5)
                            .longitudeNum(6)
                            .maxPointNum(275)
                            .displayNumber(275)
                            .minDisplayNumber(275);
                } else {
                    slipAreaChart
                            .latitudeNum(5)
                            .longitudeNum(6)
                            .maxPointNum(245)
                            .displayNumber(245)
                            .minDisplayNumber(245);
                }
                break;
        }

        // showFocus is called only when the focus display is requested. It is never turned off
        // here.
        if (focusOnVisible) {
            slipAreaChart.showFocus();
        }
        slipAreaChart.refresh();
        ChartHelper.update(slipAreaChart);
    }

    /**
     * 绘制成交量图
     *
     * @param securitiesType 证券类型
     */
    protected void drawVolume(List<ChartDataPoint> lines, ChartMode chartMode, boolean focusOnVisible, String securitiesType) {
        // The volume chart always uses VOLUME mode, 2 latitude lines and an axis offset of 60.
        // Only the full-trend flag depends on the mode: false for TREND and true for TREND5DAY.
        switch (chartMode) {
            case TREND:
                volumeChart.setFullTrend(false);
                // The list is wrapped in a new ChartEntries on every call.
                volumeChart.setStickData(new ChartEntries<>(lines));
                volumeChart
                        .chartMode(ChartMode.VOLUME)
                        .latitudeNum(2)
                        .axisOffset(60);
                // These counts match the ones drawTrend uses for the same mode and subtype, so the
                // bars are spread over the same number of slots as the price line. For example, a
                // "reverse_repo" intraday chart uses 271 slots in both charts.
                if (!TextUtils.isEmpty(securitiesType) && TextUtils.equals(securitiesType, "reverse_repo")) {
                    volumeChart
                            .longitudeNum(3)
                            .maxPointNum(271)
                            .displayNumber(271)
                            .minDisplayNumber(271);
                } else {
                    volumeChart
                            .longitudeNum(5)
                            .maxPointNum(241)
                            .displayNumber(241)
                            .minDisplayNumber(241);
                }
                break;
            case TREND5DAY:
                volumeChart.setFullTrend(true);
                volumeChart.setStickData(new ChartEntries<>(lines));
                volumeChart
                        .chartMode(ChartMode.VOLUME)
                        .latitudeNum(2)
                        .axisOffset(60);
                if (!TextUtils.isEmpty(securitiesType) && TextUtils.equals(securitiesType, "reverse_repo")) {
                    volumeChart
                            .longitudeNum(6)
                            .maxPointNum(275)
                            .displayNumber(275)
                            .minDisplayNumber(275);
                } else {
                    volumeChart
                            .longitudeNum(6)
                            .maxPointNum(245)
                            .displayNumber(245)
                            .minDisplayNumber(245);
                }
                break;
        }
        if (focusOnVisible) {
            volumeChart.showFocus();
        }
        // The calls here are the reverse of drawTrend's order: ChartHelper.update runs before
        // refresh.
        ChartHelper.update(volumeChart);
        volumeChart.refresh();
    }
}
