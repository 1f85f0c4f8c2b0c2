/*
 * Lists theme detail entries, one MasterInterviewViewHolder per item. The holder installs its
 * click listener once in init. That listener reads the content field, which bindData replaces on
 * every bind, so a click routes to the URL of whatever entry is currently bound. bindData fills
 * the title, image and formatted display time only when the entry's Resource is a
 * ResourceArticleEntity; other resource types leave the views untouched.
 */
package com.qualeno.member.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.baseui.widget.CustomTextView
import com.qualeno.helper.utils.image.ImageUrlUtils
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.helper.utils.date.TimeFormatter
import com.qualeno.imageloader.ImageLoader
import com.qualeno.imageloader.WscnImageView
import com.qualeno.member.R
import com.qualeno.member.model.detail.ResourceArticleEntity
import com.qualeno.member.model.detail.ThemeDetailEntity

/**
 * 大师访谈adapter
 */
class MasterInterviewAdapter : HeaderFooterAdapter<ThemeDetailEntity, RecyclerView.ViewHolder>() {
    /**
     * Binding goes straight to bindInterview, where the safe call skips a null holder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindInterview(holder as MasterInterviewViewHolder, position)
    }

    override fun createItemViewHolder(group: ViewGroup?, viewType: Int): RecyclerView.ViewHolder? {
        return createInterviewViewHolder(group, viewType)
    }

    fun bindInterview(holder: MasterInterviewViewHolder?, position: Int) {
        holder?.bindData(getItem(position) as ThemeDetailEntity)
    }

    fun createInterviewViewHolder(group: ViewGroup?, viewType: Int): MasterInterviewViewHolder {
        return MasterInterviewViewHolder(group?.context)
    }

    class MasterInterviewViewHolder(context: Context?) : BaseRecycleViewHolder<ThemeDetailEntity>(context) {
        /**
         * Written by bindData and read by the click listener; while it is null, clicks do nothing.
         */
        private var content: ThemeDetailEntity? = null

        init {
            // A color value of 0 is fully transparent, so the row shows whatever lies behind it.
            itemView?.setBackgroundColor(0)
            itemView?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    content?.let {
                        UrlRouter.route(it.url, context)
                    }
                }
            })
        }

        override fun getLayoutId(): Int {
            return R.layout.member_recycler_item_master_interview
        }

        /**
         * A null themeDetail also clears content, so later clicks on this row route nowhere.
         */
        override fun bindData(themeDetail: ThemeDetailEntity?) {
            this.content = themeDetail
            val article = themeDetail?.Resource
            if (article is ResourceArticleEntity) {
                itemView?.run {
                    findViewById<CustomTextView>(R.id.title)?.run { this.text = article.title }
                }
                val url = ImageUrlUtils.getUrlForView(article.imageUrl,
                        itemView?.findViewById<WscnImageView>(R.id.img))
                // display_time is passed through TimeFormatter.formatTime before display.
                ImageLoader.loadImage(url, itemView.findViewById<WscnImageView>(R.id.img), 0)
                itemView?.run { findViewById<CustomTextView>(R.id.time)?.text = TimeFormatter.formatTime(article.display_time) }
            }
        }
    }
}
