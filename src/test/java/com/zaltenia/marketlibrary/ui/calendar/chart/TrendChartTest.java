/*
 * Drives the TrendChart inside CalendarChartView with two three-point series that include negative
 * values. The first test builds the axes, draws each layer onto a bitmap canvas, then presses and
 * lifts a finger. The second narrows the display to the last two periods and uses a Canvas
 * subclass to capture the cursor's rectangle, then compares its centre with the finger. Both tests
 * measure and lay out the outer view before finding the chart by id, and call initAxisY before
 * drawing.
 */
package com.zaltenia.marketlibrary.ui.calendar.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.zaltenia.marketlibrary.R;
import com.zaltenia.marketlibrary.ui.calendar.CalendarChartView;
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
 * The economic-calendar trend chart of CalendarChartView: its value axis around the two periods
 * and the selection that follows the finger.
 */
@RunWith(RobolectricTestRunner.class)
public class TrendChartTest {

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

    @Test
    public void trendChartScalesTheTwoPeriodsAndFollowsTheFinger() {
        CalendarChartView view = new CalendarChartView(RuntimeEnvironment.getApplication());
        // The night style and the title count are applied before measuring and layout.
        view.setMarketAppearance(R.style.CalendarChart_Night);
        view.setTrendData(Arrays.asList(series("今值", 1, -1, 0.5), series("前值", 0.8, -0.2, 0.1)));
        view.setChartTitleNum(2);
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 400, view.getMeasuredHeight());
        TrendChart chart = view.findViewById(R.id.view_calendar_chart);
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));
        // the axes as the chart's base draws them: 8 values from 15% under the lowest to 20% over
        // the highest point
        chart.initAxisX();
        chart.initAxisY();
        List<String> values = chart.getLatitudeTitles();
        assertEquals(8, values.size());
        // The lowest point is -1 and the highest is 1, a span of 2, so the bottom is -1 − 0.3 =
        // -1.3 and the top is 1 + 0.4 = 1.4.
        assertEquals(-1 - 0.15 * 2, Double.parseDouble(values.get(0)), 0.01);
        assertEquals(1 + 0.2 * 2, Double.parseDouble(values.get(7)), 0.01);
        // One longitude title per period.
        assertEquals(3, chart.getLongitudeTitles().size());
        // These draw calls carry no assertions; they only have to run against the built axes.
        chart.drawGradientArea(canvas);
        chart.drawLineSeries(canvas);

        // a finger on the chart selects a period, lifting it clears the selection
        assertTrue(chart.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 390, 100, 0)));
        // While pressed, the touch point keeps the raw finger x of 390.
        assertEquals(390f, chart.getTouchPoint().x, 0f);
        // The cursor, selected point and tooltip are drawn while the finger is still down.
        chart.drawCursor(canvas);
        chart.drawSelectedPoint(canvas);
        chart.drawTooltip(canvas);
        chart.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 390, 100, 0));
        // ACTION_UP clears the touch point, so later drawing shows no selection.
        assertNull(chart.getTouchPoint());
    }

    @Test
    public void theCursorStandsUnderTheFingerWhenTheChartShowsALaterStretch() {
        CalendarChartView view = new CalendarChartView(RuntimeEnvironment.getApplication());
        view.setTrendData(Arrays.asList(series("今值", 1, -1, 0.5), series("前值", 0.8, -0.2, 0.1)));
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 400, view.getMeasuredHeight());
        TrendChart chart = view.findViewById(R.id.view_calendar_chart);
        // the chart shows the last two of the three periods; a finger on the right one
        chart.setDisplayFrom(1).setDisplayNumber(2);
        chart.initAxisY();
        // A one-element array lets the anonymous Canvas hand the captured x back out.
        float[] cursorX = new float[1];
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawRect(float left, float top, float right, float bottom, Paint paint) {
                // The last rectangle drawn is taken as the cursor, and its centre x is kept.
                cursorX[0] = (left + right) / 2;
            }
        };
        // Two shown periods share the data width, so each column is half of it.
        float columnWidth = chart.getChartArea().getDataWidth() / 2;
        // The middle of the right-hand column, which shows the third period.
        float fingerX = chart.getChartArea().getRight() - columnWidth / 2;
        chart.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fingerX, 100, 0));
        chart.drawCursor(canvas);
        // The cursor has to land within half a column of the finger, in the same column, even
        // though the shown stretch starts at period 1.
        assertEquals(fingerX, cursorX[0], columnWidth / 2);
    }
}
