/*
 * Candle periods, each with the integer passed as the period request parameter; values rise with
 * period length.
 */
package com.zaltenia.marketlibrary.data.common;

/**
 * K 线周期，getValue 为接口的 period 参数
 */
public enum CandleType {
    MINUTE_1(1),
    MINUTE_5(5),
    MINUTE_15(15),
    MINUTE_30(30),
    MINUTE_60(60),
    DAY(1440),
    WEEK(10080),
    MONTH(43200);

    private final int value;

    CandleType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
