/*
 * Builds a mixed feed of BaseGroupEntity items where each item's resourceType decides which holder
 * shows it. getItemType turns the item's resourceType into its numeric code, and
 * createItemViewHolder turns that code back into a ResourceType with fromCode and picks a holder.
 * Codes that fromCode cannot resolve, and types with no branch such as ARTICLE, get a
 * MemberClubArticleViewHolder. bindItem then hands the raw item to whichever holder was built.
 */
package com.qualeno.member.adapter

import android.view.ViewGroup
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.global.adapter.VideoAwareAdapter
import com.qualeno.member.adapter.rights.MemberRightsRecyclerViewHolder
import com.qualeno.member.adapter.viewholder.ADVideoBannerHolder
import com.qualeno.member.adapter.viewholder.AdCalendarGroupHolder
import com.qualeno.member.adapter.viewholder.GoldADViewHolder
import com.qualeno.member.adapter.viewholder.GoldTopicADViewHolder
import com.qualeno.member.adapter.viewholder.MemberClubArticleVideoViewHolder
import com.qualeno.member.adapter.viewholder.MemberClubArticleViewHolder
import com.qualeno.member.adapter.viewholder.MemberClubBannerHolder
import com.qualeno.member.adapter.viewholder.MemberGoldLiveHolder
import com.qualeno.member.adapter.viewholder.MemberInfoHolder
import com.qualeno.member.adapter.viewholder.MemberRapViewHolder
import com.qualeno.member.adapter.viewholder.MemberXgbReportsHolder
import com.qualeno.member.adapter.viewholder.MiddleViewHolder
import com.qualeno.member.adapter.viewholder.XgbReportsArticleHolder
import com.qualeno.member.model.shit.BaseGroupEntity
import com.qualeno.member.model.shit.ResourceType

class MemberSearchAdapter : VideoAwareAdapter<BaseGroupEntity, BaseRecycleViewHolder<out BaseGroupEntity>>() {

    init {
        // Turns on the base adapter's item animation from construction.
        setAnimationEnabled(true)
    }

    /**
     * The holder type uses an out projection, so it is cast to accept the item, relying on
     * createItemViewHolder having built a holder that matches the item's type.
     */
    override fun bindItem(holder: BaseRecycleViewHolder<out BaseGroupEntity>, position: Int) {
        (holder as BaseRecycleViewHolder<BaseGroupEntity>).bind(getRawItem(position))
    }

    override fun createItemViewHolder(parent: ViewGroup?, viewType: Int): BaseRecycleViewHolder<out BaseGroupEntity> {
        // viewType is the code from getItemType, so each code must map back through fromCode to
        // the type that produced it.
        val resourceType = ResourceType.fromCode(viewType)
        if (resourceType != null) {
            // Each listed type gets its own holder; unmatched types fall through the else branch
            // to the article default below.
            when (resourceType) {
                ResourceType.AD -> {
                    return GoldADViewHolder(parent!!.context)
                }
                ResourceType.AD_IN_LINE -> {
                    return MemberInlineAdViewHolder(parent!!.context)
                }
                ResourceType.AD_TOPIC -> {
                    return GoldTopicADViewHolder(parent!!.context)
                }
                ResourceType.AD_VIDEO -> {
                    return ADVideoBannerHolder(parent!!.context)
                }
                ResourceType.AD_PENETRATE -> {
                    return ADWholeViewHolder(parent!!.context)
                }
                ResourceType.AD_CALENDAR_GROUP -> {
                    return AdCalendarGroupHolder(parent!!.context)
                }
                ResourceType.MEMBER_LIVE_READING -> {
                    return MemberRapViewHolder(parent!!.context)
                }
                ResourceType.MEMBER_LIVE -> {
                    return MemberGoldLiveHolder(parent!!.context)
                }
                ResourceType.MEMBER_XGB_REPORT -> {
                    return MemberXgbReportsHolder(parent!!.context)
                }
                ResourceType.MEMBER_XGB_ARTICLE -> {
                    return XgbReportsArticleHolder(parent!!.context)
                }
                ResourceType.MEMBER_CLUB_BANNER -> {
                    return MemberClubBannerHolder(parent!!.context)
                }
                ResourceType.MEMBER_RIGHTS_GRID -> {
                    return MemberRightsRecyclerViewHolder(parent!!.context)
                }
                ResourceType.MIDDLE -> {
                    return MiddleViewHolder(parent!!.context)
                }
                ResourceType.MEMBER_INFO -> {
                    return MemberInfoHolder(parent!!.context)
                }
                ResourceType.ARTICLE_WITH_VIDEO -> {
                    return MemberClubArticleVideoViewHolder(parent!!.context)
                }
                else -> {
                }
            }
        }
        return MemberClubArticleViewHolder(parent!!.context)
    }

    override fun getItemType(position: Int): Int {
        // An item that is not a BaseGroupEntity, or has no resourceType, is given the ARTICLE code
        // and shown as an article.
        return (getRawItem(position) as? BaseGroupEntity)?.resourceType?.code ?: ResourceType.ARTICLE.code
    }
}
