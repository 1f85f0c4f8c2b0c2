/*
 * Combines a line chart, a header and a long-press popup into one view that plots two or more
 * series of calendar data. Construction inflates the layout, seeds the chart with an empty series
 * list and a 50-point window, and routes long presses to the popup through
 * LongPressCallbackAdapter. setTrendData turns the input lists into coloured series, sizes the
 * chart window to the first list, and fills the header with its date range and titles.
 * applyChartSettings copies the inherited colours into the chart, and setMarketAppearance reloads
 * and reapplies them.
 */
package com.zaltenia.marketlibrary.ui.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.zaltenia.marketlibrary.R;
import com.zaltenia.marketlibrary.ui.calendar.chart.FinanceLinesChart;
import com.zaltenia.marketlibrary.ui.calendar.chart.LineChartTopInfoView;
import com.zaltenia.marketlibrary.ui.calendar.chart.LongPressInfoView;
import com.zaltenia.marketlibrary.ui.calendar.entity.CalendarChartDataEntity;
import com.zaltenia.marketlibrary.ui.calendar.entity.CalendarChartListEntity;
import com.zaltenia.marketlibrary.ui.calendar.entity.ChartSeries;
import com.zaltenia.marketlibrary.util.DateFormatter;

import java.util.ArrayList;
import java.util.List;

public class FinanceLineChartView extends BaseCalendarChartView implements View.OnClickListener {

    private FinanceLinesChart chart;
    /**
     * Package-private so that LongPressCallbackAdapter, in the same package, can fill, show and
     * hide it.
     */
    LongPressInfoView pressInfoView;
    private LineChartTopInfoView topInfoView;


    public FinanceLineChartView(Context context) {
        this(context, null);
    }

    public FinanceLineChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflating into this layout must come first, because the three children are looked up from it
     * and applyChartCount dereferences chart. The colours are already loaded, since the base
     * constructor ran before this.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_finance_line_chart, this);
        chart = findViewById(R.id.view_calendar_chart);
        topInfoView = findViewById(R.id.view_calendar_chart_top);
        pressInfoView = findViewById(R.id.view_press_info);

        ArrayList<ChartSeries<CalendarChartDataEntity>> dataSets = new ArrayList<>();
        chart.setLinesData(dataSets);
        applyChartCount(50);
        chart.setChartLongPressCallback(new LongPressCallbackAdapter(this));
    }

    public FinanceLineChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * The display, maximum and minimum counts all get the same value, and the window starts at 0
     * with offset 0, so the whole series of count points is laid out at once across 8 grid lines.
     * The colours are reapplied afterwards.
     */
    private void applyChartCount(int count) {
        chart
                .setDisplayFrom(0)
                .setDisplayNumber(count)
                .setMaxDisplayNumber(count)
                .setMinDisplayNumber(count)
                .setGridLineCount(8)
                .setDisplayOffset(0);

        applyChartSettings();
    }

    private void applyChartSettings() {
        chart.setFormLineColor(formLineColor)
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


    @Override
    public void invalidate() {
        super.invalidate();
        chart.postInvalidate();
    }


    /**
     * Needs at least two lists, otherwise nothing changes. Item 0 becomes a series in
     * firstLineColor and every later item a series in secondLineColor, all with line width 0.5.
     * For lists of 30, 30 and 20 points, three series are drawn and the window is 30 points wide,
     * because only the first list's size is used.
     */
    public void setTrendData(List<CalendarChartListEntity> datasDrawList) {
        if (datasDrawList == null || datasDrawList.size() < 2)
            return;

        List<ChartSeries<CalendarChartDataEntity>> dataSets = new ArrayList<>();

        long starDate = 0;
        long endDate = 0;
        for (int i = 0; i < datasDrawList.size(); i++) {
            ChartSeries<CalendarChartDataEntity> tmpSet = new ChartSeries<>();
            tmpSet.setItems(datasDrawList.get(i).getDataList());
            tmpSet.setLineWidth(0.5f);

            if (i == 0) {
                tmpSet.setTitle(datasDrawList.get(i).getTitle());
                tmpSet.setIndex(firstLineColor);
                // The start and end dates come from the first and last items of the first list.
                // When that list is empty the loop body never runs, so both dates stay 0.
                for (int j = 0; j < datasDrawList.get(i).getDataList().size(); j++) {
                    starDate = datasDrawList.get(i).getDataList().get(0).date;
                    endDate = datasDrawList.get(i).getDataList().get(datasDrawList.get(i).getDataList().size() - 1).date;
                }
            } else {
                tmpSet.setTitle(datasDrawList.get(i).getTitle());
                tmpSet.setIndex(secondLineColor);
            }

            dataSets.add(tmpSet);
        }
        chart.setLinesData(dataSets);
        applyChartCount(datasDrawList.get(0).getDataList().size());
        chart.postInvalidate();

        // The header shows only the first two titles and the first entry's unit. Series after
        // index 1 are drawn but are not named there.
        updateTopInfo(starDate, endDate, datasDrawList.get(0).title, datasDrawList.get(1).title, datasDrawList.get(0).unit);
    }

    /**
     * Follows the same flow as the other overload, except that the titles come from the arguments
     * and the unit passed on is empty.
     */
    public void setTrendData(List<List<CalendarChartDataEntity>> datasDrawList, String firstTitle, String secondTitle) {
        if (datasDrawList == null || datasDrawList.size() < 2)
            return;

        List<ChartSeries<CalendarChartDataEntity>> dataSets = new ArrayList<>();

        long starDate = 0;
        long endDate = 0;
        for (int i = 0; i < datasDrawList.size(); i++) {
            ChartSeries<CalendarChartDataEntity> tmpSet = new ChartSeries<>();
            tmpSet.setItems(datasDrawList.get(i));
            tmpSet.setLineWidth(0.5f);

            if (i == 0) {
                tmpSet.setTitle(firstTitle);
                tmpSet.setIndex(firstLineColor);
                for (int j = 0; j < datasDrawList.get(i).size(); j++) {
                    starDate = datasDrawList.get(i).get(0).date;
                    endDate = datasDrawList.get(i).get(datasDrawList.get(i).size() - 1).date;
                }
            } else {
                tmpSet.setTitle(secondTitle);
                tmpSet.setIndex(secondLineColor);
            }

            dataSets.add(tmpSet);
        }
        chart.setLinesData(dataSets);
        applyChartCount(datasDrawList.get(0).size());
        chart.postInvalidate();

        updateTopInfo(starDate, endDate, firstTitle, secondTitle, "");
    }

    /**
     * Both dates are formatted with the yyyy-MM-dd pattern. The header's two signs take the first
     * and second line colours so that they match the series they label.
     */
    private void updateTopInfo(long starDate, long endDate, String title1, String title2, String unit) {
        String startDate = DateFormatter.format("yyyy-MM-dd", starDate);
        String endDate1 = DateFormatter.format("yyyy-MM-dd", endDate);
        this.chart.setUnit(unit);
        topInfoView.setInfoTexts(startDate, endDate1, title1, title2);
        topInfoView.setSignTextColor(topInfoSignColor);
        topInfoView.setDateTextColor(topInfoDateColor);
        topInfoView.setSignRealChartColror(firstLineColor);
        topInfoView.setSignPreChartColror(secondLineColor);
    }

    /**
     * Each of these setters forwards one option to the chart and returns this, so calls can be
     * chained before or after setTrendData.
     */
    public FinanceLineChartView mainLineIsRec(boolean rec) {
        chart.mainLineIsRec(rec);
        return this;
    }

    public FinanceLineChartView negativeDirection(boolean value) {
        chart.negativeDirection(value);
        return this;
    }

    public FinanceLineChartView secondLineCubic(boolean isCubic) {

        chart.secondLineCubic(isCubic);
        return this;
    }

    public FinanceLineChartView touchUpDismissInfoView(boolean dismiss) {
        this.chart.touchUpDismissInfoView(dismiss);
        return this;
    }

    public FinanceLineChartView setChartTitleNum(int num) {
        // This is the only setter in this class that also posts a repaint; the others leave that
        // to the caller.
        chart.setChartTitleNum(num).postInvalidate();
        return this;
    }

    public FinanceLineChartView setLineSmoothness(float value) {
        chart.setLineSmoothness(value);
        return this;
    }

    /**
     * Re-reads the colours from a style and pushes them to the chart and the header.
     */
    @Override
    public void setMarketAppearance(int attrsId) {
        // super fills the fields first, so the pushes that follow use the new colours. Series that
        // already exist keep the colour ints that setTrendData passed to setIndex, because nothing
        // here gives them the new values.
        super.setMarketAppearance(attrsId);
        applyChartSettings();
        chart.setChartBackgroundColor(backgroundColor);
        topInfoView.setSignTextColor(topInfoSignColor);
        topInfoView.setDateTextColor(topInfoDateColor);
        topInfoView.setSignRealChartColror(firstLineColor);
        topInfoView.setSignPreChartColror(secondLineColor);
        chart.postInvalidate();
    }

    @Override
    public void onClick(View v) {

    }
}
