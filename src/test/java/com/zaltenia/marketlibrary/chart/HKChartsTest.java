/*
 * Exercises the Hong Kong chart pieces under Robolectric. ChartDataUtils pads intraday prices and
 * volumes out to a fixed slot count. HKColoredSlipStickChart picks an axis unit from the largest
 * volume, and HKSlipAreaChart supplies its session time labels. The HK detail and full views are
 * also built with their children. The volume-axis helper lays the chart out at 400 by 120, sets
 * the data and window, and calls refreshLayout before reading the titles back.
 */
package com.zaltenia.marketlibrary.chart;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.zaltenia.marketlibrary.chart.data.ChartDataPoint;
import com.zaltenia.marketlibrary.chart.data.ChartEntries;
import com.zaltenia.marketlibrary.chart.data.ChartPoint;
import com.zaltenia.marketlibrary.chart.entity.VolumeEntry;
import com.zaltenia.marketlibrary.chart.mode.ChartMode;
import com.zaltenia.marketlibrary.model.MarketNormalEntity;
import com.zaltenia.marketlibrary.util.ChartDataUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Hong Kong quotes: a 331-minute session and volume counted in shares with 万/亿 units.
 */
@RunWith(RobolectricTestRunner.class)
public class HKChartsTest {

    @Test
    public void hongKongTrendFillsTheSessionSlotsAndMarksTheRestEmpty() {
        // Two minutes of prices; the second minute has zero volume.
        List<ChartPoint> prices = Arrays.asList(new ChartPoint(300f, 1000L, 500, 150000),
                new ChartPoint(301f, 1060L, 0, 0));
        // The two points are padded out to HK_TREND_SLOTS entries, which the next assertion shows
        // is 331.
        ChartEntries<ChartPoint> filled = ChartDataUtils.fillTrendEntries(prices, ChartDataUtils.HK_TREND_SLOTS);

        assertEquals(331, filled.size());
        assertEquals(300f, filled.get(0).getValue(), 0f);
        // a minute without volume keeps its time but is drawn as a gap
        assertEquals(-999999f, filled.get(1).getValue(), 0f);
        assertEquals(1060L, filled.get(1).getTime());
        // Every slot past the supplied data also holds the -999999 gap marker.
        assertEquals(-999999f, filled.get(330).getValue(), 0f);

        MarketNormalEntity minute = new MarketNormalEntity();
        minute.close_px = 299;
        minute.turnover_volume = 1200;
        minute.tick_at = 1000;
        List<ChartDataPoint> volumes = ChartDataUtils.buildTrendVolumeEntries(Arrays.asList(minute), 300, 331);
        assertEquals(331, volumes.size());
        // The first slot's high carries that minute's turnover volume of 1200.
        assertEquals(1200, volumes.get(0).getHigh(), 0);
    }

    /**
     * Returns the latitude titles of a volume chart that shows exactly the given sticks, one
     * minute apart. The first title is the unit and the second is the largest volume expressed in
     * that unit.
     */
    private static List<String> volumeAxis(double... volumes) {
        HKColoredSlipStickChart chart = new HKColoredSlipStickChart(RuntimeEnvironment.getApplication(), null);
        chart.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 400, 120);
        List<ChartDataPoint> sticks = new ArrayList<>();
        for (int i = 0; i < volumes.length; i++) {
            sticks.add(new VolumeEntry(volumes[i], 0, 1000L + i * 60, 1));
        }
        chart.setStickData(new ChartEntries<>(sticks));
        chart.setChartMode(ChartMode.VOLUME);
        // The display count equals the stick count and the range ends at the last stick, so every
        // volume is in view and counts toward the maximum.
        chart.setDisplayNumber(volumes.length);
        chart.setDisplayRange(sticks.size(), false);
        chart.refreshLayout();
        return chart.getLatitudeTitles();
    }

    @Test
    public void volumeAxisShowsTheLargestVolumeWithItsUnit() {
        // 9999 stays unscaled with an empty unit, 32000 reads as 3.20 ten-thousands, and 150000000
        // reads as 1.50 hundred-millions.
        assertEquals(Arrays.asList("", "9999"), volumeAxis(1000, 9999, 1000));
        assertEquals(Arrays.asList("万", "3.20"), volumeAxis(1000, 32000, 1000, 1000));
        assertEquals(Arrays.asList("亿", "1.50"), volumeAxis(150000000, 1000, 1000));
    }

    @Test
    public void hongKongTrendIsLabelledAtOpenLunchAndClose() {
        HKSlipAreaChart chart = new HKSlipAreaChart(RuntimeEnvironment.getApplication(), null);
        // Only TREND mode and a refresh are needed for the longitude titles; no data or layout is
        // given.
        chart.chartMode(ChartMode.TREND);
        chart.refreshLayout();
        assertEquals(Arrays.asList(HKSlipAreaChart.HK_TREND_TITLES), chart.getLongitudeTitles());
    }

    @Test
    public void hongKongViewsBuildTheirChartsAndPressPanels() {
        // the tab strip is a material TabLayout, which needs an AppCompat theme as in the app
        android.content.Context context = new android.view.ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                com.zaltenia.marketlibrary.R.style.Theme_AppCompat_Light_NoActionBar);
        com.zaltenia.marketlibrary.ui.hk.HKDetailView detail =
                new com.zaltenia.marketlibrary.ui.hk.HKDetailView(context);
        com.zaltenia.marketlibrary.ui.hk.HKFullView full =
                new com.zaltenia.marketlibrary.ui.hk.HKFullView(context);
        // info strip above the chart
        assertEquals(2, detail.getChildCount());
        assertEquals(2, full.getChildCount());
        detail.thumbnailNeedMove(false);
        // thumbnailNeedMove(false) is called before measuring and laying out; after that, nothing
        // is asserted beyond the calls completing without an exception.
        detail.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        detail.layout(0, 0, 400, detail.getMeasuredHeight());
    }
}
