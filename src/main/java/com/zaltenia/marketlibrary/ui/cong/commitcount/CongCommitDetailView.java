/*
 * Shows a list of commit entities as one line on a CongCommitLineChart inflated from a layout,
 * copying this view's colors to the chart and rebuilding and redrawing the series on each setData
 * call. Set the title before the data, because the title is read only while the series is built.
 */
package com.zaltenia.marketlibrary.ui.cong.commitcount;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.zaltenia.marketlibrary.R;
import com.zaltenia.marketlibrary.chart.type.ChartMode;
import com.zaltenia.marketlibrary.chart.data.ChartEntries;
import com.zaltenia.marketlibrary.chart.data.ChartLine;
import com.zaltenia.marketlibrary.chart.data.ChartPoint;
import com.zaltenia.marketlibrary.model.cong.CongCommitLineEntity;
import com.zaltenia.marketlibrary.ui.base.BaseChartView;
import com.zaltenia.marketlibrary.util.ChartHelper;
import com.zaltenia.marketlibrary.util.ChartItemFactory;
import com.zaltenia.marketlibrary.util.MarketViewAttrs;
import com.zaltenia.marketlibrary.util.ViewStyler;

import java.util.ArrayList;
import java.util.List;

public class CongCommitDetailView extends BaseChartView {

    private CongCommitLineChart lineChart;
    /**
     * Last list given to setData, stored even when it is null; getDataSize reads it.
     */
    private List<CongCommitLineEntity> entities;
    private String title;

    public CongCommitDetailView(Context context) {
        this(context, null);
    }

    public CongCommitDetailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CongCommitDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_cong_commit_count, this);
        lineChart = (CongCommitLineChart) findViewById(R.id.view_line);
        setChartViewAttrs(this);
        // Queued on the view's message queue, so the colors are copied to the chart after the
        // constructor returns rather than during it.
        post(this::configureChart);
    }

    /**
     * Turns each entity into a point of its value and date, in list order, all inside one line
     * labelled with the title (empty when unset) and drawn in labelColor. Null input gives null so
     * setData can skip the chart; an empty list still gives one line with no points.
     */
    private List<ChartLine<ChartPoint>> buildSeries(List<CongCommitLineEntity> data) {
        if (data == null) {
            return null;
        }
        List<ChartLine<ChartPoint>> entries = new ArrayList<>();
        ChartEntries<ChartPoint> chartEntries = new ChartEntries<>();
        for (CongCommitLineEntity entity : data) {
            chartEntries.add(new ChartPoint(entity.getValue(), entity.getDate()));
        }
        chartEntries = ChartItemFactory.prepareEntries(chartEntries, false);
        entries.add(ChartItemFactory.createLine(chartEntries, this.title == null ? "" : title, labelColor));
        return entries;
    }

    public int getDataSize() {
        return entities == null ? 0 : entities.size();
    }

    public void configureChart() {
        lineChart.setAreaLineColor(areaLineColor)
                .setLabelColor(labelColor).setLabelSize(labelSize)
                .setDividerColor(dividerColor)
                .setLowerLinePaintColor(lowerLinePaintColor)
                .setLowerShadowBackground(lowerShadowBackground);
    }

    public CongCommitDetailView setData(List<CongCommitLineEntity> data) {
        this.entities = data;
        List<ChartLine<ChartPoint>> chartLines = buildSeries(data);
        // Null data leaves the chart showing whatever it drew before, although entities is now
        // null.
        if (chartLines == null) {
            return this;
        }
        // Divider count and Y scale count both follow the entity count, so five entities give five
        // of each.
        lineChart.setDividerCount(getDataSize())
                .setYScaleCount(getDataSize(), true)
                .applyDefaults()
                .setChartMode(ChartMode.MULTI_LINE)
                .setAreaLineWidth(2)
                .setUpperLineWidth(2)
                .setLowerLineWidth(2);
        // Lines are handed over and the helper is run before redraw, so the redrawn frame shows
        // the new series.
        lineChart.setLinesData(chartLines);
        ChartHelper.configure(lineChart);
        lineChart.redraw();
        return this;
    }

    public void setMarketAppearance(int appearance) {
        // Builds attributes for the given appearance from the context and applies them to this
        // view, passing null as the second argument.
        ViewStyler.applyAppearance(this, null, MarketViewAttrs.from(getContext(), appearance));
    }

    /**
     * Takes effect only at the next setData, because buildSeries is the only reader of this field.
     */
    public CongCommitDetailView setTitle(String title) {
        this.title = title;
        return this;
    }

}
