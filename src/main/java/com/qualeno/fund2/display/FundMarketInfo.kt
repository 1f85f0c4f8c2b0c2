/*
 * Supplies an integer market code and the text values for a market display: left, right,
 * historical maximum, net worth and market data.
 */
package com.qualeno.fund2.display

interface FundMarketInfo {
    /**
     * 是否是港股、美股
     */
    val fundMarket: Int
    /**
     * 左边的值
     */
    val leftValue: CharSequence

    /**
     * 右边的值
     */
    val rightValue: CharSequence

    /**
     * 历史最大值
     */
    val historyMax: CharSequence

    val netWorth: CharSequence

    val dataMarket: CharSequence
}
