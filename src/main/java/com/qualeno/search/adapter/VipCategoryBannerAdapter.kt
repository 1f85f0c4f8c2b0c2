package com.qualeno.search.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.search.R
import com.qualeno.search.entity.VipCategoryBannerEntity
import com.qualeno.search.holder.AllVipCategoryHolder

/**
 * Shows category entities in holders that all use the width given at construction. Each bound row
 * is tagged with its entity, and a click hands that entity to onViewClickListener with position
 * -1, so receivers get the entity rather than a row index.
 */
@JvmSuppressWildcards
class VipCategoryBannerAdapter(val itemWidth: Int) :
    HeaderFooterAdapter<VipCategoryBannerEntity, RecyclerView.ViewHolder>() {

    /**
     * The listener is checked first, so a click before one is set does nothing.
     */
    val rowClickListener: View.OnClickListener =
        View.OnClickListener { v: View ->
            if (onViewClickListener != null) {
                val tag = v.getTag(R.id.tag_biaodi_click) as VipCategoryBannerEntity?
                onViewClickListener?.onViewClick(v, tag, -1)
            }
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindHolder(holder as AllVipCategoryHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createHolder(parent, viewType)
    }

    fun bindHolder(holder: AllVipCategoryHolder?, position: Int) {
        val bannerEntity = getRawItem(position) as VipCategoryBannerEntity
        holder?.bind(bannerEntity)
        // The tag is set on every bind because recycled views carry the previous entity until
        // rebound.
        holder?.itemView?.setTag(R.id.tag_biaodi_click, bannerEntity)
        holder?.itemView?.setOnClickListener(rowClickListener)
    }

    fun createHolder(parent: ViewGroup?, viewType: Int): AllVipCategoryHolder {
        return AllVipCategoryHolder(parent?.context, itemWidth)
    }
}
