/*
 * Binds a saved offline article to the set_download_list_item row, with no checkbox. bind parses
 * articleJson into a NewsDetailEntity, then fills the image, time and title from it.
 */
package com.qualeno.news.download.holder

import android.content.Context
import com.alibaba.fastjson.JSON
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.baseui.widget.CustomTextView
import com.qualeno.data.table.PremiumArticleEntity
import com.qualeno.global.model.news.NewsDetailEntity
import com.qualeno.helper.utils.date.TimeFormatter
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.helper.utils.image.ImageUrlUtils
import com.qualeno.imageloader.ImageLoader
import com.qualeno.imageloader.WscnImageView
import com.qualeno.news.download.R

class OfflineBaseArticleViewHolder : BaseRecycleViewHolder<PremiumArticleEntity> {
    override fun bind(entity: PremiumArticleEntity?) {
        // The parsed value shadows the parameter, so the helpers receive the parsed entity, which
        // may be null.
        val entity: NewsDetailEntity? = JSON.parseObject(entity?.articleJson, NewsDetailEntity::class.java)
        bindImage(entity)
        bindTimeAndTitle(entity)
    }

    override fun getLayoutId(): Int = R.layout.set_download_list_item


    constructor(context: Context) : super(context) {
    }

    private fun bindTimeAndTitle(entity: NewsDetailEntity?) {
        try {
            // With no display_time, formats the current time in seconds. A NumberFormatException
            // blanks the time view.
            var formatedStr = TimeFormatter.formatTime(entity?.display_time ?: System.currentTimeMillis() / 1000)
            itemView?.findViewById<CustomTextView>(R.id.news_time)?.setText(formatedStr)
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            itemView?.findViewById<CustomTextView>(R.id.news_time)?.setText("")
        }
        // A missing entity or title shows an empty title.
        itemView?.findViewById<CustomTextView>(R.id.news_title)?.setText(entity?.title ?: "")
    }

    private fun bindImage(entity: NewsDetailEntity?) {
        // Skips the image when nothing was parsed, so a recycled row keeps its old image.
        if (entity != null) {
            // Requests the image resized to a width of 92dp, converted to pixels by
            // DensityUtils.dp.
            val url: String = ImageUrlUtils.resizeUrl(entity.image_uri, DensityUtils.dp(92f), 0)!!
            ImageLoader.display(url, itemView.findViewById<WscnImageView>(R.id.image)!!, 0)
        }
    }
}
