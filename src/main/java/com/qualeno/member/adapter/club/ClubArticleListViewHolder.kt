/*
 * Binds one club group to a pager page. The first page gets 10dp of left padding and the last page
 * gets 10dp of right padding. The group's articles are copied into a new article-list entity with
 * a fixed title, which goes to the embedded list view together with the group's club info.
 */
package com.qualeno.member.adapter.club

import android.view.ViewGroup
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.member.R
import com.qualeno.member.adapter.BaseItemView
import com.qualeno.member.model.MemberClubGroupEntity
import com.qualeno.member.model.shit.ResourceArticleListEntity
import kotlinx.android.synthetic.main.member_recycler_item_article_list.view.*

/**
 * pagePosition: 1 for the first page, -1 for the last page, 0 otherwise.
 */
class ClubArticleListViewHolder(parent: ViewGroup, val pagePosition: Int) : BaseItemView<MemberClubGroupEntity>(parent) {
    override fun getLayoutId(): Int = R.layout.member_recycler_item_article_list

    override fun bindData(entity: MemberClubGroupEntity?) {
        val spacing = DensityUtils.dip2px(10.0f)
        // Any other value, including 0, adds no padding here.
        when (pagePosition) {
            1 -> itemView.setPadding(spacing, 0, 0, 0)
            -1 -> itemView.setPadding(0, 0, spacing, 0)
        }
        val sub = ResourceArticleListEntity().also {
            it.resourceTitle = ResourceUtils.getString(R.string.member_news_update_now)
            it.items = arrayListOf()
        }
        // entity must be non-null or this throws; null or empty articles leave sub.items empty, so
        // the list still shows just the title.
        entity!!.articles?.let {
            if (entity.articles.isNotEmpty()) {
                entity.articles.forEach {
                    sub.items.add(it)
                }
            }
        }

        itemView.articleListView.bindEntity(sub)
        itemView.articleListView.bindClubInfo(entity.club_info)
    }
}
