/*
 * Loads a fund's news list one page at a time. The shared newsEntity supplies the cursor and page
 * size for each request, and the callback fills it and reports to the view.
 */
package com.qualeno.fund2.presenter

import com.qualeno.baseui.base.WeakHolder
import com.qualeno.fund2.decorator.FundNewsView
import com.qualeno.fund2.model.FundNewsListEntity
import com.qualeno.fund2.request.FundNewsListRequest
import com.qualeno.global.api.ListResponseCallback

class FundNewsPresenter : WeakHolder<FundNewsView>() {

    val newsEntity: FundNewsListEntity by lazy {
        FundNewsListEntity()
    }

    fun loadNews(isRefresh: Boolean, fundCode: String?, bulletinType: String?) {
        // A refresh clears the entity before its cursor is read for the request.
        if (isRefresh) {
            newsEntity.clear()
        }
        FundNewsListRequest(
            ListResponseCallback(
                newsEntity,
                view
            ),
            fundCode,
            bulletinType,
            newsEntity.next_cursor,
            newsEntity.limit
        ).send()
    }
}
