/*
 * Binds one membership summary row from a MemberInfoEntity: the plan name, a status line and
 * button label chosen by is_vip, the avatar and plan images, and a coupon banner. Login state is
 * read once during bind to size the avatar. The button's click handler checks login again at tap
 * time before it routes to the purchase page and records an event.
 */
package com.qualeno.member.adapter.viewholder

import android.content.Context
import android.widget.RelativeLayout
import android.widget.TextView
import com.qualeno.account.main.Manager.AccountManager
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.baseui.widget.OverlayImageView
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.helper.utils.analytics.EventTracker
import com.qualeno.helper.utils.date.TimeFormatter
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.imageloader.ImageLoader
import com.qualeno.imageloader.WscnImageView
import com.qualeno.member.R
import com.qualeno.member.model.MemberInfoEntity
import com.qualeno.member.view.CouponBannerHelper

class MemberInfoHolder(context: Context) : BaseRecycleViewHolder<MemberInfoEntity>(context) {

    override fun bind(content: MemberInfoEntity?) {
        itemView.findViewById<TextView>(R.id.memberTypeName).text = content?.name
        // Holders see the end date formatted as yyyy-MM-dd followed by the end-time suffix, and a
        // renew label; others see the plan description and a buy label.
        if (content!!.is_vip) {
            itemView.findViewById<TextView>(R.id.memberDesc).text = TimeFormatter.format(content.end_time, "yyyy-MM-dd") + ResourceUtils.getString(R.string.member_end_time)
            itemView.findViewById<TextView>(R.id.subBtn).text = ResourceUtils.getString(R.string.member_renew_text)
        } else {
            itemView.findViewById<TextView>(R.id.memberDesc).text = content.description
            itemView.findViewById<TextView>(R.id.subBtn).text = ResourceUtils.getString(R.string.member_buy_text)
        }
        ImageLoader.load(content.avatar, itemView.findViewById<WscnImageView>(R.id.memberAvatar), R.drawable.member_default_avatar, 0)
        ImageLoader.loadRounded(content.img_uri, itemView.findViewById<OverlayImageView>(R.id.memberImage), 0, DensityUtils.dp(5f))

        // The avatar's existing layout params are changed in place: when logged out the width
        // shrinks to 1 px and the left margin to 7.5 dp, instead of 35 dp wide with a 15 dp
        // margin.
        var params: RelativeLayout.LayoutParams = itemView.findViewById<WscnImageView>(R.id.memberAvatar).layoutParams as RelativeLayout.LayoutParams
        val isLogin = AccountManager.sharedInstance().isLogin
        params.width = if (isLogin) DensityUtils.dp(35f) else 1
        params.leftMargin = DensityUtils.dp(if (isLogin) 15f else 7.5f)
        itemView.findViewById<TextView>(R.id.subBtn).setOnClickListener {
            // Routing and tracking happen only when checkLogin returns true; the event name is
            // vip_type plus "-join", and its label is one of two fixed strings picked by is_vip.
            if (AccountManager.sharedInstance().checkLogin(context, true, null)) {
                UrlRouter.open("https://shop.example/member/buy/" + content.vip_type)
                EventTracker.track(context, content.vip_type + "-join", if (content.is_vip) {
                    "续费"
                } else {
                    "开通"
                })
            }
        }
        // The coupon banner is bound last, from the entity's coupon list and vip_type.
        CouponBannerHelper.bindCoupon(content.couponList, content.vip_type, itemView.findViewById(R.id.memberCoupon))
    }


    override fun getLayoutId(): Int {
        return R.layout.member_recycler_item_info
    }
}
