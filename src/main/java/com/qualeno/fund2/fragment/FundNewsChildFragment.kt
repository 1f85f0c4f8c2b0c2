/*
 * Shows one category of fund news as a paged list with its refresh gesture turned off. fundKey and
 * type come from the arguments and are passed to FundNewsPresenter. doInitData asks for the first
 * page, and each onLoadMore asks for the next. The adapter from createAdapter draws the rows.
 */
package com.qualeno.fund2.fragment

import android.view.View
import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.baseui.base.BaseRecycleFragment
import com.qualeno.baseui.base.WeakHolder
import com.qualeno.fund2.adapter.FundNewsAdapter
import com.qualeno.fund2.presenter.FundNewsPresenter

/**
 * @description: 基金记录-资讯
 */
class FundNewsChildFragment : BaseRecycleFragment<Any, Any, WeakHolder<Any>>() {

    /**
     * Set from the "nid" argument and sent with every news request.
     */
    @JvmField
    var fundKey: String = ""

    /**
     * Set from the "type" argument, which FundNewsTabFragment fills with "0" to "3", one value per
     * tab.
     */
    @JvmField
    var type: String = ""

    override fun doGetPresenter(): WeakHolder<Any> {
        return createPresenter() as WeakHolder<Any>
    }

    /**
     * 初始化Adapter
     */
    override fun doInitAdapter(): HeaderFooterAdapter<*, *> {
        return createAdapter() as HeaderFooterAdapter<*, *>
    }

    override fun doInitSubViews(view: View) {
        super.doInitSubViews(view)
        ptrRecyclerView?.setCanRefresh(false)
    }

    override fun onRefresh() {
    }


    /*-------------------------------------------- 子类逻辑实现 ----------------------------------------------*/

    protected fun createPresenter(): FundNewsPresenter {
        return FundNewsPresenter()
    }

    override fun doInitData() {
        super.doInitData()
        (mPresenter as FundNewsPresenter?)?.loadNews(true, fundKey, type)
    }

    override fun onLoadMore(page: Int) {
        (mPresenter as FundNewsPresenter).loadNews(false, fundKey, type)
    }

    fun createAdapter(): FundNewsAdapter {
        return FundNewsAdapter()
    }

    override fun onDestroyView() {

        super.onDestroyView()
    }
}
