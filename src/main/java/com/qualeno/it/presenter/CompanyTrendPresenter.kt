/*
 * Requests pages of company trends, newest published first. One CompanyTrendListEntity is kept
 * across calls, so each request continues from the cursor of the last one.
 */
package com.qualeno.it.presenter

import android.os.Bundle
import com.qualeno.baseui.base.WeakHolder
import com.qualeno.global.api.ListResponseCallback
import com.qualeno.it.model.CompanyTrendListEntity
import com.qualeno.it.request.CompanyTrendRequest
import com.qualeno.it.view.CompanyTrendView

class CompanyTrendPresenter() : WeakHolder<CompanyTrendView>() {

    /**
     * Created on the first load and kept afterwards. It supplies the cursor and limit for every
     * request.
     */
    private var trendList: CompanyTrendListEntity? = null

    fun loadTrendList(refresh: Boolean) {
        if (trendList == null) {
            trendList = CompanyTrendListEntity()
        }
        // A refresh clears the list before the cursor is read, so the request sends the cleared
        // list's cursor and does not continue from the stored next page.
        if (refresh) {
            trendList!!.clear()
        }
        val params = Bundle()
        params.putString("cursor", trendList!!.next_cursor)
        params.putString("limit", trendList!!.getLimit().toString())
        params.putString("order_by", "published_at_desc")
        // The callback receives this same list object and the view as it is when the request
        // starts.
        val request = CompanyTrendRequest(ListResponseCallback(trendList, reference.get()), params)
        request.execute()
    }
}
