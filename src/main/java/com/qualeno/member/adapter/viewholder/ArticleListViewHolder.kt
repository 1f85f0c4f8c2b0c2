/*
 * Binds an article-list resource by handing the whole entity to the layout's TodaySubView, and
 * sets the item background to transparent on every bind.
 */
package com.qualeno.member.adapter.viewholder

import android.content.Context
import androidx.core.content.ContextCompat
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.member.R
import com.qualeno.member.model.shit.ResourceArticleListEntity
import com.qualeno.member.view.TodaySubView

class ArticleListViewHolder(context: Context) : BaseRecycleViewHolder<ResourceArticleListEntity>(context) {

    override fun getLayoutId(): Int = R.layout.member_recycler_item_article_list

    override fun bind(entity: ResourceArticleListEntity) {

        itemContainer.findViewById<TodaySubView>(R.id.articleListView).bindEntity(entity)

        itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent))
    }
}
