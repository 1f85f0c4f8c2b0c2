/*
 * Lists the mixed content of a news detail page, holding every item as Parcelable so that one
 * adapter can carry comments, related articles and gap rows. getItemType picks a number for each
 * item, createItemViewHolder maps that number to a holder, and bindItem hands the raw item to that
 * holder's own bind.
 */
package com.qualeno.newsdetail.Main.adapter

import android.os.Parcelable
import android.view.ViewGroup
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.global.holder.comment.CommentViewHolder
import com.qualeno.global.model.news.child.RelatedArticleEntity
import com.qualeno.newsdetail.Sub.adapter.GapMoreViewHolder
import com.qualeno.newsdetail.Sub.adapter.GapViewHolder
import com.qualeno.newsdetail.Sub.adapter.MiddleDiscussionViewHolder
import com.qualeno.newsdetail.Sub.adapter.RelatedArticleAdapter
import com.qualeno.newsdetail.Sub.model.NewCommentEntity

class NewsDetailAdapter : HeaderFooterAdapter<Parcelable, BaseRecycleViewHolder<Parcelable>>() {
    override fun bindItem(holder: BaseRecycleViewHolder<Parcelable>?, position: Int) {
        holder?.bind(getRawItem(position))
    }

    /**
     * The cast is unchecked because each holder is typed to its own model, so binding depends on
     * getItemType sending each item to the holder built for its class.
     */
    @Suppress("UNCHECKED_CAST")
    override fun createItemViewHolder(parent: ViewGroup?, viewType: Int): BaseRecycleViewHolder<Parcelable> {
        return when (viewType) {
            2 -> MiddleDiscussionViewHolder(parent!!.context)
            4 -> GapViewHolder(parent!!.context)
            5 -> RelatedArticleAdapter.ArticleViewHolder(parent!!.context)
            6 -> GapMoreViewHolder(parent!!.context)
            else -> CommentViewHolder(parent!!.context, false)
        } as BaseRecycleViewHolder<Parcelable>
    }

    // related articles use type 5; comment entries carry their own type
    override fun getItemType(position: Int): Int {
        val model = getItem(position)
        return when (model) {
            is RelatedArticleEntity-> {
                5
            }
            is NewCommentEntity ->{
                // A comment entity's own type chooses the row: for example, 2 gives the middle
                // discussion row and 6 the gap-more row. Items of any other class return 1, which
                // falls to CommentViewHolder, as do unknown numbers.
                model.type
            }
            else -> {
                1
            }
        }
    }
}
