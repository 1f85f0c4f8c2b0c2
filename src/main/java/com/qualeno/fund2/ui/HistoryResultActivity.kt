/*
 * Lists past evaluation results in a recycler that neither refreshes nor loads more pages. The
 * datas field is filled from the intent extras by the companion parameter loader. doInitData then
 * flattens it through FundHistResultListEntity.getAllDatas into the adapter.
 */
package com.qualeno.fund2.ui

import android.view.View
import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.baseui.base.BaseRecycleActivity
import com.qualeno.baseui.base.WeakHolder
import com.qualeno.fund2.R
import com.qualeno.fund2.adapter.FundCustomItemWideAdapter
import com.qualeno.fund2.model.FundHistResultEntity
import com.qualeno.fund2.model.FundHistResultListEntity
import com.qualeno.helper.utils.ResourceUtils

/**
 *
 *历史测评结果
 */

class HistoryResultActivity : BaseRecycleActivity<Any, Any, WeakHolder<Any>>() {
    /**
     * Left empty because refreshing is switched off and the list is not endless.
     */
    override fun onLoadMore(currentPage: Int) {
    }

    override fun onRefresh() {
    }

    /**
     * Exposed as a plain field without accessors, so the parameter loader assigns it directly.
     */
    @JvmField
    var datas: ArrayList<FundHistResultEntity>? = null
    override fun doInitSubViews(view: View) {
        super.doInitSubViews(view)
        titleBar.setTitle(ResourceUtils.getString(R.string.fund_history_result))
        refreshView.setCanRefresh(false)
        recycleView.setIsEndless(false)
    }

    override fun doInitAdapter(): HeaderFooterAdapter<*, *> {
        return createAdapter()
    }

    override fun doInitData() {
        super.doInitData()
        // datas is passed on as is, including when it is null.
        adapter.setData(FundHistResultListEntity.getAllDatas(datas))
    }

    fun createAdapter(): FundCustomItemWideAdapter {
        return FundCustomItemWideAdapter()
    }
}
