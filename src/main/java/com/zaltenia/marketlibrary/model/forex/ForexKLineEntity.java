/*
 * One forex or crypto K-line bar, with prices and volume as public doubles and three moving
 * averages.
 */
package com.zaltenia.marketlibrary.model.forex;

import com.zaltenia.marketlibrary.entity.BaseEntity;

/**
 * 外汇/虚拟币K线：开高低收、时间（秒）、成交量与均线
 */
public class ForexKLineEntity extends BaseEntity {

    public double openPx;
    public double highPx;
    public double lowPx;
    public double closePx;
    public long timeStamp;
    public double businessAmount;
    /**
     * Same three periods as the ma fields in KPressInfoEntity and HSCandle.
     */
    public double ma5;
    public double ma10;
    public double ma20;
}
