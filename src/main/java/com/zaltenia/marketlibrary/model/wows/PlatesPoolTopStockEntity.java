/*
 * Leading-stock record that PlatesPoolEntity holds for each plate: last price, limit-up change,
 * fund flow, circulation value, change, code and name.
 */
package com.zaltenia.marketlibrary.model.wows;

import com.zaltenia.marketlibrary.entity.BaseEntity;

public class PlatesPoolTopStockEntity extends BaseEntity {
    public double pcp_limit;//个股涨停
    public double lastPx;
    public long fundFlow;//资金流入
    public long circulationValue;
    public double pcp;//涨幅
    public String code;
    public String prodName;
}
