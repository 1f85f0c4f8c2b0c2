/*
 * A final adapter over the same rows as FundCustomItemAdapter, but without hooks. Every cell is a
 * FundCustomItemHolder built with the flags false and true and bound directly to its entity.
 */
package com.qualeno.fund2.adapter

import android.view.ViewGroup
import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.fund2.holder.FundCustomItemHolder
import com.qualeno.fund2.model.FundCustomItemEntity

class FundCustomItemWideAdapter : HeaderFooterAdapter<FundCustomItemEntity, FundCustomItemHolder>() {

    override fun createItemViewHolder(parent: ViewGroup?, viewType: Int): FundCustomItemHolder {
        return FundCustomItemHolder(parent?.context, false, true)
    }

    override fun bindItemViewHolder(holder: FundCustomItemHolder?, position: Int) {
        holder?.bind(getRawItem(position))
    }
}
