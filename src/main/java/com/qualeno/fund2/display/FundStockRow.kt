/*
 * One stock row: a stock code plus four ordered display values.
 */
package com.qualeno.fund2.display

/**
 * 股票列表
 */
interface FundStockRow {
    val stockCode: String
    val firstValue: CharSequence
    val secondValue: CharSequence
    val thirdValue: CharSequence
    val fourthValue: CharSequence
}
