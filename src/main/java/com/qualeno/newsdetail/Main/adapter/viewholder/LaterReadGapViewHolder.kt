/*
 * Renders the divider row of the later-read list, whose label changes with whether the read items
 * are currently shown.
 */
package com.qualeno.newsdetail.Main.adapter.viewholder

import android.content.Context
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.baseui.customView.IconView
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.newsdetail.Main.model.LaterReadItemEntity
import com.qualeno.newsdetail.R

class LaterReadGapViewHolder(ctx: Context?) : BaseRecycleViewHolder<LaterReadItemEntity>(ctx) {

    override fun getLayoutId(): Int = R.layout.news_recycler_item_later_read_gap


    override fun bind(temp: LaterReadItemEntity?) {
        temp?.let {
            // When isExpand is true, the label is the hide-read string, a space and the close
            // marker; otherwise it is the view-read string with the open marker. A null entity
            // leaves the previous text in place.
            if (it.isExpand) {
                itemView?.findViewById<IconView>(R.id.tv)?.setText(ResourceUtils.getString(R.string.new_later_read_hide_read)+" "+ResourceUtils.getString(R.string.expand_close))
            } else {
                itemView?.findViewById<IconView>(R.id.tv)?.setText(ResourceUtils.getString(R.string.new_later_read_view_read)+" "+ResourceUtils.getString(R.string.expand_open))
            }
        }

    }
}
