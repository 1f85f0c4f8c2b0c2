/*
 * Builds a list header from one inflated layout: a looping banner of news items with a page
 * indicator, and a five-column grid of tabs. The owner feeds data through bindNewsList and
 * bindTabList, and starts or stops the banner's auto-scroll with pauseBanner and resumeBanner.
 * After binding, the banner's page listener keeps the indicator in step as pages change.
 */
package com.qualeno.newsmain.Sub.widget

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qualeno.baseui.adapter.RVLinearLayoutManager
import com.qualeno.baseui.custom.ItemView
import com.qualeno.baseui.widget.LoopBannerView
import com.qualeno.global.customView.indicator.IndicatorView
import com.qualeno.newsmain.R
import com.qualeno.newsmain.Sub.adapter.ITBannerAdapter
import com.qualeno.newsmain.Sub.adapter.ITTabAdapter
import com.qualeno.newsmain.Sub.model.ITTabListEntity
import com.qualeno.newsmain.Sub.model.news.NewsListEntity
import kotlinx.android.synthetic.main.news_view_it_banner.view.*

class CustomHeaderWidget(parent: ViewGroup) : ItemView {

    // Inflated without attaching to parent; getView hands this view to whoever adds it to the
    // list.
    private val rootView: View = LayoutInflater.from(parent.context).inflate(R.layout.news_view_it_banner, parent, false)
    private val bannerAdapter = ITBannerAdapter()
    private val tabAdapter=ITTabAdapter()

    init {
        rootView.viewpager.setLayoutManager(RVLinearLayoutManager(parent.context, RecyclerView.HORIZONTAL, false))
        rootView.viewpager.setAdapter(bannerAdapter)
        rootView.viewpager.addOnPageChangeListener(object : LoopBannerView.OnPageChangeListener {
            override fun onPageSelected(pos: Int) {
                rootView.indicator.onPageSelected(pos)
            }
        })

        // Five columns, so for example seven tabs fill one full row and then a second row of two.
        rootView.gridRecyclerView.setLayoutManager(GridLayoutManager(parent.context,5))
        rootView.gridRecyclerView.setAdapter(tabAdapter)
    }

    override fun getView(): View = rootView

    fun bindNewsList(entity: NewsListEntity) {
        // An empty list returns at once, leaving the banner and indicator showing whatever was
        // bound before.
        if (entity.items.isEmpty()) return
        bannerAdapter.setData(entity.items)
        val position = 0
        // Position 0 is passed through getActualPosition so the scroll lands where the banner's
        // own mapping puts the first item.
        val data = rootView.viewpager.getActualPosition(position)
        rootView.viewpager.scrollToPosition(data)
        // A fresh navigator is made on every bind and sized from the adapter's count after
        // setData, so it matches the new list.
        val navigator = IndicatorView(rootView.context)
        rootView.indicator.navigator = navigator
        navigator.setCount(bannerAdapter.getDataCount())
        // The current position is pushed to the indicator here because the page listener only
        // reports later page changes.
        rootView.indicator.onPageSelected(rootView.viewpager.getCurrentPosition())
        bannerAdapter.notifyDataSetChanged()
    }

    fun bindTabList(entity: ITTabListEntity){
        tabAdapter.setData(entity.items)
        tabAdapter.notifyDataSetChanged()
    }

    fun pauseBanner() {
        rootView.viewpager.stopAutoScroll()
    }

    fun resumeBanner() {
        rootView.viewpager.resetAutoScroll()
    }

    fun updateDynamicView() {
        rootView.dynamicView.updateView()
    }

}
