/*
 * Binds an ad-list entry by assigning its items to the layout's MemberBannerView bannerData
 * property; a null entity assigns null, and the view does everything else.
 */
package com.qualeno.member.adapter.viewholder

import android.content.Context
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.member.R
import com.qualeno.member.model.shit.ResourceAdListEntity
import com.qualeno.member.view.MemberBannerView

class MemberGoldBannerHolder(context: Context) : BaseRecycleViewHolder<ResourceAdListEntity>(context) {
    override fun getLayoutId(): Int {
        return R.layout.member_recycler_item_gold_banner
    }

    override fun bind(entity: ResourceAdListEntity?) {
        itemView.findViewById<MemberBannerView>(R.id.bannerView).bannerData = entity?.items
    }
}
