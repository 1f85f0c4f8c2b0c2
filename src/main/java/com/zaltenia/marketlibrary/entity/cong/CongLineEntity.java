/*
 * Holds one price bar: a long timestamp, open, close, high and low prices, and a volume, each a
 * plain field behind a getter and setter, stored as given with no ordering enforced between high,
 * low, open and close.
 */
package com.zaltenia.marketlibrary.entity.cong;

import com.zaltenia.marketlibrary.entity.BaseEntity;

public class CongLineEntity extends BaseEntity {
    /**
     * Starts at 0 until set; no unit or time zone is applied here.
     */
    private long time_stamp;

    /**
     * 开盘价
     */
    private double open_px;
    public long getTime_stamp() {
        return time_stamp;
    }

    public void setTime_stamp(long time_stamp) {
        this.time_stamp = time_stamp;
    }



    public double getOpen_px() {
        return open_px;
    }

    public void setOpen_px(double open_px) {
        this.open_px = open_px;
    }

    public double getClose_px() {
        return close_px;
    }

    public void setClose_px(double close_px) {
        this.close_px = close_px;
    }

    public double getHigh_px() {
        return high_px;
    }

    public void setHigh_px(double high_px) {
        this.high_px = high_px;
    }

    public double getLow_px() {
        return low_px;
    }

    public void setLow_px(double low_px) {
        this.low_px = low_px;
    }

    /**
     * 收盘价
     */
    private double close_px;
    /**
     * 最高价
     */
    private double high_px;
    /**
     * 最低价
     */
    private double low_px;

    /**
     * volume is a double, so fractional amounts are kept exactly as given.
     */
    public double getVolume() {
        return volume;
    }

    public void setVolume(double volume) {
        this.volume = volume;
    }

    /**
     * 成交量
     */
    private double  volume;




}
