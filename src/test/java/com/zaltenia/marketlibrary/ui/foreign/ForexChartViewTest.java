/*
 * Builds ForexDetailChartView on an AppCompat-themed context and loads synthetic daily candles
 * with flat indicator data. It draws the view once for each of the four chart types, then puts an
 * older page in front. The indicators helper is called before each load with the same count as the
 * candles being loaded. MarketContext is initialised in setUp before any view is created.
 */
package com.zaltenia.marketlibrary.ui.foreign;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.zaltenia.marketlibrary.MarketContext;
import com.zaltenia.marketlibrary.R;
import com.zaltenia.marketlibrary.chart.ForexChart;
import com.zaltenia.marketlibrary.chart.data.ChartDataPoint;
import com.zaltenia.marketlibrary.chart.data.ChartEntries;
import com.zaltenia.marketlibrary.chart.data.ChartPoint;
import com.zaltenia.marketlibrary.chart.entity.MACDEntity;
import com.zaltenia.marketlibrary.model.forex.ForexKLineEntity;
import com.zaltenia.marketlibrary.ui.foreign.detail.ForexDetailChartView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The forex K-line view draws loaded candles in each of its four styles, and a page of older
 * candles is put in front of the shown ones together with its share of the indicators.
 */
@RunWith(RobolectricTestRunner.class)
public class ForexChartViewTest {

    private Context context;

    @Before
    public void setUp() {
        MarketContext.getInstance().init(RuntimeEnvironment.getApplication());
        // Views are built on this themed wrapper rather than on the bare application.
        context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_AppCompat_Light_NoActionBar);
    }

    /**
     * Each candle is one day after the previous one and opens 0.001 higher, with bodies
     * alternating up and down by 0.002. High and low sit 0.001 outside the body, and every moving
     * average equals the close.
     */
    private static List<ForexKLineEntity> candles(int count, long start) {
        List<ForexKLineEntity> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            ForexKLineEntity e = new ForexKLineEntity();
            e.timeStamp = start + i * 86400L;
            e.openPx = 1.10 + i * 0.001;
            e.closePx = e.openPx + (i % 2 == 0 ? 0.002 : -0.002);
            e.highPx = Math.max(e.openPx, e.closePx) + 0.001;
            e.lowPx = Math.min(e.openPx, e.closePx) - 0.001;
            e.ma5 = e.ma10 = e.ma20 = e.closePx;
            list.add(e);
        }
        return list;
    }

    /**
     * Gives each indicator count points. Three flat lines at 50, 51 and 52 are shared by the KDJ,
     * RSI and line-type data, and the MACD entities are all identical.
     */
    private static void indicators(ForexChartView view, int count) {
        List<ChartDataPoint> macd = new ArrayList<>();
        List<ChartEntries<ChartPoint>> lines = new ArrayList<>();
        for (int l = 0; l < 3; l++) {
            ChartEntries<ChartPoint> points = new ChartEntries<>();
            for (int i = 0; i < count; i++) {
                points.add(new ChartPoint(50f + l, i));
            }
            lines.add(points);
        }
        for (int i = 0; i < count; i++) {
            macd.add(new MACDEntity(0.1, 0.2, 0.1, i));
        }
        view.setMacdData(macd);
        view.setKdjData(lines);
        view.setRsiData(lines);
        view.setLineTypeData(lines);
    }

    private static void draw(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 480, view.getMeasuredHeight());
        view.draw(new Canvas(Bitmap.createBitmap(480, Math.max(view.getMeasuredHeight(), 1), Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void candlesAreDrawnInEveryStyleAndOlderPagesGoInFront() {
        ForexDetailChartView view = new ForexDetailChartView(context);
        // Drains the tasks the view's construction queued on the main looper before any data
        // arrives.
        ShadowLooper.idleMainLooper();
        List<ForexKLineEntity> newest = candles(60, 1700000000L);
        indicators(view, 60);
        view.onKLinesLoaded(newest);
        ForexChart chart = view.getChart();
        // The stick count after the first load is the baseline for measuring what the older page
        // adds.
        int shown = chart.getStickData().size();
        // Types 0 to 3 are drawn in turn; the last one set is 3, which the next assertion shows
        // equals TYPE_LINE.
        for (int type = 0; type < 4; type++) {
            chart.setForxChartType(type);
            draw(view);
        }
        assertEquals(ForexChart.TYPE_LINE, chart.getForexChartType());

        // Twenty days ending the day before the first of the newest candles.
        List<ForexKLineEntity> older = candles(20, 1700000000L - 20 * 86400L);
        List<ForexKLineEntity> all = new ArrayList<>(older);
        all.addAll(newest);
        // the presenter hands over the older page's share of the indicators first
        indicators(view, 20);
        // Receives the older page and the full merged list, with older candles first.
        view.onMoreKLinesLoaded(older, all);
        draw(view);
        // The older page adds exactly 20 sticks to the first load's count.
        assertEquals(shown + 20, chart.getStickData().size());
    }
}
