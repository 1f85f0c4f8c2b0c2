/*
 * Converts market ticks into fixed-length point lists for the trend and volume charts, and
 * configures those charts. Each builder first fills an array of slots with empty points (price
 * -999999), then copies ticks in order, one per slot. Index i therefore always stands for the i-th
 * slot, and ticks beyond the last slot are dropped. The set-up methods hand the chart its lines or
 * sticks, give the same slot count to points, display and maximum display, then commit. Single-day
 * variants take the slot count as a parameter and default to TREND_SLOTS; five-day variants use
 * 395.
 */
package com.zaltenia.marketlibrary.util;

import com.zaltenia.marketlibrary.chart.ColoredSlipStickChart;
import com.zaltenia.marketlibrary.chart.SlipAreaChart;
import com.zaltenia.marketlibrary.chart.mode.ChartMode;
import com.zaltenia.marketlibrary.chart.data.ChartDataPoint;
import com.zaltenia.marketlibrary.chart.data.ChartEntries;
import com.zaltenia.marketlibrary.chart.data.ChartLine;
import com.zaltenia.marketlibrary.chart.data.ChartPoint;
import com.zaltenia.marketlibrary.chart.entity.VolumeEntry;
import com.zaltenia.marketlibrary.model.MarketNormalEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * avgPriceType (0) and closePriceType (1) are public and mutable, and buildPriceEntries tests
 * priceType against their current values. TREND_SLOTS is the 390 minutes from 09:30 to 16:00 plus
 * one. HK_TREND_SLOTS is 150 morning minutes plus 180 afternoon minutes plus one, giving 331.
 */
public class ChartDataUtils {

    /**
     * 均偏设置
     */
    public static int avgPriceType = 0;

    /**
     * 收偏设置
     */
    public static int closePriceType = 1;

    /**
     * 美股一天的分钟格数（09:30-16:00）
     */
    public static final int TREND_SLOTS = 391;

    /**
     * 港股一天的分钟格数（09:30-12:00、13:00-16:00）
     */
    public static final int HK_TREND_SLOTS = 331;


    /**
     * 配置分时图
     */
    public static void setupTrendChart(SlipAreaChart chart, float referencePrice, List<ChartLine<ChartPoint>> data) {
        // Defaults to TREND_SLOTS, so the chart holds and shows 391 points.
        setupTrendChart(chart, referencePrice, data, TREND_SLOTS);
    }

    /**
     * 配置分时图，slots 为一天的分钟格数（美股 391，港股 331）
     */
    public static void setupTrendChart(SlipAreaChart chart, float referencePrice, List<ChartLine<ChartPoint>> data, int slots) {
        // Lines are set before the configuration chain, which ends in commit;
        // ChartHelper.initChart follows. Point, display and maximum display counts all equal
        // slots, so with 331 the chart expects exactly the 331 points that fillTrendEntries
        // produces for the same slots.
        chart.setLinesData(data);
        chart.setReferencePrice((double) referencePrice).setChartMode(ChartMode.TREND).setGridRows(3).setGridColumns(2).setOffset(0).setPointCount(slots)
                .setDisplayCount(slots).setMaxDisplayCount(slots).commit();
        ChartHelper.initChart(chart);
    }

    /**
     * 配置五日分时
     *
     * @param chart 图表
     * @param data  数据
     */
    public static void setupTrend5DayChart(SlipAreaChart chart, float referencePrice, List<ChartLine<ChartPoint>> data) {
        // Uses the fixed 395 that fillTrend5DayEntries produces, with a 5 by 6 grid; unlike
        // setupTrendChart, it does not call ChartHelper.initChart.
        chart.setLinesData(data);
        chart.setReferencePrice((double) referencePrice).setChartMode(ChartMode.TREND5DAY).setGridRows(5)
                .setGridColumns(6).setOffset(0).setPointCount
                (395).setDisplayCount(395).setMaxDisplayCount(395).commit();
    }

    /**
     * 配置分时量
     *
     * @param volumeChart 量图
     * @param data        数据
     */
    public static void setupVolumeChart(ColoredSlipStickChart volumeChart, List<ChartDataPoint> data) {
        setupVolumeChart(volumeChart, data, TREND_SLOTS);
    }

    /**
     * Pass the same slots that was given to buildTrendVolumeEntries so the stick count matches the
     * point count; the offset here is 60, against 0 for the price chart.
     */
    public static void setupVolumeChart(ColoredSlipStickChart volumeChart, List<ChartDataPoint> data, int slots) {
        volumeChart.setStickData(new ChartEntries<>(data));
        volumeChart.setChartMode(ChartMode.VOLUME).setGridRows(2).setGridColumns(3).setOffset(60).setPointCount
                (slots).setDisplayCount(slots)
                .setMaxDisplayCount(slots).commit();
        ChartHelper.initChart(volumeChart);
    }

    /**
     * 配置五日量
     *
     * @param volumeChart 量图
     * @param data        数据
     */
    public static void setupVolume5DayChart(ColoredSlipStickChart volumeChart, List<ChartDataPoint> data) {
        // Pairs with buildVolumeEntries, which always returns 395 entries.
        volumeChart.setStickData(new ChartEntries<>(data));
        volumeChart.setChartMode(ChartMode.VOLUME).setGridRows(2).setGridColumns
                (6).setOffset(60).setPointCount(395).setDisplayCount
                (395).setMaxDisplayCount(395)
                .commit();
        ChartHelper.initChart(volumeChart);
    }

    /**
     * 构建价格点集
     */
    public static List<ChartPoint> buildPriceEntries(List<MarketNormalEntity> data, int priceType) {
        // Returns an empty list when priceType equals neither field. Otherwise each entity becomes
        // one point carrying its tick time, volume and turnover value, with the price taken from
        // avg_px or close_px and narrowed to float.
        List<ChartPoint> priceEntries = new ArrayList<>();

        if (priceType == avgPriceType) {
            for (int i = 0; i < data.size(); i++) {
                priceEntries.add(new ChartPoint((float) data.get(i).avg_px, data.get(i).tick_at, data.get(i).turnover_volume, data.get(i).turnover_value));
            }
        } else if (priceType == closePriceType) {
            for (int i = 0; i < data.size(); i++) {
                priceEntries.add(new ChartPoint((float) data.get(i).close_px, data.get(i).tick_at, data.get(i).turnover_volume, data.get(i).turnover_value));
            }
        }

        return priceEntries;
    }

    /**
     * 填充价格点集至分时集合
     */
    public static ChartEntries<ChartPoint> fillTrendEntries(List<ChartPoint> priceEntries) {
        return fillTrendEntries(priceEntries, TREND_SLOTS);
    }

    public static ChartEntries<ChartPoint> fillTrendEntries(List<ChartPoint> priceEntries, int slots) {
        // Example with slots 391 and 100 ticks: indices 0-99 are filled from the ticks, and
        // 100-390 keep the empty point with time 0. An empty list yields 391 empty points.
        ChartPoint[] priceChartPoints = new ChartPoint[slots];
        // -999999 表示空点
        for (int i = 0; i < priceChartPoints.length; i++) {
            priceChartPoints[i] = new ChartPoint(-999999.0F, 0L);
        }

        // Clamping to the array length drops ticks past the last slot instead of overflowing the
        // array.
        int validCount = priceEntries.size();
        if (validCount > priceChartPoints.length) {
            validCount = priceChartPoints.length;
        }
        for (int i = 0; i < validCount; i++) {
            // fillPriceEntry turns zero-volume ticks into empty points.
            fillPriceEntry(priceChartPoints, priceEntries.get(i), i);
        }
        return new ChartEntries<>(Arrays.asList(priceChartPoints));
    }

    /**
     * 构建五日量图数据
     */
    public static List<ChartDataPoint> buildVolumeEntries(List<MarketNormalEntity> data, double referencePrice) {
        // Every slot starts as an empty VolumeEntry with -999999 in both leading values and zeros
        // after them. Real entries carry 0 as their second value instead.
        ChartDataPoint[] volumeChartEntries = new ChartDataPoint[395];
        // -999999 表示空点
        for (int i = 0; i < volumeChartEntries.length; i++) {
            volumeChartEntries[i] = new VolumeEntry(-999999.0, -999999.0, 0, 0);
        }

        int validCount = data.size();
        if (validCount > volumeChartEntries.length){
            validCount = volumeChartEntries.length;
        }
        for (int i = 0; i < validCount; i++) {
            // 1 marks an up bar and -1 a down bar, as decided by computeVolumeFlag.
            int trend = computeVolumeFlag(data, referencePrice,
                    1, -1, i);
            if (i != 0) {
                fillVolumeEntry(volumeChartEntries, data, i, trend);
            } else {
                fillVolumeEntry(volumeChartEntries, data, i,  trend);
            }

        }
        return Arrays.asList(volumeChartEntries);
    }

    /**
     * 填充价格点
     * @param priceChartPoints 价格点数组
     * @param priceEntry 价格点
     * @param index 下标
     */
    private static void fillPriceEntry(ChartPoint[] priceChartPoints, ChartPoint priceEntry, int index){
        // Out-of-range indexes are ignored. A zero-volume tick becomes an empty point (price
        // -999999) that keeps its time; any other tick is copied field by field into a new
        // ChartPoint.
        if (index>=0 && index < priceChartPoints.length){
            if (priceEntry.getVolume() == 0f) {
                priceChartPoints[index] = new ChartPoint(-999999.0F, priceEntry.getTime());
            } else {
                priceChartPoints[index] = new ChartPoint(priceEntry.price, priceEntry.time,
                        priceEntry.volume, priceEntry.turnoverValue);
            }
        }
    }

    /**
     * 构建分时图量图数据
     */
    public static List<ChartDataPoint> buildTrendVolumeEntries(List<MarketNormalEntity> data, double referencePrice) {
        return buildTrendVolumeEntries(data, referencePrice, TREND_SLOTS);
    }

    public static List<ChartDataPoint> buildTrendVolumeEntries(List<MarketNormalEntity> data, double referencePrice, int slots) {
        // Same as buildVolumeEntries but sized by the caller's slot count; for example, slots 331
        // with 400 ticks keeps only the first 331.
        ChartDataPoint[] volumeChartEntries = new ChartDataPoint[slots];
        // -999999 表示空点
        for (int i = 0; i < volumeChartEntries.length; i++) {
            volumeChartEntries[i] = new VolumeEntry(-999999.0, -999999.0, 0, 0);
        }

        int validCount = data.size();
        if (validCount > volumeChartEntries.length){
            validCount = volumeChartEntries.length;
        }
        for (int i = 0; i < validCount; i++) {
            int trend = computeVolumeFlag(data, referencePrice,
                    1, -1, i);
            if (i != 0) {
                fillVolumeEntry(volumeChartEntries, data, i, trend);
            } else {
                fillVolumeEntry(volumeChartEntries, data, i,  trend);
            }

        }
        return Arrays.asList(volumeChartEntries);
    }

    /**
     * 计算量图涨跌标志
     * @param data 量数据
     * @param referencePrice 参考价格
     * @param upFlag 上涨标志
     * @param downFlag 下跌标志
     * @return 涨跌标志
     */
    private static int computeVolumeFlag(List<MarketNormalEntity> data, double referencePrice,
                                         int upFlag, int downFlag, int index) {
        // Defaults to upFlag when index is past the end or the entity is null. The first tick
        // compares its close with referencePrice, each later tick with the previous close, and a
        // zero change counts as up. Example with reference 10.00 and closes 9.90, 9.90, 9.95: the
        // flags are -1, 1, 1.
        int fillFlag = upFlag;
        if (index < data.size() && null != data.get(index)) {
            if (index == 0) {
                fillFlag = data.get(index).close_px - referencePrice >= 0 ? upFlag : downFlag;
            } else {
                fillFlag = data.get(index).close_px - data.get(index - 1).close_px
                        >=0 ? upFlag : downFlag;
            }

        }
        return fillFlag;
    }

    /**
     * 填充量图数据
     * @param priceChartPoints 量图数据数组
     * @param data 数据
     * @param index 下标
     * @param fillFlag 涨跌标志
     */
    private static void fillVolumeEntry(ChartDataPoint[] priceChartPoints, List<MarketNormalEntity> data, int index, int fillFlag){
        // Stores the tick's volume, a fixed 0 as the second value, its tick time and the flag;
        // callers keep index inside both the array and data.
        priceChartPoints[index] = new VolumeEntry(data.get(index).turnover_volume,
                0, data.get(index).tick_at, fillFlag);
    }

    /**
     * 填充五日集价格点
     */
    public static ChartEntries<ChartPoint> fillTrend5DayEntries(List<ChartPoint> priceEntries) {
        // Five-day counterpart of fillTrendEntries with 395 slots; zero-volume ticks again become
        // empty points that keep their time.
        ChartPoint[] priceChartPoints = new ChartPoint[395];
        // -999999 表示空点
        for (int i = 0; i < priceChartPoints.length; i++) {
            priceChartPoints[i] = new ChartPoint(-999999.0F, 0L);
        }

        int validCount = priceEntries.size();
        if (validCount > priceChartPoints.length) {
            validCount = priceChartPoints.length;
        }

        for (int i = 0; i < validCount; i++) {
            fillPriceEntry(priceChartPoints, priceEntries.get(i), i);
        }
        return new ChartEntries<>(Arrays.asList(priceChartPoints));
    }

}
