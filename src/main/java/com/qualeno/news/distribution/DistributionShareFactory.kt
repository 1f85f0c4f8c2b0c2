/*
 * Builds the ShareEntity for a distribution detail: title, image, a subtitle and a link tagged for
 * sharing. The subtitle is the detail's own sub_title when present, otherwise a plain-text excerpt
 * of its rich-text summary.
 */
package com.qualeno.news.distribution

import android.text.TextUtils
import com.qualeno.helper.utils.text.HtmlTextUtils
import com.qualeno.helper.utils.text.TextFormatter as SpannedHelper
import com.qualeno.news.distribution.model.DistributionDetailEntity
import com.qualeno.share.ShareEntity
import com.qualeno.share.ShareEntityBuilder

/**
 * 分享内容工厂类
 */
object DistributionShareFactory {

    fun createShareEntity(detailEntity: DistributionDetailEntity): ShareEntity {

        val shareTitle = detailEntity.title

        val content = HtmlTextUtils.parseRichText(detailEntity.summary_rich_text)

        var shareContent = ""

        val html = SpannedHelper.replace(content, "\r", "")
        SpannedHelper.replace(html, "\n", "").toString().apply {
            if (!TextUtils.isEmpty(this)) {
                // Keeps at most the first 50 characters once carriage returns and newlines are
                // removed; an 80-character summary yields its first 50.
                shareContent = this.substring(0, if (this.length <= 50) this.length else 50)
            }
        }

        val shareImage = detailEntity.image_uri
        return ShareEntityBuilder().image(shareImage).subTitle(if (!TextUtils.isEmpty(detailEntity.sub_title)) detailEntity.sub_title else shareContent).title(shareTitle).url(appendShareTheme(detailEntity.uri)).create()
    }

    private fun appendShareTheme(url: String): String {
        val builder = StringBuilder(url)
        // For example "a/b" becomes "a/b?&theme=share" and "a/b?x=1" becomes
        // "a/b?x=1&theme=share".
        if (!url.contains("?")) {
            builder.append("?")
        }
        builder.append("&theme=").append("share")
        return builder.toString()
    }
}
