/*
 * Holds one instrument's quote snapshot as public fields: code, market, name, last and
 * previous-close prices, change and change rate, two earlier closes, timestamp and price
 * precision.
 */
package com.zaltenia.marketlibrary.model.single;

import com.zaltenia.marketlibrary.entity.BaseEntity;

public class SingleInfoEntity extends BaseEntity {
    public String code;
    public String market_type;
    public String prod_name;
    public double last_px;
    public double preclose_px;
    public double px_change_rate;
    public double px_change;
    public String finance_type;
    public double day_2_last;//前2个工作日的收盘价格
    public double day_3_last;//前3个工作日的收盘价格
    public long timestamp;
    public int price_precision;//价格精度


}
