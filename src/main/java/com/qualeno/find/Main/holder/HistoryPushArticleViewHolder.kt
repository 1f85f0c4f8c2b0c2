/*
 * Shows a system message in the item's ArticleView. bindData binds it and then calls
 * updateReadState, a NewsItemBinder override that can also run alone to refresh only the read
 * state.
 */
package com.qualeno.find.Main.holder

import android.content.Context
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.find.Main.model.SystemMsgsEntity
import com.qualeno.find.R
import com.qualeno.global.preferences.NewsItemBinder
import com.qualeno.global.widget.ArticleView

class HistoryPushArticleViewHolder(context:Context) : BaseRecycleViewHolder<SystemMsgsEntity>(context),NewsItemBinder<SystemMsgsEntity>{

    override fun getLayoutId(): Int = R.layout.find_recycler_item_history_push_article

    override fun bindData(entity: SystemMsgsEntity?) {
        // A null entity binds nothing, so the view keeps whatever content it showed before.
        entity?:return
        itemView.findViewById<ArticleView>(R.id.articleView).bindViewModel(entity)
        updateReadState(entity)
    }

    override fun updateReadState(item: SystemMsgsEntity) {
        itemView.findViewById<ArticleView>(R.id.articleView).onItemSave(item.isRead)
    }

}
