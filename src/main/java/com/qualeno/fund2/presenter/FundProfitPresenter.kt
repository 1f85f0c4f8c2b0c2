/*
 * Pages a fund's profit list into one lazily created entity. A refresh clears it first, each
 * request sends the entity's next cursor and limit, and the response callback gets both the entity
 * and the view.
 */
package com.qualeno.fund2.presenter

import com.qualeno.baseui.base.WeakHolder
import com.qualeno.fund2.decorator.FundProfitListView
import com.qualeno.fund2.model.FundProfitListEntity
import com.qualeno.fund2.request.FundProfitListRequest
import com.qualeno.global.api.ListResponseCallback

class FundProfitPresenter : WeakHolder<FundProfitListView>() {

    val profitList by lazy { FundProfitListEntity() }

    fun loadList(isRefresh: Boolean, code: String?) {
        if (isRefresh) {
            profitList.clear()
        }
        FundProfitListRequest(
            ListResponseCallback<FundProfitListEntity>(
                profitList, view
            ),
            code, profitList.next_cursor, profitList.limit,
        ).execute()
    }
}
