/*
 * Reshapes market data into chart data for candles and sticks, moving-average lines, fixed
 * intraday slot grids, and leading slices used when older pages are prepended. Every list it
 * returns is a new copy, and the caller's list is left untouched. When reverse is true the copy is
 * put back into ascending time order. Moving averages come from the candles' own MA fields when
 * any of them is set, and are computed from closing prices otherwise. Missing values are marked
 * with the EMPTY sentinel instead of being left out, so every output lines up index for index with
 * its input.
 */
package com.zaltenia.marketlibrary.util;

import android.text.TextUtils;

import com.zaltenia.marketlibrary.chart.data.ChartDataPoint;
import com.zaltenia.marketlibrary.chart.data.ChartEntries;
import com.zaltenia.marketlibrary.chart.data.ChartLine;
import com.zaltenia.marketlibrary.chart.data.ChartPoint;
import com.zaltenia.marketlibrary.model.forex.ForexKLineEntity;
import com.zaltenia.marketlibrary.model.hs.HSCandle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 把行情数据整理成图表数据：K 线与柱子、均线、分时的固定格子。
 * 参数 reverse 为 true 时输入按时间倒序（最新在前），输出转为正序。
 */
public class ChartItemFactory {

    /**
     * Sentinel for "no value". It fills the first period - 1 averages, unset given averages and
     * padded intraday slots.
     */
    public static final float EMPTY = -999999f;

    /**
     * 一天的分时格子：A 股 241 个（9:30-11:30、13:01-15:00 每分钟一个），逆回购 271 个
     */
    public static final int TREND_POINTS = 241;
    /**
     * Chosen instead of TREND_POINTS only when subType is exactly "reverse_repo"; five-day grids
     * are picked the same way.
     */
    public static final int TREND_POINTS_REPO = 271;
    /**
     * 五日分时的格子
     */
    public static final int TREND_5DAY_POINTS = 245;
    public static final int TREND_5DAY_POINTS_REPO = 275;

    public static final int MA5_COLOR = 0xFFF5A623;
    public static final int MA10_COLOR = 0xFF4A90E2;
    public static final int MA20_COLOR = 0xFFBD10E0;

    /**
     * Index k here matches index k of the colours in maLines and of the ma5/ma10/ma20 triple built
     * per candle.
     */
    private static final int[] MA_PERIODS = {5, 10, 20};

    private ChartItemFactory() {
    }

    /**
     * The emptiness check is redundant with TextUtils.equals but keeps the intent explicit; any
     * other or null subType counts as ordinary.
     */
    private static boolean isRepo(String subType) {
        return !TextUtils.isEmpty(subType) && TextUtils.equals(subType, "reverse_repo");
    }

    /**
     * Copies first, so reversing never changes the caller's list; a null list becomes an empty
     * one.
     */
    private static <T> List<T> ordered(List<T> list, boolean reverse) {
        List<T> result = list == null ? new ArrayList<T>() : new ArrayList<>(list);
        if (reverse) {
            Collections.reverse(result);
        }
        return result;
    }

    // ---------------------------------------------------------------- 柱子与 K 线

    public static List<ChartDataPoint> buildCandleItems(List<ChartDataPoint> items, boolean reverse) {
        // The stick and candle builders below all do the same copy-and-reorder.
        return ordered(items, reverse);
    }

    public static List<ChartDataPoint> buildStickItems(List<ChartDataPoint> items, boolean reverse) {
        return ordered(items, reverse);
    }

    public static List<ChartDataPoint> createStickData(List<ChartDataPoint> items, boolean reverse) {
        return ordered(items, reverse);
    }

    public static List<ChartDataPoint> toStickEntries(List<ChartDataPoint> items, boolean reverse) {
        return ordered(items, reverse);
    }

    /**
     * A null entries object gives empty entries rather than null.
     */
    public static ChartEntries<ChartPoint> prepareEntries(ChartEntries<ChartPoint> entries, boolean reverse) {
        return new ChartEntries<>(ordered(entries == null ? null : entries.getData(), reverse));
    }

    public static ChartEntries<ChartPoint> adjustLineSet(List<ChartPoint> points, boolean reverse) {
        return new ChartEntries<>(ordered(points, reverse));
    }

    // ---------------------------------------------------------------- 线

    public static ChartLine<ChartPoint> buildLine(ChartEntries<ChartPoint> entries, String title, int color) {
        return new ChartLine<>(entries, title, color);
    }

    public static ChartLine<ChartPoint> createLine(ChartEntries<ChartPoint> entries, String title, int color) {
        return buildLine(entries, title, color);
    }

    /**
     * 收盘价序列的简单移动平均，前 period - 1 个为空
     */
    public static List<Float> movingAverage(List<Double> closes, int period) {
        // Sliding-window sum: each step adds the new close and, once the window is full, drops the
        // close that left it. For period 3 and closes 1, 2, 3, 4 the output is EMPTY, EMPTY, 2, 3.
        // period must be at least 1 because the sum is divided by it.
        List<Float> result = new ArrayList<>();
        double sum = 0;
        for (int i = 0; i < closes.size(); i++) {
            sum += closes.get(i);
            if (i >= period) {
                sum -= closes.get(i - period);
            }
            result.add(i >= period - 1 ? (float) (sum / period) : EMPTY);
        }
        return result;
    }

    /**
     * Builds one line per period in MA_PERIODS. closes, times and given must have the same length,
     * since all three are read at the same index.
     */
    private static List<ChartLine<ChartPoint>> maLines(List<Double> closes, List<Long> times, List<double[]> given) {
        List<ChartLine<ChartPoint>> lines = new ArrayList<>();
        int[] colors = {MA5_COLOR, MA10_COLOR, MA20_COLOR};
        for (int k = 0; k < MA_PERIODS.length; k++) {
            boolean provided = false;
            // If any candle has a non-zero value for period k, the API values are used for the
            // whole line; only when every value is 0 is the line computed from closes.
            for (double[] values : given) {
                if (values[k] != 0) {
                    provided = true;
                    break;
                }
            }
            List<Float> values = movingAverage(closes, MA_PERIODS[k]);
            ChartEntries<ChartPoint> points = new ChartEntries<>();
            for (int i = 0; i < closes.size(); i++) {
                // With API values, a non-positive value at an index is drawn as EMPTY. For
                // example, ma10 values 0, 0, 11.2 give EMPTY, EMPTY, 11.2, not a computed average.
                float value = provided ? (given.get(i)[k] > 0 ? (float) given.get(i)[k] : EMPTY) : values.get(i);
                points.add(new ChartPoint(value, times.get(i)));
            }
            lines.add(new ChartLine<>(points, "MA" + MA_PERIODS[k], colors[k]));
        }
        return lines;
    }

    /**
     * 5、10、20 日均线：接口给出均线值时直接使用，否则按收盘价计算
     */
    public static List<ChartLine<ChartPoint>> buildMaLines(List<HSCandle> candles) {
        // A null list gives null; an empty list gives three lines with no points.
        if (candles == null) {
            return null;
        }
        List<Double> closes = new ArrayList<>();
        List<Long> times = new ArrayList<>();
        List<double[]> given = new ArrayList<>();
        for (HSCandle candle : candles) {
            closes.add(candle.getClosePx());
            times.add(candle.getMinTime());
            given.add(new double[]{candle.getMa5(), candle.getMa10(), candle.getMa20()});
        }
        return maLines(closes, times, given);
    }

    /**
     * Same as buildMaLines but reads the public fields of forex candles.
     */
    public static List<ChartLine<ChartPoint>> buildCandleLines(List<ForexKLineEntity> candles) {
        if (candles == null) {
            return null;
        }
        List<Double> closes = new ArrayList<>();
        List<Long> times = new ArrayList<>();
        List<double[]> given = new ArrayList<>();
        for (ForexKLineEntity candle : candles) {
            closes.add(candle.closePx);
            times.add(candle.timeStamp);
            given.add(new double[]{candle.ma5, candle.ma10, candle.ma20});
        }
        return maLines(closes, times, given);
    }

    public static List<ChartLine<ChartPoint>> createLines(List<ForexKLineEntity> candles) {
        return buildCandleLines(candles);
    }

    // ---------------------------------------------------------------- 分时

    /**
     * 补齐到 count 个格子，没有数据的格子为空点；超出的部分截去
     */
    public static ChartEntries<ChartPoint> fillSlots(List<ChartPoint> points, int count) {
        // Pads or cuts to exactly count slots. With count 241, 100 points give 100 real slots and
        // 141 EMPTY points at time 0; 300 points keep the first 241. A null list gives all
        // placeholders.
        List<ChartPoint> slots = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            slots.add(points != null && i < points.size() ? points.get(i) : new ChartPoint(EMPTY, 0));
        }
        return new ChartEntries<>(slots);
    }

    public static ChartEntries<ChartPoint> buildTrendEntries(List<ChartPoint> points, String subType) {
        // Picks 271 slots for "reverse_repo", 241 otherwise.
        return fillSlots(points, isRepo(subType) ? TREND_POINTS_REPO : TREND_POINTS);
    }

    public static ChartEntries<ChartPoint> buildTrend5DayEntries(List<ChartPoint> points, String subType) {
        return fillSlots(points, isRepo(subType) ? TREND_5DAY_POINTS_REPO : TREND_5DAY_POINTS);
    }

    public static ChartEntries<ChartPoint> fillPlaceholder(List<ChartPoint> points, String subType) {
        return buildTrendEntries(points, subType);
    }

    public static ChartEntries<ChartPoint> buildLineSet(List<ChartPoint> points, String subType) {
        return buildTrendEntries(points, subType);
    }

    /**
     * The first count points of each series: when a page of older candles is put in front, the
     * indicators (computed over every candle held) contribute their first points to it.
     */
    public static List<ChartEntries<ChartPoint>> firstPoints(List<ChartEntries<ChartPoint>> series, int count) {
        // Applies the single-series version to each series; a null series inside the list gives a
        // null entry at the same position.
        if (series == null) {
            return null;
        }
        List<ChartEntries<ChartPoint>> result = new ArrayList<>();
        for (ChartEntries<ChartPoint> entries : series) {
            result.add(firstPoints(entries, count));
        }
        return result;
    }

    public static ChartEntries<ChartPoint> firstPoints(ChartEntries<ChartPoint> entries, int count) {
        if (entries == null) {
            return null;
        }
        List<ChartPoint> data = entries.getData();
        // The sublist is copied so the result does not depend on later changes to the source list.
        // count must not be negative, or subList throws.
        return new ChartEntries<>(new ArrayList<>(data.subList(0, Math.min(count, data.size()))));
    }

    public static List<ChartDataPoint> firstDataPoints(List<ChartDataPoint> points, int count) {
        // Same slicing for plain data points; a count larger than the list returns the whole list.
        return points == null ? null : new ArrayList<>(points.subList(0, Math.min(count, points.size())));
    }
}
