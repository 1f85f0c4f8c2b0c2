/*
 * Paged search list that re-sends its arguments to MemberSearchPresenter before every first-page
 * load. routerKey comes from the generated parameter loader and forms the router path. canRefresh
 * decides whether pull-to-refresh is allowed. autoRefresh enables pull-to-refresh only for its own
 * duration, then restores that setting.
 */
package com.qualeno.member.fragment

import android.view.View
import com.pelviza.router.fragment.IFragmentRouter
import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.baseui.base.BaseRecycleFragment
import com.qualeno.baseui.widget.pulltorefresh.OnRefreshListener
import com.qualeno.global.preferences.HeaderScrollListener
import com.qualeno.member.adapter.MemberSearchAdapter
import com.qualeno.member.model.shit.BaseGroupEntity
import com.qualeno.member.presenter.MemberSearchPresenter
import com.qualeno.member.view2.MemberSearchView

class MemberGoldFragmentChild : BaseRecycleFragment<BaseGroupEntity, MemberSearchView, MemberSearchPresenter>(),
    IFragmentRouter, OnRefreshListener, MemberSearchView {

    override fun doInitData() {
        super.doInitData()
        mPresenter.setArguments(arguments)
        // setArguments must come before loadData, since the presenter's query comes from those
        // arguments.
        mPresenter.loadData(true)
        recycleView.overScrollMode = View.OVER_SCROLL_NEVER
        recycleView.addOnScrollListener(mainScoll)
        ptrRecyclerView.setCanRefresh(canRefresh)
    }

    private val mainScoll = HeaderScrollListener()

    override fun onLoadMore(page: Int) {
        mPresenter.loadData(false)
    }

    override fun onRefresh() {
        // Scrolls to the top first so the reloaded first page is what the user sees.
        recycleView.scrollToPosition(0)
        mPresenter.setArguments(arguments)
        mPresenter.loadData(true)
        mainScoll.reset()
    }

    fun firstItemTime() = mPresenter.getFirstItemTime()

    override fun doInitAdapter(): HeaderFooterAdapter<*, *> {
        return MemberSearchAdapter()
    }

    override fun doGetPresenter(): MemberSearchPresenter {
        return MemberSearchPresenter()
    }

    /**
     * Exposed as a plain field so MemberGoldFragmentChild$$Parameter can write it from the
     * "routerKey" argument; when empty, the router path ends in a slash.
     */
    @JvmField
    var routerKey = ""

    /**
     * Read when data init runs and again after each autoRefresh; setting it later does not change
     * the current pull-to-refresh state.
     */
    var canRefresh = true

    /**
     * Refreshing is turned on so super.autoRefresh() can run even when canRefresh is false;
     * afterwards the stored setting is put back.
     */
    override fun autoRefresh() {
        ptrRecyclerView?.setCanRefresh(true)
        recycleView?.onVisibleHide(false)
        ptrRecyclerView?.refreshComplete()
        super.autoRefresh()
        ptrRecyclerView?.setCanRefresh(canRefresh)
    }

    override fun getFragmentRouter(): String {
        return "app://finance.example/search/vip/category/fragment/$routerKey"
    }
}
