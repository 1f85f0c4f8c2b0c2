/*
 * Shows a fund's historical return records as a paged list with pull-to-refresh turned off.
 * fundKey is filled from the "nid" argument and passed to FundProfitPresenter. doInitData asks for
 * the first page, and each onLoadMore asks for the next. Before handing results to the base class,
 * setData puts a header row of three grey column labels at the front of any non-empty list it
 * receives.
 */
package com.qualeno.fund2.fragment

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import com.pelviza.router.fragment.FragmentRouter
import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.baseui.base.BaseRecycleFragment
import com.qualeno.baseui.base.WeakHolder
import com.qualeno.fund2.R
import com.qualeno.fund2.adapter.FundProfitAdapter
import com.qualeno.fund2.model.FundProfitEntity
import com.qualeno.fund2.presenter.FundProfitPresenter
import com.qualeno.helper.utils.ResourceUtils

/**
 * @description: 基金记录-历史收益率
 */
@FragmentRouter(url = "wscn://qualeno.com/fund/fragment/profit")
class FundProfitFragment : BaseRecycleFragment<Any, Any, WeakHolder<Any>>() {
    @JvmField
    var fundKey: String = ""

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

    protected fun createPresenter(): FundProfitPresenter {
        return FundProfitPresenter()
    }

    /**
     * true marks the first request; onLoadMore passes false for later pages.
     */
    override fun doInitData() {
        super.doInitData()
        (mPresenter as FundProfitPresenter?)?.loadList(true, fundKey)
    }

    override fun onLoadMore(page: Int) {
        (mPresenter as FundProfitPresenter).loadList(false, fundKey)
    }

    fun createAdapter(): FundProfitAdapter {
        return FundProfitAdapter()
    }

    /**
     * Prepends a FundProfitEntity whose left, center and right hold the fund_profit_re_date,
     * fund_profit_execute_date and fund_profit_type strings. For example, a list of 10 records
     * reaches super.setData as 11 items, with the header at index 0. Null or empty input is passed
     * on unchanged, so an empty list shows no header.
     */
    override fun setData(results: MutableList<Any>?, isCache: Boolean) {
        if (results != null && results.isNotEmpty()) {
            val entity = FundProfitEntity()
            val left = SpannableStringBuilder()
            left.append(ResourceUtils.getString(R.string.fund_profit_re_date))
            // The span runs from 0 to the label's length, so the whole text is drawn in the grey
            // colour.
            left.setSpan(ForegroundColorSpan(ResourceUtils.getColor(R.color.day_mode_text_color_999999)),
                    0, left.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

            val center = SpannableStringBuilder()
            center.append(ResourceUtils.getString(R.string.fund_profit_execute_date))
            center.setSpan(ForegroundColorSpan(ResourceUtils.getColor(R.color.day_mode_text_color_999999)),
                    0, center.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

            val right = SpannableStringBuilder()
            right.append(ResourceUtils.getString(R.string.fund_profit_type))
            right.setSpan(ForegroundColorSpan(ResourceUtils.getColor(R.color.day_mode_text_color_999999)),
                    0, right.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

            entity.left = left
            entity.center = center
            entity.right = right
            // This changes the caller's list in place, and index 0 puts the header above all
            // records.
            results.add(0, entity)
        }


        super.setData(results, isCache)
    }

    override fun onDestroyView() {

        super.onDestroyView()
    }
}
