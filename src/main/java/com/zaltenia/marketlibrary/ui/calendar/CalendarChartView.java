/*
 * Draws two or more series on a TrendChart beneath a CalendarTopInofView header that shows the
 * first series' date range and the titles and colours of the series. Construction inflates the
 * layout into this view, looks up both children once and gives the chart an empty series list with
 * 50-point display counts. A setTrendData overload then replaces the series, sizes the display
 * counts to the first series and fills the header. Colours live in fields inherited from
 * BaseCalendarChartView: applyChartStyle pushes them to the chart, and setMarketAppearance
 * refreshes them and reapplies them to both children.
 */
package com.zaltenia.marketlibrary.ui.calendar;

import android.content.Context;
import android.support.annotation.Keep;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.zaltenia.marketlibrary.R;
import com.zaltenia.marketlibrary.util.DateFormatter;
import com.zaltenia.marketlibrary.ui.calendar.chart.CalendarTopInofView;
import com.zaltenia.marketlibrary.ui.calendar.chart.TrendChart;
import com.zaltenia.marketlibrary.ui.calendar.entity.CalendarChartDataEntity;
import com.zaltenia.marketlibrary.ui.calendar.entity.CalendarChartListEntity;
import com.zaltenia.marketlibrary.ui.calendar.entity.CalendarChartSeries;

import java.util.ArrayList;
import java.util.List;

public class CalendarChartView extends BaseCalendarChartView implements View.OnClickListener {

    private TrendChart chartView;
    private CalendarTopInofView topInfoView;

    public CalendarChartView(Context context) {
        // Every constructor leads into the three-argument one, so initView runs once whichever
        // constructor is used.
        this(context, null);
    }

    public CalendarChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalendarChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initView runs after super returns, so anything the base class sets up, including the
        // colour fields that applyChartStyle reads, is in place first.
        initView();
    }

    private void initView() {
        // Passing this as the root attaches the inflated children to this view, which is why
        // findViewById on this view finds them.
        LayoutInflater.from(getContext()).inflate(R.layout.view_calendar_chart, this);
        chartView = (TrendChart) findViewById(R.id.view_calendar_chart);

        topInfoView = (CalendarTopInofView) findViewById(R.id.view_calendar_chart_top);
        List<CalendarChartSeries<CalendarChartDataEntity>> allLines = new ArrayList<>();
        // Gives the chart an empty list of series rather than none before any data arrives.
        chartView.setLinesData(allLines);

        // Until data arrives, display, maximum and minimum counts are all 50, the grid has 8
        // latitude lines and 0 longitude lines, and drawing starts at index 0.
        chartView.setDisplayFrom(0)
                .setDisplayNumber(50)
                .setMaxDisplayNumber(50)
                .setMinDisplayNumber(50)
                .setLatitudeNum(8)
                .setLongitudeNum(0);
        applyChartStyle();
    }

    @Keep
    public void setTrendData(List<List<CalendarChartDataEntity>> allLines, String dateTitle, String preDateTitle) {
        if (allLines == null || allLines.size() < 2) {
            return;
        }

        List<CalendarChartSeries<CalendarChartDataEntity>> allData = new ArrayList<>();
        long startTime = 0;
        long endTime = 0;
        for (int i = 0; i < allLines.size(); i++) {
            CalendarChartSeries<CalendarChartDataEntity> entityLine = new CalendarChartSeries<>();
            entityLine.setLineData(allLines.get(i));
            entityLine.setLineWidth(0.5f);
            // Only index 0 gets dateTitle and firstLineColor; every later list, a third or fourth
            // included, gets preDateTitle and secondLineColor.
            if (i == 0) {
                entityLine.setTitle(dateTitle);
                entityLine.setLineColor(firstLineColor);
                // the first line supplies the date range shown in the header
                for (int j = 0; j < allLines.get(i).size(); j++) {
                    // For an empty first list the loop body never runs, so startTime and endTime
                    // stay 0; otherwise they take the dates of its first and last entries.
                    startTime = allLines.get(i).get(0).date;
                    endTime = allLines.get(i).get(allLines.get(i).size() - 1).date;
                }
            } else {
                entityLine.setTitle(preDateTitle);
                entityLine.setLineColor(secondLineColor);
            }
            allData.add(entityLine);
        }

        chartView.setLinesData(allData);

        // The counts come from the first list alone: with 30 points, display, maximum and minimum
        // all become 30 and drawing starts at index 0, whatever the lengths of the other lists.
        chartView.setDisplayFrom(0)
                .setDisplayNumber((int) (allLines.get(0).size()))
                .setMaxDisplayNumber((int) (allLines.get(0).size()))
                .setMinDisplayNumber((int) (allLines.get(0).size()))
                .setLatitudeNum(8)
                .setLongitudeNum(0);

        // Styles are reapplied before postInvalidate schedules the redraw, and postInvalidate may
        // be called from a thread other than the UI thread.
        applyChartStyle();
        chartView.postInvalidate();

        // The header shows the range as yyyy-MM-dd strings built from startTime and endTime.
        String start = DateFormatter.formatDate("yyyy-MM-dd", startTime);
        String end = DateFormatter.formatDate("yyyy-MM-dd", endTime);
        // Header colours are set on every call so the header signs match the lines: the first uses
        // firstLineColor and the second secondLineColor.
        topInfoView.setTopInfo(start, end, dateTitle, preDateTitle);
        topInfoView.setSignTextColor(topInfoSignColor);
        topInfoView.setDateTextColor(topInfoDateColor);
        topInfoView.setSignRealChartColror(firstLineColor);
        topInfoView.setSignPreChartColror(secondLineColor);
    }

    /**
     * Follows the same steps as the list-of-lists overload, but each CalendarChartListEntity
     * supplies its own title; null or fewer than two entries return at once without changing
     * anything.
     */
    @Keep
    public void setTrendData(List<CalendarChartListEntity> allLines) {
        if (allLines == null || allLines.size() < 2) {
            return;
        }

        List<CalendarChartSeries<CalendarChartDataEntity>> allData = new ArrayList<>();
        long startTime = 0;
        long endTime = 0;
        for (int i = 0; i < allLines.size(); i++) {
            CalendarChartSeries<CalendarChartDataEntity> entityLine = new CalendarChartSeries<>();
            entityLine.setLineData(allLines.get(i).getDataList());
            entityLine.setLineWidth(0.5f);
            if (i == 0) {
                entityLine.setTitle(allLines.get(i).getTitle());
                entityLine.setLineColor(firstLineColor);
                // the first line supplies the date range shown in the header
                for (int j = 0; j < allLines.get(i).getDataList().size(); j++) {
                    // Entries from getDataList are cast to CalendarChartDataEntity to read date,
                    // so a list that holds another type throws ClassCastException here.
                    startTime = ((CalendarChartDataEntity) allLines.get(i).getDataList().get(0)).date;
                    endTime = ((CalendarChartDataEntity) allLines.get(i).getDataList()
                            .get(allLines.get(i).getDataList().size() - 1)).date;
                }
            } else {
                entityLine.setTitle(allLines.get(i).getTitle());   //前值title
                entityLine.setLineColor(secondLineColor);
            }
            allData.add(entityLine);
        }

        chartView.setLinesData(allData);

        chartView.setDisplayFrom(0)
                .setDisplayNumber((int) (allLines.get(0).getDataList().size()))
                .setMaxDisplayNumber((int) (allLines.get(0).getDataList().size()))
                .setMinDisplayNumber((int) (allLines.get(0).getDataList().size()))
                .setLatitudeNum(8)
                .setLongitudeNum(0);

        applyChartStyle();
        chartView.postInvalidate();

        String start = DateFormatter.formatDate("yyyy-MM-dd", startTime);
        String end = DateFormatter.formatDate("yyyy-MM-dd", endTime);
        // Only this overload sets the chart unit, taken from the first entry; the other overload
        // never calls setUnit.
        chartView.setUnit(allLines.get(0).unit);
        // Header titles come from entries 0 and 1 only; titles of any further entries are given
        // only to their series.
        topInfoView.setTopInfo(start, end, allLines.get(0).title, allLines.get(1).title);
        topInfoView.setSignTextColor(topInfoSignColor);
        topInfoView.setDateTextColor(topInfoDateColor);
        topInfoView.setSignRealChartColror(firstLineColor);
        topInfoView.setSignPreChartColror(secondLineColor);
    }

    /**
     * Hands the count to the chart's setSignPointNum and then redraws; the chained call depends on
     * that setter returning the chart.
     */
    public void setChartTitleNum(int signPointNum) {
        chartView.setSignPointNum(signPointNum).postInvalidate();
    }

    /**
     * Re-reads the colours from a style and pushes them to the chart and the header.
     */
    @Override
    public void setMarketAppearance(int attrsId) {
        // super must run first so the inherited colour fields hold the new style before they are
        // pushed to the chart and the header.
        super.setMarketAppearance(attrsId);
        applyChartStyle();
        topInfoView.setSignTextColor(topInfoSignColor);
        topInfoView.setDateTextColor(topInfoDateColor);
        topInfoView.setSignRealChartColror(firstLineColor);
        topInfoView.setSignPreChartColror(secondLineColor);
        chartView.postInvalidate();
    }

    @Override
    public void onClick(View view) {
    }

    // pushes the colours read by BaseCalendarChartView onto the chart
    private void applyChartStyle() {
        // Only the chart is styled here; setTrendData and setMarketAppearance pass the header
        // colours to topInfoView separately, so a new header colour has to be added in both.
        chartView.setChartBackgroundColor(backgroundColor)
                .setFormLineColor(formLineColor)
                .setShadowChange1Color(shadowChange1Color)
                .setShadowChange2Color(shadowChange2Color)
                .setImaginaryLineColor(imaginaryLineColor)
                .setInfoBackgroundColor(infoBackgroundColor)
                .setInfoSignColor(infoSignColor)
                .setInfoDateColor(infoDateColor)
                .setVerticalCircle1Color(verticalCircle1Color)
                .setVerticalCircle2Color(verticalCircle2Color)
                .setVerticalCircle3Color(verticalCircle3Color)
                .setVerticalLineAreaColor(verticalLineAreaColor)
                .setInfoOutFrameColor(infoOutFrameColor)
                .setAxisTextColor(axisTextColor);
    }
}
