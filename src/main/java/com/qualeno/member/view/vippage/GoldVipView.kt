/*
 * Fills one VIP page panel inside an already-inflated parentView, using three independent Rx
 * requests started by loadData. The first fetches a carousel ad list for the banner. The second
 * fetches a key-value config that holds the non-member rights strip and the header images. The
 * third runs only when the user is logged in and fetches the gold member info that sets the
 * avatar, the buy-button text and the expiry line. Each request subscribes on the io scheduler and
 * delivers on the main thread, where doOnNext writes straight into views found by id. The caller
 * pushes in rights, coupons and banner scroll state through showRights, showCoupon and
 * setBannerScrolling.
 */
package com.qualeno.member.view.vippage

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.qualeno.account.main.Manager.AccountManager
import com.qualeno.advertisement.model.ad.AdListEntity
import com.qualeno.advertisement.request.AdListBundleRequest
import com.qualeno.baseui.adapter.RVLinearLayoutManager
import com.qualeno.global.api.PathRequest
import com.qualeno.global.preferences.DefaultAvatar
import com.qualeno.global.preferences.ItemWidthCalculator
import com.qualeno.helper.utils.image.ImageUrlUtils
import com.qualeno.helper.utils.PreferenceUtils
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.date.TimeFormatter
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.helper.utils.executor.SchedulerProvider
import com.qualeno.imageloader.ImageLoader
import com.qualeno.imageloader.WscnImageView
import com.qualeno.member.R
import com.qualeno.member.adapter.rights.MemberRightsItemAdapter
import com.qualeno.member.model.MemberInfoEntity
import com.qualeno.member.model.MemberRightsGroupEntity
import com.qualeno.member.model.NormalHeaderEntity
import com.qualeno.member.view.CouponBannerHelper
import com.qualeno.member.view.MemberBannerView
import com.qualeno.order.model.coupon.CouponListEntity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import org.json.JSONObject

/**
 * VipView for the gold tier; parentView must contain every id looked up here, since the
 * findViewById results are used without null checks.
 */
class GoldVipView(val parentView: View) : VipView {
    /**
     * Adapter for the main rights grid, bound in showRights.
     */
    private val rightsAdapter = MemberRightsItemAdapter()
    /**
     * Adapter for the normalRights strip shown to non-members; its items come from the header
     * config in loadData, while showRights attaches it to the RecyclerView, so either step may
     * happen first.
     */
    private val normalRightsAdapter = MemberRightsItemAdapter(R.color.day_mode_color_eedec2,10f)
    init {
        // The buy button always opens the gold purchase page; only its label changes, between open
        // and renew, in updateButtons.
        parentView.findViewById<TextView>(R.id.buyBtn).setOnClickListener {
            UrlRouter.open("https://finance-portal.example/member/buy/gold",parentView.context)
        }
        // The banner's normal and selected colours are set once here, before any data is bound.
        parentView.findViewById<MemberBannerView>(R.id.bannerView).setNormalColor(ResourceUtils.getColor(R.color.day_mode_color_e6e6e6))
        parentView.findViewById<MemberBannerView>(R.id.bannerView).setSelectedColor(ResourceUtils.getColor(R.color.day_mode_text_color_1482f0))
    }

    override fun getView(): View {
        return parentView
    }

    override fun loadData(){

        // The banner starts hidden and becomes visible only once the ad request returns at least
        // one item, so a slow or failed request never shows an empty carousel.
        parentView.findViewById<MemberBannerView>(R.id.bannerView).visibility = View.GONE

        val bundle = Bundle()
        bundle.putString("channel", "wscn-vip-carousel")
        val request = AdListBundleRequest(bundle)


        // subscribe() is given an empty error handler; the doOnError below hides the banner.
        request.toObservable()
                .subscribeOn(SchedulerProvider.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(object :Consumer<AdListEntity>{
                    override fun accept(t: AdListEntity) {
                        showAds( t)
                    }
                    private fun showAds(entity: AdListEntity) {
                        // A null or empty item list keeps the banner hidden; for example, an
                        // entity with zero items returns here and leaves bannerData as it was.
                        if (entity.items == null || entity.items.isEmpty()) {
                            parentView.findViewById<MemberBannerView>(R.id.bannerView).visibility = View.GONE
                            return
                        }
                        parentView.findViewById<MemberBannerView>(R.id.bannerView).visibility = View.VISIBLE
                        parentView.findViewById<MemberBannerView>(R.id.bannerView).bannerData = entity.items
                    }
                })
                .doOnError(object :Consumer<Throwable>{
                    override fun accept(t: Throwable) {
                        handleError(t)
                    }
                    // This runs on the main thread because observeOn comes before doOnError, so
                    // touching the banner view is allowed; the error then still reaches the empty
                    // handler in subscribe, which swallows it.
                    private fun handleError(throwable: Throwable) {
                        throwable.printStackTrace()
                        parentView.findViewById<MemberBannerView>(R.id.bannerView).visibility = View.GONE
                    }
                } ).subscribe({}, {})

        //load top image
        val request2 = PathRequest("kvconfig/items/wscntabvipheader")
        // The response is a raw string that is parsed twice: once as a rights group, and once
        // through org.json to reach its nested vip_config field.
        request2.toObservable()
                .subscribeOn(SchedulerProvider.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(object :Consumer<String>{
                    override fun accept(t: String) {
                        parseHeader(t)
                    }
                    private fun parseHeader(result :String ) {
                        var jsonObj = JSONObject(result)
                        val rights = JSON.parseObject(result, MemberRightsGroupEntity::class.java)
                        // With no rights, the strip is cleared and the header images are not
                        // loaded at all, because image loading happens only in the else branch.
                        if (rights == null || rights.items == null || rights.items.isEmpty()) {
                            normalRightsAdapter.data = null
                        } else {
                            // Item width is set from the RecyclerView and the item count before
                            // the data is handed over.
                            normalRightsAdapter.itemWidth = ItemWidthCalculator.adjustItemWidth(parentView.findViewById<RecyclerView>(R.id.normalRights), rights.items.size, 70f, 40f)
                            normalRightsAdapter.data = rights.items
                            // vip_config holds a JSON string of its own, so it is read as text
                            // from the org.json object and parsed again as NormalHeaderEntity.
                            val headerData = JSON.parseObject(jsonObj.optString("vip_config"), NormalHeaderEntity::class.java)
                            // The night-mode flag is stored on the entity before any of the image
                            // getters below is called.
                            headerData.setNight(PreferenceUtils.isNightMode())
                            // Three header images go to three views (background, line and
                            // rectangular background), each through loadHeaderImage.
                            loadHeaderImage(headerData!!.getImage_header(), parentView.findViewById<WscnImageView>(R.id.headerBg))
                            loadHeaderImage(headerData!!.getImage_line(), parentView.findViewById<WscnImageView>(R.id.memberHeaderLine))
                            loadHeaderImage(headerData!!.getImage_header_rect(), parentView.findViewById<WscnImageView>(R.id.headerBgRect))
                        }
                    }
                }
                ).subscribe({}, { it.printStackTrace() })

        //load avatar and rights end time
        val isLogin = AccountManager.sharedInstance().isLogin()
        // Member info needs a login, so logged-out users skip the request and get the non-member
        // layout directly.
        if (isLogin){
            val goldPlusRequest = PathRequest("vipv4/vip_info?vip_type=gold")
            goldPlusRequest.toObservable()
                    .subscribeOn(SchedulerProvider.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(object :Consumer<String>{
                        override fun accept(t: String) {
                            parseMemberInfo(t)
                        }
                        private fun parseMemberInfo( result :String ) {
                            // A null parse result leaves the avatar, the button and the expiry
                            // line untouched.
                            val memberInfo = JSON.parseObject(result, MemberInfoEntity::class.java)
                            if (memberInfo != null) {
                                bindMemberInfo(memberInfo)
                            }
                        }
                    } ).subscribe({}, { it.printStackTrace() })
        }else{
            (parentView.findViewById<WscnImageView>(R.id.avatar)).visibility = View.GONE
            (parentView.findViewById<RecyclerView>(R.id.normalRights)).visibility = View.VISIBLE
            // Passing false and 0 selects the open-membership label and the free-trial text in
            // updateButtons.
            updateButtons(false,0)
            return
        }
    }

    /**
     * Builds the URL together with the target view through ImageUrlUtils before loading, rather
     * than loading the raw URL.
     */
    private fun loadHeaderImage(url: String, imageView: WscnImageView) {
        ImageLoader.load(ImageUrlUtils.buildUrl(url, imageView), imageView, 0)
    }

    /**
     * Applies membership state to the buy label, the normalRights strip and the header line, then
     * picks the text shown in vipFreeRights.
     */
    private fun updateButtons(isMember: Boolean, time: Long) {
        if (isMember) {
            (parentView.findViewById<View>(R.id.buyBtn) as TextView).text = ResourceUtils.getString(R.string.member_renew_text_now)
            (parentView.findViewById<View>(R.id.normalRights)).visibility = View.GONE
            (parentView.findViewById<View>(R.id.memberHeaderLine)).visibility = View.GONE
        } else {
            (parentView.findViewById<View>(R.id.buyBtn) as TextView).text = ResourceUtils.getString(R.string.member_open_right_now)
            (parentView.findViewById<View>(R.id.normalRights)).visibility = View.VISIBLE
            (parentView.findViewById<View>(R.id.memberHeaderLine)).visibility = View.VISIBLE
        }

        // Only a non-member with no end time gets the free-trial text. For example, isMember=false
        // with time=0 gives the free text, while isMember=true, or isMember=false with a positive
        // time, shows the time formatted as yyyy-MM-dd followed by the end-time string.
        if (!isMember && time <= 0 ) {
            (parentView.findViewById<View>(R.id.vipFreeRights) as TextView).text =  ResourceUtils.getString(R.string.member_exp_free_seven_days)
        } else {
            (parentView.findViewById<View>(R.id.vipFreeRights) as TextView).text = TimeFormatter.format(time, "yyyy-MM-dd") + ResourceUtils.getString(R.string.member_end_time)
        }
    }

    /**
     * Shows the logged-in user's avatar, passing DefaultAvatar's image to the loader, then hands
     * is_vip and end_time to updateButtons.
     */
    private fun bindMemberInfo(member: MemberInfoEntity) {
        val url = ImageUrlUtils.buildUrl(member?.avatar, parentView.findViewById<WscnImageView>(R.id.avatar))
        ImageLoader.display(url, parentView.findViewById<WscnImageView>(R.id.avatar), DefaultAvatar.getAvatar(), 0)
        (parentView.findViewById<View>(R.id.avatar)).visibility = View.VISIBLE

        updateButtons(member!!.is_vip, member.end_time)
    }

    /**
     * A null group or item list leaves the rights grid unchanged, but the normalRights strip is
     * still attached below.
     */
    override fun showRights(groupEntity: MemberRightsGroupEntity?){
        if (groupEntity != null && groupEntity.items != null) {
            // The column count is the item count clamped to 1..5: 3 items give 3 columns, 8 give
            // 5, and 0 gives 1, so GridLayoutManager never gets a span count below 1, which it
            // rejects.
            parentView.findViewById<RecyclerView>(R.id.rights).layoutManager = GridLayoutManager(parentView.context, Math.max(1, Math.min(groupEntity.items.size, 5)))
            val  rightsView = parentView.findViewById<RecyclerView>(R.id.rights)
            rightsView.adapter = rightsAdapter
            rightsAdapter.itemWidth = ItemWidthCalculator.adjustItemWidth(rightsView, groupEntity.items.size, 80f, 15f)
            rightsAdapter.data = groupEntity.items
        }

        val  normalRightsView = parentView.findViewById<RecyclerView>(R.id.normalRights)
        // The strip's adapter and layout manager are attached only on the first call and reused
        // afterwards; normalRightsAdapter may already hold data from the header request.
        if (normalRightsView.adapter == null) {
            normalRightsView.adapter = normalRightsAdapter
            normalRightsView.layoutManager = RVLinearLayoutManager(parentView.context, 0, false)
        }
    }

    /**
     * Coupon binding is delegated to CouponBannerHelper with the gold type.
     */
    override fun showCoupon(couponList: CouponListEntity?){
        val memberCoupon = parentView.findViewById<View>(R.id.memberCoupon)
        CouponBannerHelper.bindCoupon(couponList, "gold", memberCoupon)
    }

    /**
     * true resumes the banner's scrolling and false pauses it.
     */
    override fun setBannerScrolling(scrolling: Boolean) {
        if (scrolling){
            parentView.findViewById<MemberBannerView>(R.id.bannerView).resumeScroll()
        }else{
            parentView.findViewById<MemberBannerView>(R.id.bannerView).pauseScroll()
        }
    }
}
