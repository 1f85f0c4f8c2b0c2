/*
 * Pages the fund ranking into one shared entity. The request parameters come from the call's type
 * and sort choice plus the filter's market, manager and scale selections. Because a refresh clears
 * the entity before its cursor is read, a refresh asks for the first page; the response callback
 * gets the entity and the view.
 */
package com.qualeno.fund2.presenter

import android.os.Bundle
import android.text.TextUtils
import com.qualeno.baseui.base.WeakHolder
import com.qualeno.fund2.decorator.FundRankListView
import com.qualeno.fund2.filter.FundFilterViewModel
import com.qualeno.fund2.model.FundRankListEntity
import com.qualeno.fund2.request.FundRankListRequest
import com.qualeno.global.api.ListResponseCallback

class FundRankPresenter(val filter: FundFilterViewModel?) : WeakHolder<FundRankListView>() {

    private val rankList = FundRankListEntity()

    fun loadRankList(isRefresh: Boolean, type: String?, sort: String?, orderField: String?) {
        if (isRefresh) {
            rankList.clear()
        }
        val params = Bundle().apply {
            putString("cursor", rankList.next_cursor)
            putInt("limit", rankList.limit)
            putString("type", type)
            // orderField is sent only together with a non-empty sort.
            if (!TextUtils.isEmpty(sort)) {
                putString("sort", sort)
                putString("orderField", orderField)
            }
        }
        val sbMarket = StringBuilder()
        // Each key is followed by a comma, so keys A and B give "A,B,"; a null filter or map sends
        // an empty value.
        filter?.market?.forEach {
            sbMarket.append(it.key).append(",")
        }
        params.putString("market", sbMarket.toString())
        val sbManager = StringBuilder()
        filter?.manager?.forEach {
            sbManager.append(it.key).append(",")
        }
        params.putString("manager", sbManager.toString())
        val sbScale = StringBuilder()
        filter?.scale?.forEach {
            sbScale.append(it.key).append(",")
        }
        params.putString("scale", sbScale.toString())
        FundRankListRequest(
            params,
            ListResponseCallback<FundRankListEntity>(
                rankList, view
            )
        ).execute()
    }
}
