/*
 * Describes a result-trend section: the selected index, optional value and date bounds, a line
 * count and the child trend entries.
 */
package com.qualeno.fund2.display

import com.qualeno.fund2.R
import com.qualeno.fund2.model.ResultTrendChildEntity
import com.qualeno.helper.utils.ResourceUtils

interface FundTrendItem : FundStickyItem {
    val selectIndex: Int
    override val stickyTitle: String
        get() = ResourceUtils.getString(R.string.fund_result_trend)
    val maxValue: Double?
    val minValue: Double?
    val startDate: Long?
    val endDate: Long?
    val maxLines:Int?
    val trendChildEntity: List<ResultTrendChildEntity>?
}
