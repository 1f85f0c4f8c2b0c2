/*
 * Shows a later-read entry whose article was deleted, exposing only its remove button to the
 * adapter.
 */
package com.qualeno.newsdetail.Main.adapter.viewholder

import android.content.Context
import android.widget.TextView
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.newsdetail.Main.model.LaterReadItemEntity
import com.qualeno.newsdetail.R

class LaterReadDeleteViewHolder(ctx: Context?) : BaseRecycleViewHolder<LaterReadItemEntity>(ctx) {

    /**
     * Null until the first bind, when it is found in the inflated layout; the adapter attaches its
     * click listener after that.
     */
    var removeButton : TextView ?= null
    override fun getLayoutId(): Int = R.layout.news_recycler_item_later_read_delete


    override fun bind(temp: LaterReadItemEntity?) {
        removeButton = itemView.findViewById(R.id.remove)
    }
}
