/*
 * Builds a share request for a live news entry and passes it to ShareHolder. One path uses its
 * default share flow and the other shares to a given SHARE_MEDIA target. Both fill the same
 * content, title, time, images, channel flag, theme and quote.
 */
package com.qualeno.newsdetail.Sub.util

import android.content.Context
import android.text.TextUtils
import com.umeng.socialize.bean.SHARE_MEDIA
import com.qualeno.baseui.base.BaseActivity
import com.qualeno.global.holder.ShareHolder
import com.qualeno.helper.utils.text.HtmlTextUtils
import com.qualeno.helper.utils.text.TextFormatter
import com.qualeno.live.subview.text.getHtmlWithOutTitle
import com.qualeno.newsdetail.Sub.model.live.NewsLiveDetailEntity

object LiveShareHelper {

    fun shareNews(entity: NewsLiveDetailEntity, related: String?, context: Context?) {
        val holder = ShareHolder(context as? BaseActivity<*, *>).setContent(related, extractTitle(entity), entity.getHtmlWithOutTitle(), entity.display_time, entity.image_uris, entity.isScChannel, entity.relatedTheme)
        holder.setQuote(entity.loadedSymbolAndFund)
        holder.shareDefault()
    }

    fun shareNewsTo(entity: NewsLiveDetailEntity, related: String?, context: Context?, shareMedia: SHARE_MEDIA?) {
        val holder = ShareHolder(context as? BaseActivity<*, *>).setContent(related, extractTitle(entity), entity.getHtmlWithOutTitle(), entity.display_time, entity.image_uris, entity.isScChannel, entity.relatedTheme)
        holder.setQuote(entity.loadedSymbolAndFund)
        holder.share(shareMedia)
    }

    /**
     * Returns the entity's title when it is non-empty. Otherwise it takes the plain text of the
     * HTML content with newlines removed and returns the text inside a leading 【…】 pair. For
     * example, "【Rates rise】Markets…" gives "Rates rise", and content without a leading 【 gives an
     * empty title.
     */
    private fun extractTitle(entity: NewsLiveDetailEntity?): CharSequence {
        if (entity == null) return ""
        if (!TextUtils.isEmpty(entity.title)) return entity.title
        val content = TextFormatter.replace(HtmlTextUtils.fromHtml(entity.content, true), "\n", "")
        if (!content.trim().startsWith("【")) return ""
        val index = content.trim().indexOf("】")
        if (index <= 0) return ""
        // A second 【 before the first 】, as in "【a【b】…", means the brackets are not a simple pair,
        // so no title is returned.
        if (content.trim().subSequence(1, index).contains("【")) return ""
        return content.trim().subSequence(1, index)
    }
}
