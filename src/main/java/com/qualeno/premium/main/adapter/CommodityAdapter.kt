/*
 * Binds a mixed list in which CommodityEntity rows show their introduction and String rows show
 * the string itself, both through CommodityViewHolder. String rows after position 0 also report a
 * sticky header id. Every such header is bound to one shared PurchaseNoticeHeader, created lazily
 * on first use. Header creation and binding go through the sticky-headers adapter interface, and
 * item creation and binding go through HeaderFooterAdapter.
 */
package com.qualeno.premium.main.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter
import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.global.model.purchased.CommodityEntity
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.premium.main.holder.CommodityViewHolder
import com.qualeno.premium.sub.holder.PremiumAnchorHeaderViewHolder
import com.qualeno.premium.sub.model.PurchaseNoticeHeader

class CommodityAdapter : HeaderFooterAdapter<Any, RecyclerView.ViewHolder>(), StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    private val anchorModel: PurchaseNoticeHeader by lazy {
        PurchaseNoticeHeader()
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        return createAnchorHeaderHolder(parent, viewType)
    }

    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        bindAnchorHeader(holder as PremiumAnchorHeaderViewHolder?, position)
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        bindCommodity(holder as CommodityViewHolder?, position)
    }

    override fun onCreateItemViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        return createCommodityHolder(parent, viewType)
    }

    /**
     * 商品详情
     *
     */
    fun createCommodityHolder(group: ViewGroup?, viewType: Int): CommodityViewHolder {
        // viewType is ignored, so every item row gets the same holder type, and a null parent
        // throws here through the !! operator.
        return CommodityViewHolder(group!!.context)
    }

    fun bindCommodity(holder: CommodityViewHolder?, position: Int) {
        val entity = getRawItem(position)
        // Only the top padding differs between the two row types: 20 for CommodityEntity rows
        // against 10 for String rows. Items of any other type leave the holder's content and
        // padding as they were.
        if (entity is CommodityEntity) {
            holder?.setContent(entity.introduction)
            holder?.setPadding(DensityUtils.dpToPx(15.0f), DensityUtils.dpToPx(20.0f),
                    DensityUtils.dpToPx(15.0f), DensityUtils.dpToPx(10.0f))
        } else if (entity is String) {
            holder?.setContent(entity)
            holder?.setPadding(DensityUtils.dpToPx(15.0f), DensityUtils.dpToPx(10.0f),
                    DensityUtils.dpToPx(15.0f), DensityUtils.dpToPx(10.0f))
        }

    }

    override fun getHeaderId(position: Int): Long {
        // Every String row past position 0 shares id 1. Every other row, including a String at
        // position 0, gets -1, which the sticky-headers library treats as having no header.
        return if (getItem(position) is String
                && position > 0) 1 else -1
    }

    /**
     * Header
     */
    fun createAnchorHeaderHolder(parent: ViewGroup?, viewType: Int): PremiumAnchorHeaderViewHolder {
        return PremiumAnchorHeaderViewHolder(parent?.context, false, null)
    }

    fun bindAnchorHeader(holder: PremiumAnchorHeaderViewHolder?, position: Int) {
        val obj = getItem(position)
        if (obj != null && obj is String && holder != null) {
            // Every header binds the same model instance, so all headers show identical content.
            holder.bind(getAnchorModel())
        }
    }

    @JvmName("anchorModel")
    private fun getAnchorModel(): PurchaseNoticeHeader {
        return anchorModel
    }
}
