/*
 * Adapter for a list of FundCustomItemEntity rows. It sends the base adapter's create and bind
 * callbacks through two open hooks, createHolder and bindHolder, so a subclass can change either
 * step while the overrides stay untouched. By default each cell is a FundCustomItemHolder built
 * with the flags true and false, the reverse of the wide adapter.
 */
package com.qualeno.fund2.adapter

import android.view.ViewGroup
import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.fund2.holder.FundCustomItemHolder
import com.qualeno.fund2.model.FundCustomItemEntity

open class FundCustomItemAdapter : HeaderFooterAdapter<FundCustomItemEntity, FundCustomItemHolder>() {

    override fun createItemViewHolder(parent: ViewGroup?, viewType: Int): FundCustomItemHolder {
        return createHolder(parent, viewType)
    }

    // The hooks FundDetailAdapter2's inner adapter overrides to restyle and bind its cells.
    open fun createHolder(parent: ViewGroup?, viewType: Int): FundCustomItemHolder {
        // A null parent hands the holder a null context.
        return FundCustomItemHolder(parent?.context, true, false)
    }

    override fun bindItemViewHolder(holder: FundCustomItemHolder?, position: Int) {
        bindHolder(holder, position)
    }

    open fun bindHolder(holder: FundCustomItemHolder?, position: Int) {
        // A null holder is skipped silently.
        holder?.bind(getRawItem(position))
    }
}
