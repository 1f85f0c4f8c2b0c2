/*
 * Shows one live later-read article by handing the entity to the ArticleView inside the row.
 */
package com.qualeno.newsdetail.Main.adapter.viewholder

import android.content.Context
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.global.widget.ArticleView
import com.qualeno.newsdetail.Main.model.LaterReadItemEntity
import com.qualeno.newsdetail.R

class LaterReadListViewHolder(ctx: Context?) : BaseRecycleViewHolder<LaterReadItemEntity>(ctx) {

    override fun getLayoutId(): Int = R.layout.news_recycler_item_later_read


    override fun bind(temp: LaterReadItemEntity?) {
        itemView?.findViewById<ArticleView>(R.id.articleView)?.bindViewModel(temp)
        // The read flag goes to onItemSave, and a null entity or flag counts as unread by passing
        // false.
        itemView?.findViewById<ArticleView>(R.id.articleView)?.onItemSave(temp?.isRead ?: false)
    }
}
