/*
 * Binds each raw item, as a nullable HonorEntity, into a list-style honor row built from the
 * parent's context, with no click handling.
 */
package com.qualeno.author.sub.adapter

import android.view.ViewGroup

import com.qualeno.author.main.model.HonorEntity
import com.qualeno.author.sub.adapter.viewholder.HonorListViewHolder
import com.qualeno.baseui.adapter.HeaderFooterAdapter

class HonorListAdapter : HeaderFooterAdapter<Any, HonorListViewHolder>() {
    override fun bindItem(holder: HonorListViewHolder?, i: Int) {
        // A null item casts to null, which HonorListViewHolder.bind skips.
        holder?.bind(getRawItem(i) as HonorEntity?)
    }

    override fun createItemViewHolder(group: ViewGroup?, i: Int): HonorListViewHolder {
        return HonorListViewHolder(group?.context)
    }
}
