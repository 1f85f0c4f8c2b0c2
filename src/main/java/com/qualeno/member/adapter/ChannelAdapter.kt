/*
 * Lists ContentConfigEntity items in one layout for the whole list: getItemType reports the stored
 * viewType for every position, and createItemViewHolder turns it into a holder.
 */
package com.qualeno.member.adapter

import android.view.ViewGroup
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.member.adapter.viewholder.ReadViewHolder
import com.qualeno.member.adapter.viewholder.ResearchViewHolder
import com.qualeno.member.model.ContentConfigEntity

class ChannelAdapter : HeaderFooterAdapter<ContentConfigEntity, BaseRecycleViewHolder<ContentConfigEntity>>() {
    /**
     * Shared by all rows; 1 gives ResearchViewHolder rows and any other value gives ReadViewHolder
     * rows, and changing it does not refresh rows already created.
     */
    var viewType = 0

    // The channel's style as MemberChanelActivity hands it on: it picks the holder kind.
    fun setTag(style: Int) {
        viewType = style
    }

    override fun bindItem(holder: BaseRecycleViewHolder<ContentConfigEntity>?, position: Int) {
        holder?.bind(getRawItem(position))
        // Row clicks go to the base adapter's dispatchViewClick together with the holder instead
        // of being handled here.
        holder?.itemView?.setOnClickListener {
            dispatchViewClick(it, holder)
        }
    }

    override fun createItemViewHolder(parent: ViewGroup, type: Int): BaseRecycleViewHolder<ContentConfigEntity> {
        return if (type == 1) {
            ResearchViewHolder(parent.context)
        } else {
            ReadViewHolder(parent.context)
        }
    }

    override fun getItemType(position: Int): Int {
        return viewType
    }

}
