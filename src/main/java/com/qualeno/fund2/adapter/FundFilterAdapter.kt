/*
 * Filter list whose rows all share one lazily created click listener. bindItemViewHolder stores
 * each row's position in a view tag, and the listener reads it back at click time to look up the
 * item. Clicks on title-key rows are swallowed instead of being forwarded to the base adapter's
 * clickListener.
 */
package com.qualeno.fund2.adapter

import android.view.View
import android.view.ViewGroup
import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.fund2.R
import com.qualeno.fund2.holder.FundFilterHolder
import com.qualeno.fund2.model.FundFilterItemEntity

class FundFilterAdapter : HeaderFooterAdapter<FundFilterItemEntity, FundFilterHolder>() {

    private val clickListener2 by lazy {
        View.OnClickListener { view ->
            val position = view.getTag(R.id.holder_position) as Int
            val item = getRawItem(position)
            if (item.isTitleKey) return@OnClickListener
            // When no clickListener is set, the click is dropped.
            clickListener?.onViewClick(view, item, position)
        }
    }

    override fun createItemViewHolder(parent: ViewGroup?, viewType: Int): FundFilterHolder {
        return FundFilterHolder(parent?.context)
    }

    override fun bindItemViewHolder(holder: FundFilterHolder?, position: Int) {
        val item = getRawItem(position)
        // The tag is rewritten on every bind because a recycled view may now show a different
        // position.
        holder?.itemView?.setTag(R.id.holder_position, position)
        holder?.itemView?.setOnClickListener(clickListener2)
        holder?.bind(item)
    }
}
