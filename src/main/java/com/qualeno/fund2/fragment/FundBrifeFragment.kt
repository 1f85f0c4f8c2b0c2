/*
 * Shows a fund's overview as a list with sticky section headers, built from FundOverviewPresenter
 * and FundOverViewAdapter. Pull-to-refresh is turned off. Loading starts in doInitData, and
 * further pages come from onLoadMore; both go through loadOverview with fundKey.
 */
package com.qualeno.fund2.fragment

import android.view.View
import com.pelviza.router.fragment.FragmentRouter
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration
import com.qualeno.baseui.base.BaseRecycleFragment
import com.qualeno.fund2.adapter.FundOverViewAdapter
import com.qualeno.fund2.constant.FundRouteUrls
import com.qualeno.fund2.decorator.FundBriefView
import com.qualeno.fund2.presenter.FundOverviewPresenter

/**
 * 基金详情-基金概览
 */
@FragmentRouter(url = FundRouteUrls.BRIEF_URL)
class FundBrifeFragment
    : BaseRecycleFragment<Any, FundBriefView, FundOverviewPresenter>(), FundBriefView {

    //根据这个key去请求数据
    @JvmField
    var fundKey: String = ""

    override fun doGetPresenter(): FundOverviewPresenter {
        return FundOverviewPresenter()
    }

    override fun doInitAdapter(): FundOverViewAdapter {
        return FundOverViewAdapter()
    }

    override fun onRefresh() {
        //不支持刷新
    }

    override fun onLoadMore(page: Int) {
        // This makes the same request as the initial load in doInitData, but with false as the
        // first argument instead of true.
        mPresenter.loadOverview(false, fundKey)
    }

    override fun doInitSubViews(view: View) {
        super.doInitSubViews(view)
        ptrRecyclerView?.canRefresh = false
    }

    override fun doInitData() {
        super.doInitData()
        // The header decoration is added before any data loads. It uses the adapter as a
        // StickyRecyclerHeadersAdapter when the adapter implements one.
        setupRecyclerDecoration()
        mPresenter?.loadOverview(true, fundKey)
    }

    private fun setupRecyclerDecoration() {
        val decoration = StickyRecyclerHeadersDecoration(adapter as? StickyRecyclerHeadersAdapter<*>)
        recycleView.addItemDecoration(decoration)
    }
}
