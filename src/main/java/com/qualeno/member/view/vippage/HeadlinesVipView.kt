/*
 * Fills the headlines VIP panel. loadData starts a carousel ad request for the banner and a
 * four-article headline request for HeadlinesView; the two run independently of each other and of
 * login state. The banner request uses Rx, subscribing on io and delivering on the main thread,
 * while the headlines go through a RequestCallback. showRights, showCoupon and setBannerScrolling
 * bind caller-supplied data into the same parentView.
 */
package com.qualeno.member.view.vippage

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.qualeno.advertisement.model.ad.AdListEntity
import com.qualeno.advertisement.request.AdListBundleRequest
import com.qualeno.baseui.adapter.RVLinearLayoutManager
import com.qualeno.global.preferences.ItemWidthCalculator
import com.qualeno.global.widget.RecyclerViewScrollBar
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.executor.SchedulerProvider
import com.qualeno.member.R
import com.qualeno.member.adapter.rights.MemberRightsItemAdapter
import com.qualeno.member.model.MemberRightsGroupEntity
import com.qualeno.member.view.CouponBannerHelper
import com.qualeno.member.view.HeadlinesView
import com.qualeno.member.view.MemberBannerView
import com.qualeno.newsmain.Sub.model.news.NewsListEntity
import com.qualeno.newsmain.Sub.request.CarouselInformationFlowRequest
import com.qualeno.order.model.coupon.CouponListEntity
import com.qualeno.rpc.RequestCallback
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

/**
 * VipView for the headlines tier; every id looked up here must exist in parentView.
 */
class HeadlinesVipView(val parentView: View) : VipView {
    private val rightsAdapter = MemberRightsItemAdapter()

    init {
        // The scroll bar is attached to the rights RecyclerView once, at construction, before
        // showRights sets its adapter.
        parentView.findViewById<RecyclerViewScrollBar>(R.id.scrollBar).attachToRecyclerView(parentView.findViewById<RecyclerView>(R.id.rights))
        parentView.findViewById<MemberBannerView>(R.id.bannerView).setSelectedColor(ResourceUtils.getColor(R.color.day_color_9b6a18))
    }

    override fun getView(): View {
        return parentView
    }

    /**
     * Banner and headlines are started one after the other but complete independently; neither
     * waits for the other.
     */
    override fun loadData() {
        loadBanner()
        loadHeadlines()
    }

    /**
     * The banner is not hidden before this request, and on error ErrorLogger only prints the stack
     * trace, so the banner keeps whatever visibility it had.
     */
    private fun loadBanner(){
        val bundle = Bundle()
        bundle.putString("channel", "wscnvip-carousel")
        val request = AdListBundleRequest(bundle)
        request.toObservable()
                .subscribeOn(SchedulerProvider.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(object :Consumer<AdListEntity>{
                    override fun accept(t: AdListEntity) {
                        showAds(t)
                    }
                    private fun showAds(entity: AdListEntity) {
                        // Null or empty ads hide the banner and leave bannerData as it was.
                        if (entity.items == null || entity.items.isEmpty()) {
                            parentView.findViewById<MemberBannerView>(R.id.bannerView).visibility= View.GONE
                            return
                        }
                        parentView.findViewById<MemberBannerView>(R.id.bannerView).visibility= View.VISIBLE
                        parentView.findViewById<MemberBannerView>(R.id.bannerView).bannerData = entity.items
                    }

                })
                .doOnError(ErrorLogger)
                .subscribe({ }, { })
    }

    private fun loadHeadlines(){
        // All request parameters are strings, including the limit of 4 articles.
        val bundle = Bundle()
        bundle.putString("channel", "wscnvip")
        bundle.putString("accept", "article")
        bundle.putString("limit", "4")
        val request = CarouselInformationFlowRequest(object : RequestCallback<NewsListEntity>{
            // The entity is passed on as received, including null, whether or not it came from
            // cache.
            override fun onSuccess(obj: NewsListEntity?, fromCache: Boolean) {
                parentView.findViewById<HeadlinesView>(R.id.headlineView).setData(obj)
            }

            // Errors are ignored, so the headline view keeps its previous content.
            override fun onError(error: Int, message: String?) {

            }
        }, bundle)
        request.execute()

    }

    /**
     * Rights here use RVLinearLayoutManager rather than the gold panel's grid; a null group or
     * item list changes nothing.
     */
    override fun showRights(groupEntity: MemberRightsGroupEntity?) {
        if (groupEntity != null && groupEntity.items != null) {
            parentView.findViewById<RecyclerView>(R.id.rights).layoutManager = RVLinearLayoutManager(parentView.context, 0, false)
            val rightsView = parentView.findViewById<RecyclerView>(R.id.rights)
            rightsView.adapter = rightsAdapter
            // Item width is computed from the list and the item count, as in the gold panel, but
            // with 0 as the last argument.
            rightsAdapter.itemWidth = ItemWidthCalculator.adjustItemWidth(rightsView, groupEntity.items.size, 80f, 0f)
            rightsAdapter.data = groupEntity.items
        }
    }

    /**
     * The coupon box is bound with the gold type, the same value the gold panel passes.
     */
    override fun showCoupon(listEntity: CouponListEntity?) {
        val memberCoupon = parentView.findViewById<View>(R.id.memberCoupon)
        CouponBannerHelper.bindCoupon(listEntity, "gold", memberCoupon)
    }

    /**
     * true resumes banner scrolling and false pauses it.
     */
    override fun setBannerScrolling(scrolling: Boolean) {
        if (scrolling){
            parentView.findViewById<MemberBannerView>(R.id.bannerView).resumeScroll()
        }else{
            parentView.findViewById<MemberBannerView>(R.id.bannerView).pauseScroll()
        }
    }
}
