/*
 * Shows a fund's holdings as a tabbed list with refresh and endless loading both turned off. On
 * init it clears the list, sets up listeners and asks the presenter to load holdings for fundKey.
 * The tab titles arrive through showTabTitles. Each title is a key into the presenter's holdMap,
 * and selecting a tab replaces the list with that entry's datas. After every replacement, and
 * whenever scrolling stops over a non-empty list, the presenter prefetches the visible stocks.
 */
package com.qualeno.fund2.fragment

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pelviza.router.fragment.FragmentRouter
import com.obvilin.library.TabLayout
import com.qualeno.baseui.base.BaseRecycleFragment
import com.qualeno.fund2.R
import com.qualeno.fund2.adapter.FundHoldAdapter
import com.qualeno.fund2.constant.FundRouteUrls
import com.qualeno.fund2.decorator.FundHoldView
import com.qualeno.fund2.presenter.FundHoldPresenter

/**
 * 基金详情- 基金持仓
 */
@FragmentRouter(url = FundRouteUrls.HOLD_URL)
class FundHoldFragment : BaseRecycleFragment<Any, FundHoldView, FundHoldPresenter>(), FundHoldView {
    //根据这个key去请求数据
    @JvmField
    var fundKey: String = ""
    override fun doGetPresenter(): FundHoldPresenter {
        return FundHoldPresenter()
    }

    override fun doInitAdapter(): FundHoldAdapter {
        return FundHoldAdapter()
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
        recycleView.setIsEndless(false)
    }

    override fun doInitData() {
        super.doInitData()
        // Starts from an empty list, so rows appear only once a tab's data is loaded.
        adapter.setData(null)
        setupListeners()
        mPresenter?.loadHoldings(fundKey) // 加载持仓
    }

    override fun doGetContentViewId(): Int {
        return R.layout.fund_fragment_record_hold
    }

    private fun setupListeners() {
        view?.findViewById<TabLayout>(R.id.tb)?.let {
            it.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    loadTabData()
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {

                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {

                }

            })
        }

        recycleView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Prefetches only when scrolling has settled on a non-empty list; dragging and
                // settling states are skipped.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && adapter.dataCount > 0) {
                    mPresenter?.prefetchVisibleStocks(recycleView)
                }
            }
        })
    }

    private var tabTitles: List<String>? = null


    override fun showTabTitles(titles: List<String>?) {
        // Null or empty titles are ignored, which leaves the tab bar and the list unchanged.
        // Otherwise the titles are cached for loadTabData before the selected tab's data is shown.
        if (!titles.isNullOrEmpty()) {
            tabTitles = titles
            view?.findViewById<TabLayout>(R.id.tb)?.visibility = View.VISIBLE
            view?.findViewById<TabLayout>(R.id.tb)!!.setupWithTitles(titles)
            loadTabData()
            mPresenter?.prefetchVisibleStocks(recycleView)
        }
    }

    private fun loadTabData() {
        // The selected tab position indexes tabTitles, and that title is the key into holdMap. For
        // example, titles [A, B] with tab 1 selected load holdMap[B]. A missing entry gives an
        // empty list.
        val holdEntity = mPresenter.holdMap?.get(
            tabTitles?.get(view?.findViewById<TabLayout>(R.id.tb)!!.selectedTabPosition)
        )
        val datas = if (holdEntity == null) null else holdEntity.datas

        setData(datas ?: mutableListOf(), false)
        mPresenter?.prefetchVisibleStocks(recycleView)
    }
}
