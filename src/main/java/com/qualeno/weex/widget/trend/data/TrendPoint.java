package com.qualeno.weex.widget.trend.data;

/**
 * One point of a trend line: a day (epoch millis) and its value.
 */
public class TrendPoint {
    private final long date;
    private final double value;

    public TrendPoint(long date, double value) {
        this.date = date;
        this.value = value;
    }

    public long getDate() {
        return date;
    }

    public double getValue() {
        return value;
    }
}
