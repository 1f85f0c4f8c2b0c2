/*
 * Checks how slip charts turn data into a vertical scale and a visible window, for candles, for
 * the intraday area chart around a reference price, and for MACD bars. laidOut gives each chart a
 * fixed 400 by 300 size first. Each test then sets data, display count and range before
 * refreshLayout, and only after that reads the scale, titles and pixel mapping.
 */
package com.zaltenia.marketlibrary.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.zaltenia.marketlibrary.chart.data.CandleEntry;
import com.zaltenia.marketlibrary.chart.data.ChartDataPoint;
import com.zaltenia.marketlibrary.chart.data.ChartEntries;
import com.zaltenia.marketlibrary.chart.data.ChartLine;
import com.zaltenia.marketlibrary.chart.data.ChartPoint;
import com.zaltenia.marketlibrary.chart.entity.MACDEntity;
import com.zaltenia.marketlibrary.chart.mode.ChartMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SlipChartScaleTest {

    /**
     * Returns the same view, so construction and layout fit in one expression.
     */
    private static <T extends View> T laidOut(T view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 300);
        return view;
    }

    @Test
    public void candlesArePaddedAndTheNewestWindowSetsTheScale() {
        MASlipCandleStickChart chart = laidOut(new MASlipCandleStickChart(RuntimeEnvironment.getApplication(), null));
        List<ChartDataPoint> candles = new ArrayList<>();
        for (int i = 0; i < 100; i++) {
            // Highs climb from 11 to 110 while lows stay at 9, so the newest candles set the
            // maximum.
            candles.add(new CandleEntry(10, 11 + i, 9, 10.5, 1600000000L + i * 86400L));
        }
        chart.setStickData(new ChartEntries<>(candles));
        chart.setDisplayNumber(40);
        chart.setDisplayRange(candles.size(), false);
        chart.setLatitudeNum(3);
        chart.refreshLayout();

        // The 100 candles report as 220 entries, so the data size includes padding beyond the
        // supplied candles, and the 40-wide window starts at 120.
        assertEquals(220, chart.getDataSize());
        assertEquals(120, chart.getDisplayFrom());
        // highs 71..110 and lows 9 with 5% margin on each side, and a line and a half of text above
        assertEquals(chart.chartBounds.getDataTop() + chart.getTextHeight(chart.textPaint) * 1.5f,
                chart.valueToY(110 + 101 * 0.05f), 0.05);
        // The span is 110 − 9 = 101, so the 5% margin is 5.05 and the minimum comes out as 3.95.
        assertEquals(9 - 101 * 0.05, chart.getMinValue(), 1e-3);
        // Three latitude lines give four titles.
        assertEquals(4, chart.getLatitudeTitles().size());
        // Larger values sit higher on screen, so their y is smaller.
        assertTrue(chart.valueToY(chart.getMaxValue()) < chart.valueToY(chart.getMinValue()));
        // x 399, the right edge of the 400-wide view, selects the last displayed index.
        assertEquals(chart.getDisplayTo(), chart.getSelectedIndex(399));
    }

    @Test
    public void trendScaleIsSymmetricAroundThePreviousClose() {
        SlipAreaChart chart = laidOut(new SlipAreaChart(RuntimeEnvironment.getApplication(), null));
        ChartEntries<ChartPoint> points = new ChartEntries<>(Arrays.asList(
                new ChartPoint(10.2f, 1), new ChartPoint(9.7f, 2), new ChartPoint(-999999f, 0)));
        chart.setLinesData(Arrays.asList(new ChartLine<>(points, "TREND", 0)));
        chart.setReferencePrice(10).chartMode(ChartMode.TREND).latitudeNum(2).displayNumber(3).maxPointNum(3);
        chart.refreshLayout();

        // The farthest point from the reference 10 is 9.7, which is 0.3 away (10.2 is only 0.2
        // away). So the scale spans 10 ± 0.3, shown as ±3.00%.
        assertEquals(10.3f, chart.getMaxValue(), 1e-4);
        assertEquals(9.7f, chart.getMinValue(), 1e-4);
        assertEquals(Arrays.asList("-3.00%", "0.00%", "+3.00%"), chart.getLatitudeTitlesRate());
    }

    @Test
    public void macdScaleSkipsAnEmptyBarBesideARealDiff() {
        MACDChart chart = laidOut(new MACDChart(RuntimeEnvironment.getApplication(), null));
        // The first entity holds the gap marker in two values beside a real 0.5. The minimum comes
        // out as 0 rather than near -999999, so gap values stay out of the scale.
        List<ChartDataPoint> points = Arrays.asList(
                new MACDEntity(-999999, 0.5, -999999, 1600000000L),
                new MACDEntity(0.2, 0.4, 0.4, 1600086400L));
        chart.setStickData(new ChartEntries<>(points));
        chart.setDisplayNumber(2);
        chart.setDisplayRange(points.size(), false);
        chart.refreshLayout();

        assertEquals(0, chart.getMinValue(), 1e-6);
    }
}
