/*
 * Hosts a KThumbnailLineChart inflated from a layout and feeds it a single closing-price series
 * built from HSCandle records. loadData fetches candles through AApiHelper on a background
 * scheduler and delivers them to setData on the main thread. setData builds the series, sizes the
 * display window to the candle count and refreshes the chart. The chainable setters forward
 * styling straight to the chart.
 */
package com.zaltenia.marketlibrary.ui.others;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.zaltenia.marketlibrary.R;
import com.zaltenia.marketlibrary.util.RxHelper;
import com.zaltenia.marketlibrary.chart.data.ChartLine;
import com.zaltenia.marketlibrary.chart.data.ChartEntries;
import com.zaltenia.marketlibrary.chart.data.ChartPoint;
import com.zaltenia.marketlibrary.model.hs.HSCandle;
import com.zaltenia.marketlibrary.rest.helper.AApiHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class KThumbnailLineView extends FrameLayout {

    private KThumbnailLineChart chart;
    /**
     * Applied to the chart at init, and used for the color of each series that setData builds.
     */
    private int lineColor = 0xff999999;

    public KThumbnailLineView(Context context) {
        this(context, null);
    }

    public KThumbnailLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KThumbnailLineView(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        inflate(context, R.layout.view_other_k_thumb, this);
        // The layout must contain a KThumbnailLineChart with id view_chart, or the cast fails.
        chart = (KThumbnailLineChart) findViewById(R.id.view_chart);
        chart.setKLineColor(lineColor);
    }

    public void chartInvalidate() {
        chart.postInvalidate();
    }

    public KThumbnailLineView gradientAreaColors(int[] colors) {
        chart.setGradientColors(colors);
        return this;
    }

    public KThumbnailLineView isDrawStyleCubicLine(boolean cubic) {
        chart.setDrawCubicLine(cubic);
        return this;
    }

    public KThumbnailLineView isNeedDrawArea(boolean need) {
        chart.setNeedDrawArea(need);
        return this;
    }

    /**
     * The result is observed on the main thread because setData changes the chart's data and
     * refreshes it.
     */
    public void loadData(String code, String type, long beginTs, int limit) {
        AApiHelper.getKLinesWithMa(code, type, beginTs, limit, 0).subscribeOn(
                RxHelper.getBackgroundScheduler()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::setData);
    }

    public void setData(List<HSCandle> candles) {
        // A null or empty list leaves the chart's current data as it is.
        if (candles == null || candles.isEmpty()) {
            return;
        }
        List<ChartLine<ChartPoint>> chartLines = new ArrayList<>();
        ChartLine<ChartPoint> line = new ChartLine<>();
        // The title makes the chart fill this line and, in cubic mode, stroke it.
        line.setTitle(KThumbnailLineChart.HISTORY_LINE_KEY);
        line.setLineColor(lineColor);
        ChartEntries<ChartPoint> chartPoints = new ChartEntries<>();
        for (HSCandle candle : candles) {
            // Each candle becomes one point: the closing price as the value and the candle's min
            // time as the date.
            chartPoints.add(new ChartPoint((float) candle.getClosePx(), candle.getMinTime()));
        }
        line.setLineData(chartPoints);
        chartLines.add(line);
        chart.setLinesData(chartLines);
        // Sets the display window to the candle count so the whole history fits on screen.
        chart.initDisplayNumber(candles.size()).refresh();
    }

    public KThumbnailLineView setKLineColor(int lineColor) {
        this.lineColor = lineColor;
        chart.setKLineColor(lineColor);
        return this;
    }

    public KThumbnailLineView setKLinePaintStrokeWidth(float width) {
        chart.setKLinePaintStrokeWidth(width);
        return this;
    }

}
