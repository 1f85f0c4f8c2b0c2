/*
 * A ChartPoint with an extra amount double. The point's value is a float, so a double must be
 * narrowed before it is passed in.
 */
package com.zaltenia.marketlibrary.model.others;

import com.zaltenia.marketlibrary.chart.data.ChartPoint;

public class TimedValueEntity extends ChartPoint {

    public double amount;

    public TimedValueEntity(float value, long timestamp) {
        super(value, timestamp);
    }
}
