/*
 * Shows the paid-content tab as a list of PremiumResourceEntity rows under a carousel banner
 * header, with a TabLayout whose selection scrolls the list through TabSelectedListener. A refresh
 * comes from the base class, from a LiveDataBus notice on 6100 or from update, and asks the
 * presenter for channels and banners. The presenter answers through setBanners and setData, which
 * rebind the carousel and rebuild the tab titles. The carousel holder is made in doInitSubViews,
 * paused and resumed with the fragment, and dropped in onDetach, so banners must arrive between
 * those points. The bus registration made in doInitData is released in onDestroy.
 */
package com.qualeno.premium.sub

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obvilin.library.TabLayout
import com.obvilin.observer.LiveDataBus
import com.obvilin.observer.UpdateListener
import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.baseui.base.BaseRecycleFragment
import com.qualeno.baseui.base.WeakHolder
import com.qualeno.global.util.TabSelectedListener
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.premium.R
import com.qualeno.premium.sub.adapter.PremiumAdapter
import com.qualeno.premium.sub.anchor.PremiumChannelView
import com.qualeno.premium.sub.channel2.PremiumChannelPresenter
import com.qualeno.premium.sub.model.paytab.PremiumBannerEntity
import com.qualeno.premium.sub.model.paytab.PremiumResourceEntity
import com.qualeno.premium.sub.widget.CarouselBannerHolder

/**
 * 描述:付费栏目Tab页，列表头部带轮播图
 */
open class PremiumContentFragment : BaseRecycleFragment<PremiumResourceEntity, PremiumChannelView, PremiumChannelPresenter>(), UpdateListener, PremiumChannelView {

    /**
     * Presenter
     */
    override fun doGetPresenter(): WeakHolder<*> {
        return createPresenter()
    }

    override fun doInitAdapter(): HeaderFooterAdapter<*, *> {
        return PremiumAdapter()
    }

    protected fun createPresenter(): PremiumChannelPresenter {
        return PremiumChannelPresenter()
    }

    override fun doGetContentViewId(): Int {
        return R.layout.paid_fragment_tab
    }

    /**
     * Loading more asks for channels only and leaves the banner header as it is; the page argument
     * is not passed on.
     */
    override fun onLoadMore(page: Int) {
        (mPresenter as PremiumChannelPresenter).loadChannels()
    }

    /**
     * Both loads are started on every refresh, so channel rows and banners are fetched together.
     */
    public override fun onRefresh() {
        (mPresenter as PremiumChannelPresenter).loadChannels()
        (mPresenter as PremiumChannelPresenter).loadBanners()
    }

    /**
     * refresh
     */
    override fun update(type: Int, vararg args: Any?) {
        // Every bus notice, whatever its type or args, leads to a full refresh of channels and
        // banners.
        onRefresh()
    }

    override fun doInitData() {
        super.doInitData()
        (mPresenter as PremiumChannelPresenter).refreshView()
        // 订阅 6100 刷新通知
        LiveDataBus.getInstance().register(this, 6100)
    }

    private var carousel: CarouselBannerHolder? = null
    override fun doInitSubViews(view: View) {
        super.doInitSubViews(view)
        // The retry button on the error view reloads channels only; banners wait for the next full
        // refresh.
        viewManager.setOnRetryClickListener(View.OnClickListener { (mPresenter as PremiumChannelPresenter).loadChannels() })
        // The holder is kept across doInitSubViews calls until onDetach clears it.
        if (carousel == null) {
            carousel = CarouselBannerHolder(recycleView as ViewGroup)
        }
        // The carousel root becomes a list header, so it takes adapter positions ahead of the
        // channel rows.
        adapter.addHeader(carousel!!.rootView)
        val presenter = mPresenter as PremiumChannelPresenter
        // The presenter's page starts at the number of header rows in the adapter at this point.
        presenter.page = adapter.headerCount
        val ids = presenter.channelIds
        // The listener gets the channel ids, the same tab layout and the list, with a 40dp offset
        // turned into pixels.
        view.findViewById<TabLayout>(R.id.tabLayout)!!.addOnTabSelectedListener(TabSelectedListener(ids, view.findViewById<TabLayout>(R.id.tabLayout)!!, recycleView as RecyclerView, DensityUtils.dp2px(40f)))
    }

    override fun setBanners(carousel: List<PremiumBannerEntity>) {
        // The non-null assertion throws if banners arrive before doInitSubViews or after onDetach.
        this.carousel!!.bindBanners(carousel)
    }

    override fun onResume() {
        super.onResume()
        carousel?.resetAutoScroll()
    }

    override fun onPause() {
        super.onPause()
        carousel?.stopAutoScroll()
    }

    override fun onDetach() {
        super.onDetach()
        // Clearing it lets a reattached fragment build a fresh holder in doInitSubViews.
        this.carousel = null
    }

    override fun setData(results: MutableList<PremiumResourceEntity>?, isCache: Boolean) {
        super.setData(results, isCache)
        // Tab titles are rebuilt from the presenter's tabs on each data delivery, cached data
        // included; view!! throws once the view is gone.
        view!!.findViewById<TabLayout>(R.id.tabLayout)!!.setupWithTitles((mPresenter as PremiumChannelPresenter).tabs)
    }

    override fun onDestroy() {
        super.onDestroy()
        // This pairs with the register call in doInitData.
        LiveDataBus.getInstance().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
