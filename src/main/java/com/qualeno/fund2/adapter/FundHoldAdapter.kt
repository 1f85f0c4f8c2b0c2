/*
 * Holdings list that mixes three row kinds, chosen by the item's class. FundStockRow rows get a
 * FundHoldStockHolder, and FundHoldBondItemEntity rows get a FundCustomItemHolder. Any other item
 * falls to typeHeader and a FundDetailHeaderHolder. Every holder is bound with the raw item at its
 * position.
 */
package com.qualeno.fund2.adapter

import android.view.ViewGroup
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.fund2.display.FundStockRow
import com.qualeno.fund2.holder.FundCustomItemHolder
import com.qualeno.fund2.holder.FundDetailHeaderHolder
import com.qualeno.fund2.holder.FundHoldStockHolder
import com.qualeno.fund2.model.FundHoldBondItemEntity

class FundHoldAdapter : HeaderFooterAdapter<Any, BaseRecycleViewHolder<Any>>() {

    private val typeCustom = 1
    private val typeStock = 2
    private val typeHeader = 3

    override fun createItemViewHolder(parent: ViewGroup?, viewType: Int): BaseRecycleViewHolder<Any>? {
        val context = parent?.context
        return when (viewType) {
            typeStock -> FundHoldStockHolder(context) as BaseRecycleViewHolder<Any>
            typeCustom -> {
                val holder = FundCustomItemHolder(context, true, false)
                // The left-hand text's line limit is lifted, so long text wraps fully instead of
                // being cut.
                holder.leftIcon.maxLines = Integer.MAX_VALUE
                // as? yields null instead of throwing when the cast fails, which is why this
                // method's return type is nullable.
                holder as? BaseRecycleViewHolder<Any>
            }
            else -> FundDetailHeaderHolder(context) as? BaseRecycleViewHolder<Any>
        }
    }

    override fun getItemType(position: Int): Int {
        return when (getRawItem(position)) {
            is FundStockRow -> typeStock
            is FundHoldBondItemEntity -> typeCustom
            else -> typeHeader
        }
    }

    override fun bindItemViewHolder(holder: BaseRecycleViewHolder<Any>?, position: Int) {
        holder?.bind(getRawItem(position))
    }
}
