/*
 * A ChartPoint that carries a text label. The no-argument constructor starts it at value 0 and
 * timestamp 0.
 */
package com.zaltenia.marketlibrary.model.others;

import com.zaltenia.marketlibrary.chart.data.ChartPoint;

public class LabelEntity extends ChartPoint {

    public String label;

    public LabelEntity() {
        super(0.0F, 0L);
    }

    public LabelEntity(float value, long timestamp) {
        super(value, timestamp);
    }
}
