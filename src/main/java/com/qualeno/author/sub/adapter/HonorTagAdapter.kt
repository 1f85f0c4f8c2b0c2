/*
 * Shows HonorEntity items as tag rows and passes a tap on a whole row to the base adapter's click
 * dispatch with that row's holder.
 */
package com.qualeno.author.sub.adapter

import android.view.ViewGroup

import com.qualeno.author.main.model.HonorEntity
import com.qualeno.author.sub.adapter.viewholder.HonorTagViewHolder
import com.qualeno.baseui.adapter.HeaderFooterAdapter

class HonorTagAdapter : HeaderFooterAdapter<HonorEntity, HonorTagViewHolder>() {
    override fun bindItem(holder: HonorTagViewHolder?, i: Int) {
        holder?.bind(getRawItem(i) as HonorEntity?)
        // Each bind replaces the previous listener, so a recycled row keeps a single listener.
        holder?.itemView?.setOnClickListener { view ->
            holder?.let {
                dispatchViewClick(view, it)
            }
        }
    }

    override fun createItemViewHolder(group: ViewGroup?, i: Int): HonorTagViewHolder {
        return HonorTagViewHolder(group?.context)
    }
}
