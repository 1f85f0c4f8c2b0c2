/*
 * Binds LifeRealEntity items into LifeMallViewHolder rows on a HeaderFooterAdapter, and every item
 * position gets the same holder type.
 */
package com.qualeno.premium.sub.adapter

import android.view.ViewGroup
import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.premium.sub.adapter.viewholder.LifeMallViewHolder
import com.qualeno.premium.sub.model.LifeRealEntity

class LifeMallAdapter : HeaderFooterAdapter<LifeRealEntity, LifeMallViewHolder>() {

    override fun bindItem(holder: LifeMallViewHolder, position: Int) {
        // The cast throws if the item at this position is not a LifeRealEntity.
        holder.bind(getRawItem(position) as LifeRealEntity)
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): LifeMallViewHolder {
        return LifeMallViewHolder(parent.context)
    }

}
