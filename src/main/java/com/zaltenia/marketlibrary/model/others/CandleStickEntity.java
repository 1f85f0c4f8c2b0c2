/*
 * A candle entry extended with an amount, a period tag and a list of department status items.
 * Three predicates compare the period against fixed strings.
 */
package com.zaltenia.marketlibrary.model.others;

import android.text.TextUtils;

import com.zaltenia.marketlibrary.chart.data.CandleEntry;

import java.util.List;

public class CandleStickEntity extends CandleEntry {

    public double amount;
    public String period; // "1day", "3day" or "1&3day"; empty or "-" means none
    public List<LHBStickEntity.DeptStatusItem> deptStatus;

    /**
     * This treats null, "" and "-" as empty. Each predicate checks it first, so a null period
     * makes all three return false.
     */
    private boolean isStatusEmpty() {
        return TextUtils.isEmpty(period) || TextUtils.equals(period, "-");
    }

    /**
     * For example, period "3day" makes only isThreeDay true, and "1&3day" makes only
     * isOneAndThreeDay true.
     */
    public boolean isOneDay() {
        return !isStatusEmpty() && TextUtils.equals(period, "1day");
    }

    public boolean isThreeDay() {
        return !isStatusEmpty() && TextUtils.equals(period, "3day");
    }

    public boolean isOneAndThreeDay() {
        return !isStatusEmpty() && TextUtils.equals(period, "1&3day");
    }

    /**
     * Only the OHLC values and timestamp go to CandleEntry. amount stays 0, and period and
     * deptStatus stay null.
     */
    public CandleStickEntity(double open, double high, double low, double close, long timestamp) {
        super(open, high, low, close, timestamp);
    }

}
