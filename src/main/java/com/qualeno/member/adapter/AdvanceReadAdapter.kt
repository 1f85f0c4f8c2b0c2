/*
 * Lists articles, each row showing a title, bottom text, image and document tag, with read titles
 * shown in a different color. Every item position gets the single AdvanceViewHolder type. Its
 * bindData refreshes the entity's read state before filling the views. Its click listener marks
 * the article read, records its URL in the read-news list and routes to it. updateReadState is the
 * one place that maps the read flag to a title color, so binding and clicking stay consistent.
 */
package com.qualeno.member.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.pawegio.kandroid.visible
import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.baseui.widget.CustomTextView
import com.qualeno.global.preferences.NewsItemBinder
import com.qualeno.global.preferences.PageTracker
import com.qualeno.global.preferences.ThemeColors
import com.qualeno.helper.utils.image.ImageUrlUtils
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.imageloader.ImageLoader
import com.qualeno.imageloader.WscnImageView
import com.qualeno.member.R
import com.qualeno.member.model.ArticleEntity

class AdvanceReadAdapter : HeaderFooterAdapter<ArticleEntity, RecyclerView.ViewHolder>() {

    /**
     * The cast holds because createItemViewHolder only ever creates AdvanceViewHolder for item
     * positions.
     */
    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindArticle(holder as AdvanceViewHolder, position)
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createArticleViewHolder(parent, viewType)
    }

    fun bindArticle(holder: AdvanceViewHolder, position: Int) {
        holder.bindData(getItem(position) as ArticleEntity)
    }

    fun createArticleViewHolder(parent: ViewGroup, viewType: Int): AdvanceViewHolder {
        return AdvanceViewHolder(parent.context)
    }

    class AdvanceViewHolder(context: Context) : BaseRecycleViewHolder<ArticleEntity>(context), NewsItemBinder<ArticleEntity> {
        /**
         * These getters only give itemView and context local names; they hold no state of their
         * own.
         */
        private val itemContainer: View get() = itemView
        private val viewContext: Context get() = context

        override fun getLayoutId(): Int {
            return R.layout.member_recycler_item_article
        }

        /**
         * Both colors come from ThemeColors, so read and unread titles follow the current theme.
         */
        override fun updateReadState(item: ArticleEntity) {
            if (item.isRead) {
                itemContainer.findViewById<CustomTextView>(R.id.titleTv).setTextColor(ContextCompat.getColor(viewContext, ThemeColors.getReadTextColor()))
            } else {
                itemContainer.findViewById<CustomTextView>(R.id.titleTv).setTextColor(ContextCompat.getColor(viewContext, ThemeColors.getTextColor()))
            }
        }

        override fun bindData(content: ArticleEntity) {
            // initIsRead runs before updateReadState so the title color reflects the entity's
            // refreshed read flag.
            content.initIsRead()

            itemContainer.findViewById<CustomTextView>(R.id.titleTv).text = content.title
            updateReadState(content)

            // The tag view is hidden for every article in this list, regardless of content.
            itemContainer.findViewById<CustomTextView>(R.id.tagView).visible = false

            itemContainer.findViewById<CustomTextView>(R.id.news_time).text = content.upgradeBottomText

            // The same image view serves both to size the URL and as the load target.
            ImageLoader.loadImage(ImageUrlUtils.getUrlForView(content.image_uri,
                    itemContainer.findViewById<WscnImageView>(R.id.imageView)),
                    itemContainer.findViewById<WscnImageView>(R.id.imageView), 0)
            itemContainer.findViewById<CustomTextView>(R.id.docTag).visible = content.is_doc

            // The click marks the article read and recolors the title before storing the URL under
            // "readed_news_list.pref" and routing, so the row already looks read when the user
            // returns.
            itemView.setOnClickListener { v ->
                content.isRead = true
                updateReadState(content)
                PageTracker.add("readed_news_list.pref", content.getUrl())
                UrlRouter.route(content.getUrl(), viewContext)
            }

        }
    }
}
