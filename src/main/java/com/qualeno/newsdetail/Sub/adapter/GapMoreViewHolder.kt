/*
 * Renders a comment-list row that shows the model's content as text in the item's titleTv view and
 * passes taps on that text to the model's reply click listener.
 */
package com.qualeno.newsdetail.Sub.adapter

import com.qualeno.global.holder.comment.content
import com.qualeno.global.holder.comment.replyClickListener
import android.content.Context
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.baseui.customView.IconView
import com.qualeno.global.model.comment.ICommentModel
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.newsdetail.R

class GapMoreViewHolder(ctx: Context) : BaseRecycleViewHolder<ICommentModel>(ctx) {
    override fun bind(model: ICommentModel?) {
        val textView = itemView.findViewById<IconView>(R.id.titleTv)
        textView.gravity = 1

        textView.setTextColor(ResourceUtils.getColor(R.color.day_mode_text_color_1482f0))
        textView.text = model?.content
        // A tap does nothing when the model or its replyClickListener is null; otherwise the
        // tapped view itself is handed to the listener.
        textView.setOnClickListener {
            model?.replyClickListener?.onClick(it)

        }
    }

    override fun getLayoutId(): Int {
        return R.layout.news_detail_reyccler_item_middle
    }
}
