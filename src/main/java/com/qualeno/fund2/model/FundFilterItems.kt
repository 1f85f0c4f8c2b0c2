@file:JvmName("FundFilterItems")

package com.qualeno.fund2.model

private typealias FilterItem = FundFilterItemEntity

/**
 * A filter option by the names the filter panel gives them: id is its key, title its label and
 * type its group (market, manager or scale).
 */
fun FundFilterItemEntity(id: String, title: String, type: String): FundFilterItemEntity = FilterItem(id, title, type)
