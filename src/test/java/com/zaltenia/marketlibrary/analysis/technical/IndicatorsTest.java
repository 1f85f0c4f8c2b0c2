/*
 * Checks indicator arithmetic on tiny series built inline, against values worked out by hand. It
 * covers the first line from ChartItemFactory's candle lines, the three MACD series from
 * IndicatorCalculator, and NumberFormatter's volume text.
 */
package com.zaltenia.marketlibrary.analysis.technical;

import static org.junit.Assert.assertEquals;

import com.zaltenia.marketlibrary.chart.data.ChartLine;
import com.zaltenia.marketlibrary.chart.data.ChartPoint;
import com.zaltenia.marketlibrary.model.forex.ForexKLineEntity;
import com.zaltenia.marketlibrary.util.ChartItemFactory;
import com.zaltenia.marketlibrary.utils.NumberFormatter;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The K-line indicators on known series: moving averages, MACD (12/26/9), and volumes in their
 * units.
 */
public class IndicatorsTest {

    @Test
    public void movingAveragesStartWhenTheirPeriodIsFull() {
        // Closes run 1 to 6, so each five-candle average is just the mean of consecutive integers.
        List<ForexKLineEntity> candles = new ArrayList<>();
        for (int i = 1; i <= 6; i++) {
            ForexKLineEntity candle = new ForexKLineEntity();
            candle.closePx = i;
            candle.timeStamp = i;
            candles.add(candle);
        }
        ChartLine<ChartPoint> ma5 = ChartItemFactory.buildCandleLines(candles).get(0);
        assertEquals("MA5", ma5.getTitle());
        // Index 3 has only four closes behind it, so MA5 holds the gap marker -999999 instead of a
        // value.
        assertEquals(-999999f, ma5.getEntries().get(3).getValue(), 0f);
        // Index 4 averages 1..5 to 3, and index 5 averages 2..6 to 4.
        assertEquals(3f, ma5.getEntries().get(4).getValue(), 1e-6f);
        assertEquals(4f, ma5.getEntries().get(5).getValue(), 1e-6f);
    }

    @Test
    public void macdFollowsTheTwoEmasAndTheirSignal() {
        // The outer list holds DIF, DEA and the bar in that order, each with one value per close.
        List<List<Double>> macd = IndicatorCalculator.calcMacd(Arrays.asList(10.0, 11.0));
        // EMA12 = (11·10 + 2·11)/13, EMA26 = (25·10 + 2·11)/27, DEA = 0.2·DIF, bar = 2·(DIF − DEA)
        double dif = (11 * 10 + 2 * 11) / 13.0 - (25 * 10 + 2 * 11) / 27.0;
        // Both EMAs start at the first close, so DIF is zero there.
        assertEquals(0, macd.get(0).get(0), 1e-9);
        assertEquals(dif, macd.get(0).get(1), 1e-9);
        // 0.2 is 2/(9+1), the weight of a nine-period EMA whose first value is zero.
        assertEquals(0.2 * dif, macd.get(1).get(1), 1e-9);
        assertEquals(2 * (dif - 0.2 * dif), macd.get(2).get(1), 1e-9);
    }

    @Test
    public void volumesTakeTenThousandOrHundredMillionUnits() {
        // Below ten thousand, a volume prints as a plain integer. 25000 becomes 2.50 ten-thousands
        // and 150000000 becomes 1.50 hundred-millions, both with two decimals.
        assertEquals("9999", NumberFormatter.formatVolume(9999));
        assertEquals("2.50万", NumberFormatter.formatVolume(25000));
        assertEquals("1.50亿", NumberFormatter.formatVolume(150000000));
        // the volume axis shows the number in the unit its title names
        assertEquals("2500.00", NumberFormatter.formatScaledVolume(25000000));
    }
}
