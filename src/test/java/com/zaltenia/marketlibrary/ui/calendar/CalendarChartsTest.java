/*
 * Renders FinanceLineChartView with two three-point series under Robolectric and checks the
 * FinanceLinesChart inside it. It covers the value range, the switch to bars that start at zero,
 * the number text, and a long press that selects a period and shows the info view. The chart and
 * info view are looked up by id only after the outer view has been measured, laid out and drawn.
 */
package com.zaltenia.marketlibrary.ui.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.zaltenia.marketlibrary.R;
import com.zaltenia.marketlibrary.ui.calendar.chart.FinanceLinesChart;
import com.zaltenia.marketlibrary.ui.calendar.chart.LongPressInfoView;
import com.zaltenia.marketlibrary.ui.calendar.entity.CalendarChartDataEntity;
import com.zaltenia.marketlibrary.ui.calendar.entity.CalendarChartListEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Economic-calendar charts: the value scale around the two series, and a long press that reports
 * the chosen period to the floating info view.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarChartsTest {

    /**
     * Builds one series with evenly spaced dates, the given values and a % unit.
     */
    private static CalendarChartListEntity series(String title, double... values) {
        List<CalendarChartDataEntity> points = new ArrayList<>();
        for (int i = 0; i < values.length; i++) {
            CalendarChartDataEntity point = new CalendarChartDataEntity();
            point.setDate(1700000000L + i * 2592000L);
            point.setValue(values[i]);
            points.add(point);
        }
        CalendarChartListEntity entity = new CalendarChartListEntity();
        entity.setTitle(title);
        entity.setDataList(points);
        entity.setUnit("%");
        return entity;
    }

    /**
     * Width is fixed at 400 while height may grow up to 600, and the bitmap takes the measured
     * height so the whole view is drawn.
     */
    private static void draw(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 400, view.getMeasuredHeight());
        view.draw(new Canvas(Bitmap.createBitmap(400, view.getMeasuredHeight(), Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void scaleCoversBothSeriesWithMarginAndBarsStartAtZero() {
        FinanceLineChartView view = new FinanceLineChartView(RuntimeEnvironment.getApplication());
        view.setTrendData(Arrays.asList(series("公布值", 2, 3, 4), series("预期值", 2.5, 3.5, 6)));
        draw(view);
        FinanceLinesChart chart = view.findViewById(R.id.view_calendar_chart);
        // Values span 2 to 6 across both series. A margin of 0.4 on each side, a tenth of the span
        // of 4, gives 1.6 to 6.4.
        double[] range = chart.valueRange();
        assertEquals(2 - 0.4, range[0], 1e-9);
        assertEquals(6 + 0.4, range[1], 1e-9);
        // All three periods fit on screen.
        assertEquals(3, chart.getVisibleCount());

        // With the main line drawn as bars, the lower bound drops to 0 so that bars rise from
        // zero.
        view.mainLineIsRec(true);
        assertEquals(0, chart.valueRange()[0], 1e-9);
        // Trailing zeros are dropped: 2.50 prints as 2.5 and 3.0 as 3.
        assertEquals("2.5", FinanceLinesChart.formatValue(2.50));
        assertEquals("3", FinanceLinesChart.formatValue(3.0));
    }

    @Test
    public void valuesHalfwayAtTheThirdDecimalRoundUp() {
        // The double nearest 1.005 lies just below it, yet the expected text is 1.01.
        assertEquals("1.01", FinanceLinesChart.formatValue(1.005));
    }

    @Test
    public void longPressShowsThePeriodInTheInfoView() {
        FinanceLineChartView view = new FinanceLineChartView(RuntimeEnvironment.getApplication());
        view.setTrendData(Arrays.asList(series("公布值", 2, 3, 4), series("预期值", 2.5, 3.5, 6)));
        draw(view);
        FinanceLinesChart chart = view.findViewById(R.id.view_calendar_chart);
        // xFor(1) gives the x of the middle period, so selecting there picks index 1 and puts the
        // chart into its pressed state.
        chart.select(chart.xFor(1));
        assertTrue(chart.isPressing());
        assertEquals(1, chart.getSelectedIndex());
        LongPressInfoView info = view.findViewById(R.id.view_press_info);
        assertEquals(View.VISIBLE, info.getVisibility());
        // Drawing again while a selection is active runs the pressed-state painting; the only
        // check is that it completes.
        draw(view);
    }
}
