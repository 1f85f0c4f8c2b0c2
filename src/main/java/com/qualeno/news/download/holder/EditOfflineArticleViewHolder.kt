/*
 * Binds a saved offline article to an edit-mode row with a checkbox. bindArticle parses the
 * article's articleJson into a NewsDetailEntity, then fills the image, time and title from it. The
 * row's checkbox and the article passed in are kept in public fields.
 */
package com.qualeno.news.download.holder

import android.content.Context
import android.widget.CheckBox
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

class EditOfflineArticleViewHolder : BaseRecycleViewHolder<PremiumArticleEntity> {

    override fun getLayoutId(): Int = R.layout.paid_recycler_item_edit_offline_article

    var checkBox: CheckBox? = null
    /**
     * Set to whatever bindArticle received, including null.
     */
    var article: PremiumArticleEntity? = null
    constructor(context: Context) : super(context) {
    }

    override fun bind(`object`: PremiumArticleEntity?) {
        bindArticle(`object`  as PremiumArticleEntity?)
    }

    fun bindArticle(article: PremiumArticleEntity?) {
        this.checkBox = itemView?.findViewById(R.id.cb)
        this.article = article
        // The helpers below accept a null entity and fall back to defaults.
        val entity: NewsDetailEntity? = JSON.parseObject(article?.articleJson, NewsDetailEntity::class.java)
        bindImage(entity)
        bindTimeAndTitle(entity)
    }

    private fun bindTimeAndTitle(entity: NewsDetailEntity?) {
        try {
            // With no display_time, formats the current time in seconds. A NumberFormatException
            // from formatting blanks the time view.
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
        // A null entity leaves the image view showing whatever it had before.
        if (entity != null) {
            // Requests the image resized to a width of 92dp, converted to pixels by
            // DensityUtils.dp.
            val url: String = ImageUrlUtils.resizeUrl(entity.image_uri, DensityUtils.dp(92f), 0)!!
            ImageLoader.display(url, itemView.findViewById<WscnImageView>(R.id.image)!!, 0)
        }
    }

}
