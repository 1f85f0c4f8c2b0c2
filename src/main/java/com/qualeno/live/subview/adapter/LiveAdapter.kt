/*
 * Shows a mixed list in which SymbolEntity and FundDetailTopEntity rows sit among other items.
 * getItemType maps each item's class to a view type, createItemViewHolder maps that type back to a
 * holder, and bindItem hands the raw item to that holder's bind.
 */
package com.qualeno.live.subview.adapter

import android.view.ViewGroup
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.fund2.model.FundDetailTopEntity
import com.qualeno.global.holder.DividerViewHolder
import com.qualeno.global.model.SymbolEntity
import com.qualeno.live.R
import com.qualeno.live.subview.adapter.holder.LiveFundViewHolder
import com.qualeno.live.subview.adapter.holder.LiveSymbolViewHolder

class LiveAdapter : HeaderFooterAdapter<Any, BaseRecycleViewHolder<Any>>() {

    override fun bindItem(holder: BaseRecycleViewHolder<Any>?, position: Int) {
        holder?.bind(getRawItem(position))
    }

    /**
     * Types 1 and 2 must match the numbers returned by getItemType. Any other type gets a
     * transparent divider holder, and a null parent throws at the `!!`.
     */
    override fun createItemViewHolder(parent: ViewGroup?, viewType: Int): BaseRecycleViewHolder<Any> {
        return when (viewType) {
            1 -> LiveSymbolViewHolder(parent?.context) as BaseRecycleViewHolder<Any>
            2 -> LiveFundViewHolder(parent?.context) as BaseRecycleViewHolder<Any>
            else -> DividerViewHolder(parent?.context!!, 0, R.drawable.transparent) as BaseRecycleViewHolder<Any>
        }
    }

    /**
     * Items that are neither class fall back to the base adapter's type, which reaches the divider
     * branch above.
     */
    override fun getItemType(position: Int): Int {
        val item = getRawItem(position)
        return when (item) {
            is SymbolEntity -> 1
            is FundDetailTopEntity -> 2
            else -> super.getItemType(position)
        }
    }
}
