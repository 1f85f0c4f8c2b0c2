/*
 * Snapshot of one index, held as public fields: prices, change, amplitude, turnover, volume ratio,
 * and rise, fall and unchanged counts.
 */
package com.zaltenia.marketlibrary.model.hs;

import com.zaltenia.marketlibrary.entity.BaseEntity;

/**
 * 指数行情：价格、涨跌、振幅、成交额、量比及涨跌平家数
 */
public class HSIndexInfoEntity extends BaseEntity {

    public String prod_code;
    public String prod_name;
    public String securities_type;
    public String trade_status;
    /**
     * An int with default 0, unlike the press-info classes, which default to 2; it only holds a
     * value once filled.
     */
    public int price_precision;
    public long update_time;
    public double preclose_px;
    public double last_px;
    public double px_change;
    public double px_change_rate;
    public double open_px;
    public double high_px;
    public double low_px;
    public double amplitude;
    public double turnover_value;
    public double turnover_volume;
    public double volume_ratio;
    /**
     * The counts are doubles, so whole-number use needs a cast.
     */
    public double rise_count;
    public double fall_count;
    public double stay_count;
}
