/*
 * Shows an honor's title in a tag-styled text view with a drawable background, and sets the row's
 * own background to transparent.
 */
package com.qualeno.author.sub.adapter.viewholder

import android.content.Context
import android.graphics.Color

import com.qualeno.author.R
import com.qualeno.author.main.model.HonorEntity
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.baseui.widget.CustomTextView
import com.qualeno.helper.utils.ResourceUtils

class HonorTagViewHolder(ctx: Context?) : BaseRecycleViewHolder<HonorEntity>(ctx) {

    override fun bind(entity: HonorEntity?) {
        itemView.findViewById<CustomTextView>(R.id.check_tv)?.let {
            // With a null entity the text is set to null rather than skipped.
            it.text = entity?.title
        }
        itemView?.findViewById<CustomTextView>(R.id.check_tv)?.let {
            // The tag background is looked up and set again on every bind.
            val bg = ResourceUtils.getDrawable(R.drawable.author_drawable_honor_tag)
            it.background = bg
        }
        this.itemView.setBackgroundColor(Color.TRANSPARENT)
    }

    override fun getLayoutId(): Int {
        return R.layout.author_recycle_item_honor_tag
    }
}
