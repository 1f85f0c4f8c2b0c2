/*
 * Turns market data models into the entry lists the chart layer draws. Candles become CandleEntry
 * lists, volume bars become VolumeEntry lists tagged 1 or -1, and price or indicator series become
 * ChartPoint lines chosen by a TYPE_ selector. Most converters map each input element to one
 * output entry in order. The two pad methods instead return a fixed-length list filled with
 * placeholder bars and overwrite the leading slots with real data. padClosePxEntries takes its 1
 * or -1 choice from resolveTrend, while padLastPxEntries tracks the previous price itself.
 */
package com.zaltenia.marketlibrary.util;

import android.text.TextUtils;

import com.zaltenia.marketlibrary.chart.data.CandleEntry;
import com.zaltenia.marketlibrary.chart.data.ChartDataPoint;
import com.zaltenia.marketlibrary.chart.data.ChartPoint;
import com.zaltenia.marketlibrary.chart.entity.VolumeEntry;
import com.zaltenia.marketlibrary.model.forex.ForexKLineEntity;
import com.zaltenia.marketlibrary.model.hs.HSCandle;
import com.zaltenia.marketlibrary.model.single.SingleInfoEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * chart 数据转换类
 */
public class ChartDataConverter {

        /**
         * Throwing here blocks instantiation even through reflection, since every member is
         * static.
         */
        private ChartDataConverter() {
            throw new UnsupportedOperationException("cannot be instantiated");
        }

        /**
         *  均价 value = 0
         *  最新 value = 1
         *  日K指标 value = 2
         *  日D指标 value = 3
         *  日J指标 value = 4
         *  日rsi6指标 value = 5
         *  日rsi12指标 value = 6
         *  日rsi24指标 value = 7
         *  日OBV指标 value = 8
         *  mid boll value = 9
         *  upper boll value = 10
         *  lower boll value = 11
         */

        public static int TYPE_AVG_PX = 0;
        /**
         * toLineEntries compares its type argument against these with ==, so a value matching none
         * of them yields an empty list.
         */
        public static int TYPE_LAST_PX  = 1;
        public static int TYPE_K = 2;
        public static int TYPE_D = 3;
        public static int TYPE_J = 4;
        public static int TYPE_RSI6 = 5;
        public static int TYPE_RSI12 = 6;
        public static int TYPE_RSI24 = 7;
        public static int TYPE_OBV = 8;
        public static int TYPE_MID = 9;
        public static int TYPE_UPPER = 10;
        public static int TYPE_LOWER = 11;

        /**
         * Maps each forex candle, in order, to a CandleEntry of open, high, low, close and
         * timestamp; an empty input gives an empty list.
         */
        public static List<ChartDataPoint> toCandleEntries(List<ForexKLineEntity> candles) {
            List<ChartDataPoint> entries = new ArrayList<>();
            for (int i = 0; i < candles.size();i++) {
                entries.add(new CandleEntry(candles.get(i).openPx, candles.get(i).highPx, candles.get(i).lowPx, candles.get(i).closePx, candles.get(i).timeStamp));
            }
            return entries;
        }

        /**
         * Same mapping for HSCandle, with getMinTime as the time, and it also carries business
         * amount and balance.
         */
        public static List<ChartDataPoint> toHSCandleEntries(List<HSCandle> candles) {
            List<ChartDataPoint> entries = new ArrayList<>();
            for (int i = 0; i < candles.size();i++) {
                entries.add(new CandleEntry(candles.get(i).getOpenPx(), candles.get(i).getHighPx(), candles.get(i).getLowPx(),
                        candles.get(i).getClosePx(), candles.get(i).getMinTime(),
                        candles.get(i).getBusinessAmount(),candles.get(i).getBusinessBalance()));
            }
            return entries;
        }

        /**
         * Colours each volume bar by its own candle: a close above the open gives 1 and a close
         * below it gives -1.
         */
        public static List<ChartDataPoint> toVolumeEntries(List<HSCandle> candles) {
            List<ChartDataPoint> entries = new ArrayList<>();
            int type = 1;
            for (int i = 0; i < candles.size();i++) {
                if (candles.get(i).getClosePx()-candles.get(i).getOpenPx() > 0) {
                    type = 1;
                } else if (candles.get(i).getClosePx()-candles.get(i).getOpenPx() < 0) {
                    type = -1;
                } else {
                    // On a flat candle, where close equals open, the previous close decides. Only
                    // a strictly higher close gives 1, so equal closes give -1, and the first
                    // candle has no predecessor and defaults to 1. Example: open 10, close 10,
                    // previous close 10.2 gives -1.
                    if (i - 1 < 0) {
                        type = 1;
                    } else if (candles.get(i).getClosePx() - candles.get(i - 1).getClosePx() > 0) {
                        type = 1;
                    } else {
                        type = -1;
                    }
                }
                // The minute time is turned into a long through its decimal string form, and the
                // second VolumeEntry argument is always 0 here.
                entries.add(new VolumeEntry(candles.get(i).getBusinessAmount(), 0, Long.parseLong(""+candles.get(i).getMinTime()),type));
            }
            return entries;
        }

        /**
         * Open, high, low and close are all last_px, so each entry is a flat candle that also
         * carries px_change and finance_type.
         */
        public static List<ChartDataPoint> toSingleInfoEntries(List<SingleInfoEntity> singleList) {
            List<ChartDataPoint> entries = new ArrayList<>();
            for (int i = 0; i < singleList.size();i++){
                entries.add(new CandleEntry(
                        singleList.get(i).last_px,
                        singleList.get(i).last_px,
                        singleList.get(i).last_px,
                        singleList.get(i).last_px,
                        singleList.get(i).timestamp,
                        singleList.get(i).px_change,
                        singleList.get(i).finance_type));
            }
            return entries;
        }

        /**
         * Builds a fixed-length bar list of 271 slots when operation is exactly "reverse_repo" and
         * 241 otherwise, which includes a null or empty operation. Slots past the last candle stay
         * as placeholders.
         */
        public static List<ChartDataPoint> padLastPxEntries(List<HSCandle> candles, double start_px, String operation) {
            ChartDataPoint[] charData;
            int type = 0;
            if (!TextUtils.isEmpty(operation) && TextUtils.equals(operation,"reverse_repo")) {
                charData = new ChartDataPoint[271];
            } else {
                charData = new ChartDataPoint[241];
            }

            // 先用占位数据填满
            for (int i = 0; i < charData.length; i++) {
                // Placeholder bars hold -999999 in both value fields and type 0, unlike real bars,
                // whose type is always 1 or -1.
                charData[i] = new VolumeEntry(-999999, -999999, 0,0);
            }
            int size = candles.size();
            // Candles beyond the array length are dropped rather than written past its end.
            if (size > charData.length) {
                size = charData.length;
            }
            double lastPrice = -1f;
            for (int i = 0; i < size; i++) {
                HSCandle candle = candles.get(i);
                if (candle != null) {
                    // lastPrice starts at -1, so the first non-null candle is compared with
                    // start_px. Each later candle is compared with the price of the most recent
                    // non-null candle, so nulls are skipped, and ties count as 1. A negative last
                    // price also sends the next candle back to start_px. Example: start_px 10 with
                    // prices 10 and then 9.9 gives 1 and then -1.
                    if (lastPrice < 0) {
                        if (candle.getLastPx() >= start_px) {
                            type = 1;
                        } else {
                            type = -1;
                        }
                    } else {
                        if (candle.getLastPx() >= lastPrice) {
                            type = 1;
                        } else {
                            type = -1;
                        }
                    }
                    lastPrice = candle.getLastPx();
                    charData[i] = new VolumeEntry(candles.get(i).getBusinessAmount(), 0, candles.get(i).getMinTime(),type);
                }
                // A null candle leaves its slot as the placeholder.

            }
            // Arrays.asList returns a fixed-size list backed by the array, so add or remove on it
            // throws UnsupportedOperationException.
            return Arrays.asList(charData);
        }

        /**
         * Same padding scheme with 275 or 245 slots, but each bar's trend comes from resolveTrend
         * on close prices, with up passed as 1 and down as -1.
         */
        public static List<ChartDataPoint> padClosePxEntries(List<HSCandle> candles, double start_px,String operation) {

            ChartDataPoint[] charData;

            if (!TextUtils.isEmpty(operation) && TextUtils.equals(operation,"reverse_repo")) {
                charData = new ChartDataPoint[275];
            } else {
                charData = new ChartDataPoint[245];
            }

            // 先用占位数据填满
            for (int i = 0; i < charData.length; i++) {
                charData[i] = new VolumeEntry(-999999, -999999, 0,0);
            }
            int size = candles.size();
            if (size > charData.length) {
                size = charData.length;
            }
            int color = 0;
            for (int i = 0; i < size; i++) {
                // A null candle leaves its slot as the placeholder.
                if (candles.get(i) != null) {
                    color = resolveTrend(candles,start_px,1,-1, i);
                    charData[i] = new VolumeEntry(candles.get(i).getBusinessAmount(), 0, candles.get(i).getMinTime(),color);
                }
            }
            return Arrays.asList(charData);
        }

        /**
         * 收盘价低于前一根（第一根与 start_px 比较）时返回 down，否则返回 up
         */
        private static int resolveTrend(List<HSCandle> candles,double start_px,int up,int down, int i) {
            // Starts as up, so an index past the list or a null candle returns up.
            int result = up;
            if (i < candles.size()) {
                HSCandle candle = candles.get(i);
                if (candle != null) {
                    if (i == 0) {
                        // Only a strictly lower close counts as down, and equal closes count as
                        // up. Example: start_px 10 and a first close of 9.8 give down, and a
                        // second close of 9.8 then gives up.
                        if (candles.get(i).getClosePx()-start_px < 0) {
                            result = down;
                        } else {
                            result = up;
                        }
                    } else if (candles.get(i-1) != null) {
                        // Compares with the previous close; after a null candle the result stays up.
                        if (candles.get(i).getClosePx()-candles.get(i-1).getClosePx() < 0) {
                            result = down;
                        } else {
                            result = up;
                        }
                    }
                }
            }
            return result;
        }

        /**
         * Reads one field per candle, chosen by type, and casts it to float. Only the average and
         * last price lines also carry business amount and balance.
         */
        public static List<ChartPoint> toLineEntries(List<HSCandle> candles, int type) {
            List<ChartPoint> entries = new ArrayList<>();
            if (type == TYPE_AVG_PX) {
                for (int i = 0; i < candles.size();i++) {
                    entries.add(new ChartPoint((float)candles.get(i).getAvgPx(), candles.get(i).getMinTime(),candles.get(i).getBusinessAmount(),candles.get(i).getBusinessBalance()));
                }
            } else if (type == TYPE_LAST_PX) {
                for (int i = 0; i < candles.size();i++) {
                    entries.add(new ChartPoint((float)candles.get(i).getLastPx(), candles.get(i).getMinTime(),candles.get(i).getBusinessAmount(),candles.get(i).getBusinessBalance()));
                }
            } else if (type == TYPE_K) {
                for (int i = 0; i < candles.size();i++) {
                    entries.add(new ChartPoint((float)candles.get(i).getK(), candles.get(i).getMinTime()));
                }
            } else if (type == TYPE_D) {
                for (int i = 0; i < candles.size();i++) {
                    entries.add(new ChartPoint((float)candles.get(i).getD(), candles.get(i).getMinTime()));
                }
            } else if (type == TYPE_J) {
                for (int i = 0; i < candles.size();i++) {
                    entries.add(new ChartPoint((float)candles.get(i).getJ(), candles.get(i).getMinTime()));
                }
            } else if (type == TYPE_RSI6) {
                for (int i = 0; i < candles.size();i++) {
                    entries.add(new ChartPoint((float)candles.get(i).getRsi6(), candles.get(i).getMinTime()));
                }
            } else if (type == TYPE_RSI12) {
                for (int i = 0; i < candles.size();i++) {
                    entries.add(new ChartPoint((float)candles.get(i).getRsi12(), candles.get(i).getMinTime()));
                }
            } else if (type == TYPE_RSI24) {
                for (int i = 0; i < candles.size();i++) {
                    entries.add(new ChartPoint((float)candles.get(i).getRsi24(), candles.get(i).getMinTime()));
                }
            } else if (type == TYPE_OBV) {
                for (int i = 0; i < candles.size();i++) {
                    entries.add(new ChartPoint((float)candles.get(i).getObv(), candles.get(i).getMinTime()));
                }
            } else if (type == TYPE_MID) {
                for (int i = 0; i < candles.size();i++) {
                    entries.add(new ChartPoint((float)candles.get(i).getMid(), candles.get(i).getMinTime()));
                }
            } else if (type == TYPE_UPPER) {
                for (int i = 0; i < candles.size();i++) {
                    entries.add(new ChartPoint((float)candles.get(i).getUpper(), candles.get(i).getMinTime()));
                }
            } else if (type == TYPE_LOWER) {
                for (int i = 0; i < candles.size();i++) {
                    entries.add(new ChartPoint((float)candles.get(i).getLower(), candles.get(i).getMinTime()));
                }
            }
            return entries;
        }
}
