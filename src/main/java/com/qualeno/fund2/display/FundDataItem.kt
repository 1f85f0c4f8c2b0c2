package com.qualeno.fund2.display

/**
 * 基金关联数据
 */
interface FundDataItem {
    /**
     * 名称
     */
    val name: String

    /**
     * 比率
     */
    val ratio: Double

    /**
     * 顺序
     */
    val order: Int
}
