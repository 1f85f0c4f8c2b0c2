/*
 * Shows the sub-category filter for one outer category and reports taps through shared state
 * rather than a callback. updateCategory looks up the outer category's entry in the
 * VipCategoryData singleton and then sets the list. A row click writes the tapped entity into that
 * entry's fallbackEntity, logs an analytics event and posts VIP_CATEGORY_FILTER_CLICK on
 * LiveDataBus, so observers read the choice from the entry.
 */
package com.qualeno.search.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obvilin.observer.LiveDataBus
import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.helper.utils.analytics.EventTracker
import com.qualeno.helper.utils.event.EventKeys
import com.qualeno.search.R
import com.qualeno.search.entity.VipCategoryBannerEntity
import com.qualeno.search.entity.VipCategoryData
import com.qualeno.search.holder.VipCategoryFilterViewHolder

class VipCategoryFilterAdapter : HeaderFooterAdapter<VipCategoryBannerEntity, RecyclerView.ViewHolder>() {

    /**
     * Entry of the shared VipCategoryData for the current outer position; null until
     * updateCategory is called.
     */
    private var filterCallback: VipCategoryData.CacheEntity? = null

    val rowClickListener: View.OnClickListener =
        View.OnClickListener { v: View ->
            val tag = v.getTag(R.id.tag_biaodi_click) as VipCategoryBannerEntity?
            filterCallback?.fallbackEntity = tag
            EventTracker.onEvent(v.context, "tag-company")
            // The post comes after the entity is stored, so observers find the new choice in the
            // entry.
            LiveDataBus.getInstance().postUpdate(EventKeys.VIP_CATEGORY_FILTER_CLICK)
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindFilterHolder(holder as VipCategoryFilterViewHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createFilterHolder(parent, viewType)
    }

    fun bindFilterHolder(holder: VipCategoryFilterViewHolder?, position: Int) {
        val bannerEntity = getRawItem(position) as VipCategoryBannerEntity
        holder?.itemView?.setTag(R.id.tag_biaodi_click, bannerEntity)
        holder?.itemView?.setOnClickListener(rowClickListener)
        holder?.bindItem(position,bannerEntity)
    }

    fun createFilterHolder(parent: ViewGroup?, viewType: Int): VipCategoryFilterViewHolder {
        return VipCategoryFilterViewHolder(parent?.context)
    }

    fun setItems(outerPosition: Int, list: MutableList<VipCategoryBannerEntity>?) = updateCategory(outerPosition, list)

    fun updateCategory(outerPosition: Int, list: MutableList<VipCategoryBannerEntity>?) {
        // The entry is fetched before the data is set, so a row click always writes into the
        // category being shown.
        filterCallback = VipCategoryData.instance.getEntry(outerPosition)
        setData(list)
    }
}
