/*
 * Shows fund-manager details in a sticky-header list that neither refreshes nor loads more pages.
 * It fetches its own data instead of going through a presenter. On init it adds the header
 * decoration and clears the adapter. It then starts a coroutine that awaits FundManagerRequest for
 * fundKey and fills the adapter with the response datas.
 */
package com.qualeno.fund2.fragment

import android.view.View
import com.pelviza.router.fragment.FragmentRouter
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration
import com.qualeno.baseui.base.BasePresenter
import com.qualeno.baseui.base.BaseRecycleFragment
import com.qualeno.fund2.adapter.FundDetailAdapter2
import com.qualeno.fund2.constant.FundRouteUrls
import com.qualeno.fund2.request.FundManagerRequest
import com.qualeno.rpc.coroutine.RpcCall

/**
 * 基金详情-基金经理
 */
@FragmentRouter(url = FundRouteUrls.MANAGER_URL)
class FundManagerFragment
    : BaseRecycleFragment<Any, Any, BasePresenter<Any>>(){

    //根据这个key去请求数据
    @JvmField
    var fundKey: String = ""

    override fun doInitAdapter(): FundDetailAdapter2 {
        return FundDetailAdapter2()
    }

    override fun onRefresh() {
        //不支持刷新
    }

    override fun onLoadMore(page: Int) {
        //不需要请求更多
    }

    override fun doInitSubViews(view: View) {
        super.doInitSubViews(view)
        ptrRecyclerView?.canRefresh = false
        recycleView?.setIsEndless(false)
    }

    override fun doInitData() {
        super.doInitData()
        setupRecyclerDecoration()
        adapter?.setData(null)
        RpcCall.launch {

            val response = RpcCall.await(FundManagerRequest(fundKey)).data
            // The fragment may be detached or removed while the request runs, and the result is
            // dropped in that case. A null response clears the list.
            if (!isDetached && !isRemoving) {
                adapter?.setData(response?.datas)
            }
        }
    }

    private fun setupRecyclerDecoration() {
        val decoration = StickyRecyclerHeadersDecoration(adapter as? StickyRecyclerHeadersAdapter<*>)
        recycleView.addItemDecoration(decoration)
    }
}
