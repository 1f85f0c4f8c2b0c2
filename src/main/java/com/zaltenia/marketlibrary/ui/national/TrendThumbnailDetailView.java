/*
 * Draws a small intraday trend chart for one symbol, with an optional average line. Chained
 * setters either store flags or configure the chart directly. loadTrendThumbnailData asks the
 * presenter for a plate trend or a stock trend, depending on aPlateCode. The presenter answers
 * through setTrendData, which redraws the chart when drawing is enabled and always forwards the
 * data to the registered callback. The view reloads when it is attached or becomes visible, stops
 * polling when hidden, and clears the presenter when detached. Flags such as hasAvgLine,
 * noPlaceholderData, fullScreen and hasBorderLine are read only in renderTrend, so they take
 * effect with the next data that arrives.
 */
package com.zaltenia.marketlibrary.ui.national;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

import com.zaltenia.marketlibrary.R;
import com.zaltenia.marketlibrary.callback.OnTrendUnusualPointsCallback;
import com.zaltenia.marketlibrary.chart.TrendLineThumbnailChart;
import com.zaltenia.marketlibrary.chart.entity.ChartEntries;
import com.zaltenia.marketlibrary.chart.entity.ChartLine;
import com.zaltenia.marketlibrary.chart.entity.ChartPoint;
import com.zaltenia.marketlibrary.chart.mode.ChartMode;
import com.zaltenia.marketlibrary.model.hs.HSTrendEntity;
import com.zaltenia.marketlibrary.util.ChartDataConverter;
import com.zaltenia.marketlibrary.util.ChartItemFactory;
import com.zaltenia.marketlibrary.util.ViewRectUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:缩略图View
 */

public class TrendThumbnailDetailView extends FrameLayout implements TrendThumbnailPresenter.TrendDataView {

    private TrendLineThumbnailChart chart;
    private TrendThumbnailPresenter presenter;
    /**
     * Lines drawn by the chart. renderTrend rebuilds them on each update, and the color setters
     * find lines by the names TREND and AVERAGE.
     */
    private List<ChartLine<ChartPoint>> chartSeries;

    /**
     * Last symbol requested. The reloads triggered by attach and visibility reuse it.
     */
    private String symbol;
    private IDataCallback dataCallback;
    //是否为板块代码
    private boolean aPlateCode;
    //是否绘制边框
    private boolean hasBorderLine;
    //显示均线
    private boolean hasAvgLine;
    //是否全屏
    private boolean fullScreen;
    //是否无占位填充
    private boolean noPlaceholderData;
    //均线颜色
    private int avgColor;
    //分时线颜色
    private int trendColor;
    //文字颜色
    private int textColor;
    //是否绘制返回的分时数据
    private boolean trendRequestEnabled;
    //渐变色
    private int[] gradientColors;

    public interface IDataCallback {
        void dataCallback(HSTrendEntity data);
    }

    public TrendThumbnailDetailView(Context context) {
        this(context, null);
    }

    public TrendThumbnailDetailView(Context context, AttributeSet attrs) {
        this(context, attrs ,0);
    }

    /**
     * Sets default colors and enables drawing before inflating. The layout has to be inflated
     * before initChart can find the chart view.
     */
    public TrendThumbnailDetailView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        this.avgColor = ContextCompat.getColor(getContext(), R.color.thumbnail_avg_line_color);
        this.trendColor = ContextCompat.getColor(getContext(), R.color.thumbnail_trend_line_color);
        this.trendRequestEnabled = true;
        this.textColor=Color.parseColor("#1478f0");
        inflate(context, R.layout.view_trend_thumbnail, this);
        initChart();

    }

    private void initPresenter() {
        presenter = new TrendThumbnailPresenter(this);
    }

    private void initChart() {
        chart = (TrendLineThumbnailChart) findViewById(R.id.chart_trend_thumbnail);
        initPresenter();
    }

    /**
     * Stores the color for the next render and also recolors any AVERAGE line that is already
     * built.
     */
    public TrendThumbnailDetailView avgLineColor(@ColorInt int color) {
        this.avgColor = color;
        if (chartSeries != null) {
            for (ChartLine<ChartPoint> series : chartSeries) {
                if (series.getLineName().equals("AVERAGE")) {
                    series.setLineColor(color);
                }
            }
        }
        return this;
    }

    public TrendThumbnailDetailView borderLineColor(@ColorInt int color) {
        chart.setBorderLineColor(color);
        return this;
    }

    public void chartInvalidate(){
        chart.postInvalidate();
    }

    public TrendThumbnailDetailView chartTextColor(@ColorInt int color) {
        this.textColor = color;
        chart.textColor(color);
        return this;
    }

    public void clearCutOut() {
        chart.clearCutOut();
    }

    public TrendThumbnailDetailView cutOutTrend(long time) {
        chart.cutOut(true,time);
        return this;
    }

    public TrendThumbnailDetailView hasAvgLine(boolean isHasAvgLine) {
        this.hasAvgLine = isHasAvgLine;
        return this;
    }

    public TrendThumbnailDetailView hasBorderLine(boolean hasBorderLine) {
        this.hasBorderLine = hasBorderLine;
        return this;
    }

    public TrendThumbnailDetailView isAPlateCode(boolean aPlateCode) {
        this.aPlateCode = aPlateCode;
        return this;
    }
    
    /**
     * Passes the polling setting straight to the presenter.
     */
    public TrendThumbnailDetailView isClosePolling(boolean closePolling){
        presenter.setClosePolling(closePolling);
        return this;
    }

    /**
     * Passes the flag to the chart's cubicTrendLine setting.
     */
    public TrendThumbnailDetailView isCubicTrendLine(boolean closePolling){
        chart.cubicTrendLine(closePolling);
        return this;
    }

    public TrendThumbnailDetailView isDealTouch(boolean dealTouch) {
        chart.dealTouch(dealTouch);
        return this;
    }

    public TrendThumbnailDetailView isDrawGradientArea(boolean isDrawGradientArea) {
        chart.drawGradientArea(isDrawGradientArea);
        return this;
    }

    public TrendThumbnailDetailView isDrawMidLine(boolean isDrawMidLine) {
        chart.drawMidLine(isDrawMidLine);
        return this;
    }

    public TrendThumbnailDetailView isFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        return this;
    }
    public TrendThumbnailDetailView isNoPlaceholderData(boolean noPlaceholderData) {
        this.noPlaceholderData = noPlaceholderData;
        return this;
    }

    public TrendThumbnailDetailView isTakeOverAllArea(boolean isTakeOverAllArea) {
        chart.takeOverAllArea(isTakeOverAllArea);
        return this;
    }

    /**
     * 获取缩略图数据
     */
    public void loadTrendThumbnailData(String symbol) {
        // The symbol is stored even when it is null. A request is made only when both the
        // presenter and the symbol are non-null. aPlateCode chooses which of the two presenter
        // requests runs.
        this.symbol = symbol;
        if (presenter != null && symbol != null) {
            if (aPlateCode) {
                presenter.requestPlateTrend(symbol);
            } else {
                presenter.requestStockTrend(symbol);
            }
        }
    }

    public void loadTrendThumbnailData(String symbol, IDataCallback dataCallback) {
        // The callback is stored before the request starts, so it is in place when setTrendData
        // runs. Later reloads keep using it.
        this.dataCallback = dataCallback;
        loadTrendThumbnailData(symbol);
    }

    public TrendThumbnailDetailView midLineColor(@ColorInt int color) {
        chart.setMidLineColor(color);
        return this;
    }

    @Override
    protected void onAttachedToWindow(){
        super.onAttachedToWindow();
        if (presenter != null) {
            // Rebinds this view to the presenter before reloading. Both branches make the same
            // request, and the second one only stores the existing callback again.
            presenter.setReference(this);
            if (dataCallback == null) {
                loadTrendThumbnailData(this.symbol);
            } else {
                loadTrendThumbnailData(this.symbol,dataCallback);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (presenter != null) {
            // Clears presenter work when the view leaves the window. onAttachedToWindow rebinds
            // the view and reloads.
            presenter.clear();
        }
    }

    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
    }

    @Override
    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        switch (visibility) {
            case VISIBLE:
                // Reloads only when a non-empty symbol is known. Hiding the view stops polling, so
                // a view that becomes visible again starts fresh.
                if (presenter != null && !TextUtils.isEmpty(symbol)) {
                    if (dataCallback == null) {
                        loadTrendThumbnailData(this.symbol);
                    } else {
                        loadTrendThumbnailData(this.symbol,dataCallback);
                    }
                }
                break;
            case GONE:
            case INVISIBLE:
                if (presenter != null) {
                    presenter.stopPolling();
                }
                break;
        }
    }

    @Override
    public void onTrendReset() {

    }

    @Override
    public void setTrendData(HSTrendEntity data) {
        // When drawing is disabled, the chart is left as it is, but the callback still receives
        // every response.
        if (trendRequestEnabled) {
            renderTrend(data);
        }
        if (dataCallback != null) {
            dataCallback.dataCallback(data);
        }
    }

    public void toggleTrendRequest(boolean enabled) {
        this.trendRequestEnabled = enabled;
    }

    public TrendThumbnailDetailView trendGradientAreaColors(int[] gradientColors) {
        this.gradientColors = gradientColors;
        chart.gradientAreaColors(gradientColors);
        return this;
    }

    public TrendThumbnailDetailView trendLineColor(@ColorInt int color) {
        this.trendColor = color;
        if (chartSeries != null) {
            for (ChartLine<ChartPoint> series : chartSeries) {
                if (series.getLineName().equals("TREND")) {
                    series.setLineColor(color);
                }
            }
        }
        return this;
    }

    public TrendThumbnailDetailView trendLinePaintWidth(float width) {
        chart.lineWidth(width);
        return this;
    }

    public void trendUnusualPoints(List<Long> times, OnTrendUnusualPointsCallback callback) {
        // Null or empty times and a null callback all return without doing anything, so the
        // callback is never invoked in those cases.
        if (times == null || times.isEmpty()) {
            return ;
        }
        if (callback != null) {
            // Posted to the view's message queue, so the chart rectangle is read later on the UI
            // thread instead of during this call.
            post(() -> showUnusualPoints(times, callback));
        }
    }

    private void renderTrend(HSTrendEntity data) {
        float preClosePrice = (float) data.getPre_close_px();
        if (chartSeries == null) {
            chartSeries = new ArrayList<ChartLine<ChartPoint>>();
        }
        // The list object is reused but emptied, so each response replaces all the lines. The
        // trend line is always added first, which makes index 0 the trend line.
        chartSeries.clear();
        List entries = data.getListEntity();
        ChartEntries trendEntries;
        // Without placeholders, the series holds only the points received. Otherwise
        // fillPlaceholder pads the series according to the response's sub_type.
        if (noPlaceholderData) {
            trendEntries = new ChartEntries<>(ChartDataConverter.toLineEntries(entries, ChartDataConverter.TYPE_LAST_PX));
        } else {
            trendEntries = ChartItemFactory.fillPlaceholder(ChartDataConverter.toLineEntries(entries, ChartDataConverter.TYPE_LAST_PX), data.sub_type);
        }
        chartSeries.add(ChartItemFactory.createLine(trendEntries, "TREND", trendColor));
        if (hasAvgLine) {
            ChartEntries avgEntries;
            if (noPlaceholderData) {
                avgEntries = new ChartEntries<>(ChartDataConverter.toLineEntries(entries, ChartDataConverter.TYPE_AVG_PX));
            } else {
                avgEntries = ChartItemFactory.fillPlaceholder(ChartDataConverter.toLineEntries(entries, ChartDataConverter.TYPE_AVG_PX), data.sub_type);
            }
            chartSeries.add(ChartItemFactory.createLine(avgEntries, "AVERAGE", avgColor));
        }
        chart.setLinesData(chartSeries);
        // Settings are applied after the lines are set and finished with build. Visible count is
        // fixed at 241. dataSize is 241 with placeholders, or the real trend length without them.
        // For example, 100 points with noPlaceholderData give dataSize 100 against 241 visible
        // slots.
        chart.preClosePrice(preClosePrice).chartMode(ChartMode.TREND).applyDefaults().displayBorder(hasBorderLine).fullScreen(fullScreen).latitudeMargin(0).longitudeNum(5).latitudeNum(5).textColor(textColor).gradientAreaColors(gradientColors)
                .dataSize(noPlaceholderData ? chartSeries.get(0).getLineData().size() : 241).maxVisibleNum(241).minVisibleNum(241).build();
    }

    private void showUnusualPoints(List<Long> times, OnTrendUnusualPointsCallback callback) {
        Rect rect = ViewRectUtils.getRectInThumbnailDetail(chart);
        // Draws at the rectangle's left and top when both the chart and the rectangle exist.
        // Otherwise the callback gets false with null values.
        if (chart != null && rect != null) {
            chart.drawUnusualPoints(times, callback, rect.left, rect.top);
        } else {
            callback.getUnusualPoints(false, null, null);
        }
    }
}
