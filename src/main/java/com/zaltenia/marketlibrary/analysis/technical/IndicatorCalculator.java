package com.zaltenia.marketlibrary.analysis.technical;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Technical indicator calculations (Bollinger, KDJ, MACD, OBV, RSI).
 */
public class IndicatorCalculator {

    // ── Public API ──────────────────────────────────────────────────────

    /**
     * Calculates Bollinger Bands (20-period SMA with 2.0 std dev).
     *
     * @param closes close price series (the first 19 entries of each band are -1)
     * @return three lists: index 0 = upper band, index 1 = middle SMA, index 2 = lower band
     */
    public static List<List<Double>> calcBollinger(List<Double> closes) {
        List<List<Double>> result = new ArrayList<>();
        List<Double> upper = new ArrayList<>();
        List<Double> mid = new ArrayList<>();
        List<Double> lower = new ArrayList<>();
        double sum = 0;
        double preClose = 0;
        // sum covers closes i-19..i: at i = 19 preClose is still 0, and afterwards it holds the
        // close that has just left the window.
        for (int i = 0; i < closes.size(); i++) {
            sum += closes.get(i);
            if (i >= 19) {
                sum -= preClose;
                double ma = sum / 20;
                mid.add(ma);
                // Stored after the subtraction, ready for the next row.
                preClose = closes.get(i - 19);
                List<Double> subList = closes.subList(i - 19, i + 1);
                double sum2 = 0;
                for (int j = 0; j < subList.size(); j++) {
                    double chaZhi = subList.get(j) - ma;
                    sum2 += Math.pow(chaZhi, 2);
                }
                // Population standard deviation: divides by 20, not 19.
                double std = Math.sqrt(sum2 / 20);
                double ub = ma + (2 * std);
                upper.add(ub);
                double lb = ma - (2 * std);
                lower.add(lb);
            } else {
                // Placeholder for the first 19 rows, so every band has closes.size() entries.
                upper.add(-1D);
                mid.add(-1D);
                lower.add(-1D);
            }
        }
        result.add(upper);
        result.add(mid);
        result.add(lower);
        return result;
    }

    /**
     * Calculates KDJ indicator (9-period RSV smoothing).
     *
     * @param ohlc price rows where index 0 = High, index 1 = Low, index 2 = Close
     * @return three lists: index 0 = K, index 1 = D, index 2 = J
     */
    public static List<List<Double>> calcKdj(List<List<Double>> ohlc) {
        List<List<Double>> result = new ArrayList<>();
        List<List<Double>> dataList = new ArrayList<>();
        List<Double> rsvs = new ArrayList<>();
        List<Double> kList = new ArrayList<>();
        List<Double> dList = new ArrayList<>();
        List<Double> jList = new ArrayList<>();
        double lastK = 0;
        double lastD = 0;
        for (int i = 0; i < ohlc.size(); i++) {
            List<Double> data = ohlc.get(i);
            double close = data.get(2);
            dataList.add(data);
            // dataList holds at most 9 rows including the current one, and is trimmed to 8 after
            // each use.
            List<Double> highLow = findHighLow(dataList);
            double high = highLow.get(0);
            double low = highLow.get(1);
            // A flat window would divide by zero, so RSV is taken as 0.
            if (high == low) {
                rsvs.add(0D);
            } else {
                double rsv = (close - low) / (high - low) * 100;
                rsvs.add(rsv);
            }
            if (dataList.size() == 9) {
                dataList.remove(0);
            }
            // Seeding with the first RSV makes K[0] = D[0] = J[0] = RSV[0].
            if (i == 0) {
                lastK = rsvs.get(i);
                lastD = rsvs.get(i);
            }
            // Example: lastK = 50 and RSV = 80 give K = 33.33 + 26.67 = 60.
            double k = lastK * 2 / 3 + rsvs.get(i) / 3;
            kList.add(k);
            double d = lastD * 2 / 3 + k / 3;
            dList.add(d);
            // J is not clamped and can fall below 0 or rise above 100.
            double j = 3 * k - 2 * d;
            jList.add(j);
            lastK = k;
            lastD = d;
        }
        result.add(kList);
        result.add(dList);
        result.add(jList);
        return result;
    }

    /**
     * Calculates MACD (12/26/9 default).
     *
     * @param closes close price series
     * @return three lists: index 0 = DIF (fast line), index 1 = DEA (signal line),
     *         index 2 = MACD histogram (DIF - DEA) * 2
     */
    public static List<List<Double>> calcMacd(List<Double> closes) {
        List<List<Double>> result = new ArrayList<>();
        List<Double> fastEma = new ArrayList<>();
        List<Double> slowEma = new ArrayList<>();
        List<Double> dif = new ArrayList<>();
        List<Double> dea = new ArrayList<>();
        List<Double> macd = new ArrayList<>();
        for (int i = 0; i < closes.size(); i++) {
            double close = closes.get(i);
            // Both EMAs start at the first close, so DIF, DEA and the histogram all start at 0.
            if (i == 0) {
                fastEma.add(close);
                slowEma.add(close);
                dea.add(0D);
            } else {
                double lastFast = fastEma.get(i - 1);
                // calcEma weights the latest close by 2/(N+1); N = 12 gives (11·prev +
                // 2·close)/13.
                double fast = calcEma(lastFast, close, 12);
                fastEma.add(fast);
                double lastSlow = slowEma.get(i - 1);
                double slow = calcEma(lastSlow, close, 26);
                slowEma.add(slow);
            }
            dif.add(fastEma.get(i) - slowEma.get(i));
            if (i != 0) {
                double lastDea = dea.get(i - 1);
                double difVal = dif.get(i);
                // A weight of 0.2 equals 2/(9+1), which makes DEA a 9-period EMA of DIF.
                double newDea = smoothAverage(lastDea, difVal);
                dea.add(newDea);
            }
            double mb = (dif.get(i) - dea.get(i)) * 2;
            macd.add(mb);
        }
        result.add(dif);
        result.add(dea);
        result.add(macd);
        return result;
    }

    /**
     * Calculates OBV (On-Balance Volume).
     *
     * @param data list of {@code [Close, Volume]} pairs sorted by time
     * @return cumulative OBV values
     */
    public static List<Double> calcObv(List<List<Double>> data) {
        // Starts empty and is read only from the second row on.
        List<Double> preData = new ArrayList<>();
        List<Double> obvData = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            double obv = 0;
            List<Double> obvDatum = data.get(i);
            // The first row stays 0; later rows add the volume when the close did not fall (>=)
            // and subtract it otherwise.
            if (i != 0) {
                double lastObv = obvData.get(i - 1);
                double curClose = obvDatum.get(0);
                double preClose = preData.get(0);
                double cjl = obvDatum.get(1);
                obv = curClose >= preClose ? lastObv + cjl : lastObv - cjl;
            }
            obvData.add(obv);
            preData = obvDatum;
        }
        return obvData;
    }

    /**
     * Calculates RSI (Relative Strength Index) with periods 6, 12, and 24.
     *
     * @param closes close price series
     * @return three lists, one per period (6, 12, 24); empty when {@code closes} is null or empty
     */
    public static List<List<Double>> calcRsi(List<Double> closes) {
        List<List<Double>> result = new ArrayList<>();
        // Null or empty input gives an empty list, not three empty lists.
        if (closes == null || closes.isEmpty()) {
            return result;
        }

        double previousClose = closes.get(0);
        Map<String, Double> state = new HashMap<>();

        ArrayList<Double> rsi6 = new ArrayList<>();
        ArrayList<Double> rsi12 = new ArrayList<>();
        ArrayList<Double> rsi24 = new ArrayList<>();

        for (int i = 0; i < closes.size(); i++) {
            double close = closes.get(i);
            // uc is the gain only and dc the absolute move, so dc >= uc always holds.
            double uc = Math.max(close - previousClose, 0);
            double dc = Math.abs(close - previousClose);
            updateRsiState(state, i, uc, dc, rsi6, 6);
            updateRsiState(state, i, uc, dc, rsi12, 12);
            updateRsiState(state, i, uc, dc, rsi24, 24);
            previousClose = close;
        }

        result.add(rsi6);
        result.add(rsi12);
        result.add(rsi24);
        return result;
    }

    /**
     * Calculates RSI for multiple periods (6, 12, 24) using a shared state map.
     *
     * @param closes close price series
     * @return list of three lists, one per period (6, 12, 24)
     */
    public static List<List<Double>> calcRsiMultiPeriod(List<Double> closes) {
        // closes must be non-null and non-empty, since get(0) throws otherwise.
        double previousClose = closes.get(0);
        int[] periods = {6, 12, 24};
        Map<String, Object> state = new HashMap<>();

        for (int i = 0; i < closes.size(); i++) {
            double close = closes.get(i);
            double uc = Math.max(close - previousClose, 0);
            double dc = Math.abs(close - previousClose);

            for (int period : periods) {
                // The first row only creates the state and records 0; later rows update it.
                if (!state.containsKey("rsi" + period)) {
                    state.put("lastSm" + period, 0D);
                    state.put("lastSa" + period, 0D);
                    ArrayList<Double> rsiList = new ArrayList<>();
                    rsiList.add(0D);
                    state.put("rsi" + period, rsiList);
                } else {
                    double lastSm = (double) state.get("lastSm" + period);
                    double currentSm = (uc + (period - 1) * lastSm) / period;
                    state.put("lastSm" + period, currentSm);

                    double lastSa = (double) state.get("lastSa" + period);
                    double currentSa = (dc + (period - 1) * lastSa) / period;
                    state.put("lastSa" + period, currentSa);

                    // This checks SA where calcRsi checks SM. The output is the same: SA = 0
                    // forces SM = 0, and SM = 0 with SA > 0 also gives 0.
                    if ((double) state.get("lastSa" + period) != 0) {
                        double currentSm2 = (double) state.get("lastSm" + period);
                        double currentSa2 = (double) state.get("lastSa" + period);
                        double rsi = currentSm2 / currentSa2 * 100;
                        @SuppressWarnings("unchecked")
                        List<Double> rsiList = (List<Double>) state.get("rsi" + period);
                        rsiList.add(rsi);
                    } else {
                        @SuppressWarnings("unchecked")
                        List<Double> rsiList = (List<Double>) state.get("rsi" + period);
                        rsiList.add(0D);
                    }
                }
            }

            previousClose = close;
        }

        List<List<Double>> result = new ArrayList<>();
        result.add((List<Double>) state.get("rsi6"));
        result.add((List<Double>) state.get("rsi12"));
        result.add((List<Double>) state.get("rsi24"));

        return result;
    }

    /**
     * Finds the highest and lowest values across a price window.
     *
     * @param data price rows where index 0 = High, index 1 = Low
     * @return list with {@code [highestHigh, lowestLow]}
     */
    public static List<Double> findHighLow(List<List<Double>> data) {
        List<Double> result = new ArrayList<>();
        // data must be non-empty. The loop also re-checks the seed row, which leaves the result
        // unchanged.
        double highest = data.get(0).get(0);
        double lowest = data.get(0).get(1);

        for (int i = 0; i < data.size(); i++) {
            List<Double> dataInner = data.get(i);
            double high = dataInner.get(0);
            double low = dataInner.get(1);
            if (high > highest) {
                highest = high;
            }
            if (low < lowest) {
                lowest = low;
            }
        }
        result.add(highest);
        result.add(lowest);
        return result;
    }

    // ── Smoothing / EMA helpers ─────────────────────────────────────────

    /**
     * Smooths two values using a {@code (8 * previous + 2 * latest) / 10} formula (used by MACD DEA).
     */
    public static double smoothAverage(double previous, double latest) {
        // Example: previous 1.0 and latest 2.0 give (8 + 4) / 10 = 1.2.
        return (previous * 8 + latest * 2) / 10;
    }

    /**
     * Calculates an Exponential Moving Average.
     */
    public static double calcEma(double previous, double latest, double days) {
        // Example: days 26, prev 10, latest 13 give (250 + 26) / 27 ≈ 10.22.
        return (previous * (days - 1) + latest * 2) / (days + 1);
    }

    // ── Private helpers ─────────────────────────────────────────────────

    /**
     * Updates smoothed avg-gain (sm) and avg-loss (sa) for one RSI period.
     * Shared by {@link #calcRsi} to avoid duplicating the recursive update logic.
     *
     * <pre>
     *   SM(i) = (UC + (N−1) · SM(i−1)) / N
     *   SA(i) = (DC + (N−1) · SA(i−1)) / N
     *   RSI   = (SM / SA) × 100
     * </pre>
     */
    private static void updateRsiState(
            Map<String, Double> state, int index,
            double uc, double dc, List<Double> rsiList, int period) {
        // The first row has no earlier close, so it seeds SM and SA at 0 and records an RSI of 0.
        if (index == 0) {
            state.put("lastSm" + period, 0D);
            state.put("lastSa" + period, 0D);
            rsiList.add(0D);
        } else {
            double lastSm = state.get("lastSm" + period);
            state.put("lastSm" + period, (uc + lastSm * (period - 1)) / period);
            state.put("lastSa" + period, (dc + state.get("lastSa" + period) * (period - 1)) / period);
            double sm = state.get("lastSm" + period);
            // SM ≠ 0 means SA ≥ SM > 0, so the divisor is never zero. Example with N = 6 and a
            // single rise of 1: SM = SA = 1/6, so RSI = 100.
            double rsi = (sm != 0) ? (sm / state.get("lastSa" + period) * 100) : 0;
            rsiList.add(rsi);
        }
    }
}
