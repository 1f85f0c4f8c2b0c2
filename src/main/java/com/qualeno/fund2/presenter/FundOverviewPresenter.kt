/*
 * Loads a fund's overview list page by page and builds the flat list the view shows.
 * overviewEntity keeps the cursor and end state, and parcelableList keeps the displayed items. A
 * refresh rebuilds the list with the overview and company detail as headers. Later pages are
 * appended, and the cursor moves forward after each successful response.
 */
package com.qualeno.fund2.presenter

import android.os.Parcelable
import com.qualeno.baseui.base.WeakHolder
import com.qualeno.fund2.decorator.FundBriefView
import com.qualeno.fund2.model.FundOverViewListEntity
import com.qualeno.fund2.request.FundOverviewRequest
import com.qualeno.rpc.coroutine.RpcCall

class FundOverviewPresenter : WeakHolder<FundBriefView>() {

    private val overviewEntity: FundOverViewListEntity by lazy {
        FundOverViewListEntity()
    }

    private val parcelableList: ArrayList<Parcelable> by lazy {
        arrayListOf<Parcelable>()
    }

    fun loadOverview(isRefresh: Boolean, code: String?) {
        if (isRefresh) {
            overviewEntity.clear()
        }
        RpcCall.launch {
            // Each page asks for 10 items, starting from the cursor left by the previous response.
            val result = RpcCall.call(FundOverviewRequest(code, 10, overviewEntity.next_cursor))
            if (result?.data == null) {
                view?.onResponseError(result.code)
            } else {
                overviewEntity.checkIsEnd(result.data!!)
                view?.isListFinish(overviewEntity.isTouchEnd)
                if (isRefresh) {
                    parcelableList.clear()
                    if ((result.data as FundOverViewListEntity).results == null) {
                        (result.data as FundOverViewListEntity).results = ArrayList()
                    }
                    overviewEntity.results = (result.data as FundOverViewListEntity).results
                    parcelableList.addAll(overviewEntity.results)
                    // Header items go in front of the list: overview first, then company detail
                    if ((result.data as FundOverViewListEntity).fund_company_detail != null) {
                        parcelableList.add(0, (result.data as FundOverViewListEntity).fund_company_detail!!)
                    }
                    if ((result.data as FundOverViewListEntity).overview != null) {
                        parcelableList.add(0, (result.data as FundOverViewListEntity).overview!!)
                    }
                    // The view gets this same list instance, which later pages append to before
                    // notifyDataRangeChange is called.
                    view?.setData(parcelableList as List<Any>, false)
                } else {
                    if ((result.data as FundOverViewListEntity).results != null) {
                        overviewEntity.addList((result.data as FundOverViewListEntity).results)
                        parcelableList.addAll((result.data as FundOverViewListEntity).results)
                        view?.notifyDataRangeChange()
                    }
                }
                // Runs for both a refresh and a later page, so the next call continues from this
                // response's cursor. An error response leaves the cursor unchanged.
                overviewEntity.next_cursor = (result.data as FundOverViewListEntity).next_cursor
                overviewEntity.updateCounter()
            }
        }
    }
}
