/*
 * Exposes name, price, change, precision, market and timestamp fields as public members with no
 * accessors or checks; numbers default to zero and Strings to null.
 */
package com.zaltenia.marketlibrary.entity.single;

import com.zaltenia.marketlibrary.entity.BaseEntity;

public class SingleInfoEntity extends BaseEntity {

    public String prod_name;
    public double px_change;
    public double last_px;
    public double px_change_rate;
    public String finance_type;
    public double day_2_last;
    public String market_type;
    public long timestamp;
    public double day_3_last;
    public String code;
    public int price_precision;
    public double preclose_px;

}
