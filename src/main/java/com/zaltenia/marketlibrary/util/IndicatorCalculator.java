/*
 * Turns precomputed indicator series into titled, coloured chart lines or bar entries. The shared
 * lines() helper does the work for BOLL, KDJ, RSI, OBV and MA. It copies each input series,
 * reverses the copy when reverse is true, and pairs it with the title and colour at the same
 * index. MACD and volume bars get the same copy-then-reverse treatment, and volume bars are then
 * converted through ChartDataConverter. The later build* methods only forward to the calc* methods
 * under the names the forex and crypto charts use.
 */
package com.zaltenia.marketlibrary.util;

import com.zaltenia.marketlibrary.chart.data.ChartDataPoint;
import com.zaltenia.marketlibrary.chart.data.ChartEntries;
import com.zaltenia.marketlibrary.chart.data.ChartLine;
import com.zaltenia.marketlibrary.chart.data.ChartPoint;
import com.zaltenia.marketlibrary.model.hs.HSCandle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 把指标数据（已算好的各条序列）整理成图表的线或柱子，按指标取名：
 * BOLL 为 MID/UPPER/LOWER，KDJ 为 K/D/J，RSI 为 RSI6/RSI12/RSI24，OBV 为 OBV。
 * 输入为空时返回 null；参数 reverse 为 true 时输入按时间倒序，输出转为正序。
 */
public class IndicatorCalculator {

    /**
     * Each title array fixes which input index gets which name, so the inputs must arrive in this
     * order.
     */
    private static final String[] BOLL_TITLES = {"MID", "UPPER", "LOWER"};
    private static final String[] KDJ_TITLES = {"K", "D", "J"};
    private static final String[] RSI_TITLES = {"RSI6", "RSI12", "RSI24"};
    private static final String[] MA_TITLES = {"MA5", "MA10", "MA20"};

    private IndicatorCalculator() {
    }

    /**
     * Builds at most titles.length lines. Extra inputs are ignored, and a null input is skipped
     * without shifting titles, so three inputs with the middle one null give lines K and J only.
     */
    private static List<ChartLine<ChartPoint>> lines(List<ChartEntries<ChartPoint>> inputs, String[] titles, int[] colors, boolean reverse) {
        if (inputs == null) {
            return null;
        }
        List<ChartLine<ChartPoint>> lines = new ArrayList<>();
        for (int i = 0; i < inputs.size() && i < titles.length; i++) {
            if (inputs.get(i) == null) {
                continue;
            }
            // Copied before reversing so the caller's series keeps its order.
            List<ChartPoint> points = new ArrayList<>(inputs.get(i).getData());
            if (reverse) {
                Collections.reverse(points);
            }
            lines.add(new ChartLine<>(new ChartEntries<>(points), titles[i], colors[i]));
        }
        return lines;
    }

    /**
     * @param inputs 依次为中轨、上轨、下轨
     */
    public static List<ChartLine<ChartPoint>> calcBollLines(List<ChartEntries<ChartPoint>> inputs, int upperColor,
                                                            int midColor, int lowerColor, boolean reverse) {
        // The colours are reordered into the input order middle, upper, lower, so each band is
        // paired with its own colour even though the parameters list upper first.
        return lines(inputs, BOLL_TITLES, new int[]{midColor, upperColor, lowerColor}, reverse);
    }

    /**
     * @param inputs 依次为 K、D、J
     */
    public static List<ChartLine<ChartPoint>> calcKdjLines(List<ChartEntries<ChartPoint>> inputs, int kColor,
                                                           int dColor, int jColor, boolean reverse) {
        return lines(inputs, KDJ_TITLES, new int[]{kColor, dColor, jColor}, reverse);
    }

    /**
     * @param inputs 依次为 6、12、24 日 RSI
     */
    public static List<ChartLine<ChartPoint>> calcRsiLines(List<ChartEntries<ChartPoint>> inputs, int rsi6Color,
                                                           int rsi12Color, int rsi24Color, boolean reverse) {
        return lines(inputs, RSI_TITLES, new int[]{rsi6Color, rsi12Color, rsi24Color}, reverse);
    }

    public static List<ChartLine<ChartPoint>> calcObvLines(ChartEntries<ChartPoint> input, int color, boolean reverse) {
        if (input == null) {
            return null;
        }
        // Wraps the single series so the shared helper can be reused; the result holds at most one
        // line.
        return lines(Collections.singletonList(input), new String[]{"OBV"}, new int[]{color}, reverse);
    }

    /**
     * MACD 的柱子（MACDEntity）
     */
    public static ChartEntries<ChartDataPoint> calcMacdEntries(List<ChartDataPoint> macd, boolean reverse) {
        if (macd == null) {
            return null;
        }
        // Copy, so reversing leaves the caller's list intact.
        List<ChartDataPoint> points = new ArrayList<>(macd);
        if (reverse) {
            Collections.reverse(points);
        }
        return new ChartEntries<>(points);
    }

    /**
     * 成交量柱子，颜色按涨跌（见 ChartDataConverter.toVolumeEntries）
     */
    public static ChartEntries<ChartDataPoint> calcVolumeEntries(List<HSCandle> candles, boolean reverse) {
        if (candles == null) {
            return null;
        }
        // Reversal happens before conversion, so toVolumeEntries sees candles in ascending time
        // order when reverse is true.
        List<HSCandle> list = new ArrayList<>(candles);
        if (reverse) {
            Collections.reverse(list);
        }
        return new ChartEntries<>(ChartDataConverter.toVolumeEntries(list));
    }

    // 外汇、虚拟币图表使用的名称

    /**
     * @param inputs 依次为 5、10、20 日均线
     */
    public static List<ChartLine<ChartPoint>> buildLineTypeLines(List<ChartEntries<ChartPoint>> inputs, int ma5Color,
                                                                 int ma10Color, int ma20Color, boolean reverse) {
        // Same helper with titles MA5, MA10 and MA20.
        return lines(inputs, MA_TITLES, new int[]{ma5Color, ma10Color, ma20Color}, reverse);
    }

    public static List<ChartLine<ChartPoint>> buildOverlayLines(List<ChartEntries<ChartPoint>> inputs, int ma5Color,
                                                                int ma10Color, int ma20Color, boolean reverse) {
        return buildLineTypeLines(inputs, ma5Color, ma10Color, ma20Color, reverse);
    }

    public static ChartEntries<ChartDataPoint> buildMacdEntries(List<ChartDataPoint> macd, boolean reverse) {
        return calcMacdEntries(macd, reverse);
    }

    public static List<ChartLine<ChartPoint>> buildKdjLines(List<ChartEntries<ChartPoint>> inputs, int kColor,
                                                            int dColor, int jColor, boolean reverse) {
        return calcKdjLines(inputs, kColor, dColor, jColor, reverse);
    }

    public static List<ChartLine<ChartPoint>> buildRsiLines(List<ChartEntries<ChartPoint>> inputs, int rsi6Color,
                                                            int rsi12Color, int rsi24Color, boolean reverse) {
        return calcRsiLines(inputs, rsi6Color, rsi12Color, rsi24Color, reverse);
    }
}
