/*
 * A mutable chart point that implements ChartDataPoint with a value, OHLC-style fields, a label, a
 * base value and a time. It splits value into a non-negative part and a non-positive part.
 */
package com.zaltenia.marketlibrary.model.others;

import com.zaltenia.marketlibrary.chart.data.ChartDataPoint;

public class ChartValueEntity implements ChartDataPoint {

    public double value;

    public double openValue;

    public double highValue;

    public double lowValue;

    public String label;

    public double baseValue;

    public long time;

    public ChartValueEntity() {

    }

    public ChartValueEntity(double value, double baseValue, long time) {
        this.time = time;
        this.value = value;
        this.baseValue = baseValue;
    }

    @Override
    public void setTime(long timestamp) {
        this.time = timestamp;
    }

    @Override
    public long getTime() {
        return time;
    }

    @Override
    public double getPositiveValue() {
        // Values at or below -999999 return -999999 instead of 0. So -1000000 gives -999999, -5
        // gives 0 and 3 gives 3. getNegativeValue has no such case, so -1000000 gives -1000000
        // there.
        if(value <= -999999){
            return -999999;
        }
        return Math.max(value, 0);
    }

    @Override
    public double getNegativeValue() {
        return Math.min(value, 0);
    }
}
