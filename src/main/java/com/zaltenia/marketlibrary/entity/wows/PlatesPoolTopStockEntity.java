/*
 * Holds one product's name, code, circulation value, fund flow, last price and two pcp figures as
 * public fields with no checks.
 */
package com.zaltenia.marketlibrary.entity.wows;

import com.zaltenia.marketlibrary.entity.BaseEntity;

public class PlatesPoolTopStockEntity extends BaseEntity {

    public String prodName;

    public String code;

    public long circulationValue;

    public long fundFlow;

    public double lastPx;

    public double pcp;

    public double pcp_limit;

}
