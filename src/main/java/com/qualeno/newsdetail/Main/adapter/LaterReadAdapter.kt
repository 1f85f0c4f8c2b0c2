/*
 * Shows the later-read list through the shared header/footer adapter base. getItemType sorts each
 * entity into a view type from its type and is_delete fields. createItemViewHolder maps that
 * number to one of three holders. bindItem fills the holder and sends clicks to dispatchViewClick
 * along with the holder that produced them.
 */
package com.qualeno.newsdetail.Main.adapter

import android.view.ViewGroup
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.newsdetail.Main.adapter.viewholder.LaterReadDeleteViewHolder
import com.qualeno.newsdetail.Main.adapter.viewholder.LaterReadGapViewHolder
import com.qualeno.newsdetail.Main.adapter.viewholder.LaterReadListViewHolder
import com.qualeno.newsdetail.Main.model.LaterReadItemEntity

class LaterReadAdapter : HeaderFooterAdapter<LaterReadItemEntity, BaseRecycleViewHolder<LaterReadItemEntity>>() {
    /**
     * bind has to run before the listener is set, because the delete holder only looks up
     * removeButton inside bind and the button stays null until then.
     */
    override fun bindItem(holder: BaseRecycleViewHolder<LaterReadItemEntity>?, position: Int) {
        holder?.bind(getRawItem(position))
        if(holder is LaterReadDeleteViewHolder){
            holder.removeButton?.setOnClickListener {
                dispatchViewClick(it, holder)
            }
        }else{
            // Gap rows and article rows are clickable over their whole view, while deleted rows
            // react only to their remove button.
            holder?.itemView?.setOnClickListener {
                dispatchViewClick(it, holder)
            }
        }
    }

    /**
     * Any number other than 1 or 2, including type 3, gets the article holder.
     */
    override fun createItemViewHolder(parent: ViewGroup?, viewType: Int): BaseRecycleViewHolder<LaterReadItemEntity> {
        return when (viewType) {
            1 -> LaterReadGapViewHolder(parent?.context)
            2 -> LaterReadDeleteViewHolder(parent?.context)
            else -> LaterReadListViewHolder(parent?.context)
        }
    }

    // 1: gap row that toggles read items, 2: deleted article, 3: article
    override fun getItemType(position: Int): Int {
        val model = getRawItem(position)
        return when {
            model.type != 1 -> {
                if (model.is_delete) {
                    2
                } else {
                    3
                }
            }
            else -> 1
        }
    }
}
