/*
 * Supplies a comment-list row built from the gap layout whose bind step leaves the view untouched,
 * so every model, including null, yields the same row.
 */
package com.qualeno.newsdetail.Sub.adapter

import android.content.Context
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.global.model.comment.ICommentModel
import com.qualeno.newsdetail.R

class GapViewHolder(ctx: Context) : BaseRecycleViewHolder<ICommentModel>(ctx) {
    override fun bind(model: ICommentModel?) {
        // A gap row shows no data
    }

    override fun getLayoutId(): Int {
        return R.layout.news_detail_recycler_item_gap
    }
}
