/*
 * Same headline and body split as the LiveEntity extensions, applied to NewsLiveDetailEntity,
 * except that the body gets no highlight step.
 */
package com.qualeno.live.subview.text

import android.text.SpannableStringBuilder
import android.text.TextUtils
import com.qualeno.baseui.manager.ActivityStack
import com.qualeno.global.preferences.VipTextStyler
import com.qualeno.helper.utils.text.HtmlTextUtils
import com.qualeno.helper.utils.text.TextFormatter
import com.qualeno.newsdetail.Sub.model.live.NewsLiveDetailEntity

/**
 * Returns title, or else the text between a leading 【 and the first 】 of the newline-free content,
 * or empty when that pair is missing or nested.
 */
fun NewsLiveDetailEntity.getRealTitle(): CharSequence {
    if (!TextUtils.isEmpty(title)) {
        return title
    } else {
        val textString = TextFormatter.replaceAll(HtmlTextUtils.parseHtml(content, true), "\n", "")
        if (!textString.trim().startsWith("【")) return ""
        val end = textString.trim().indexOf("】", 0, false)
        if (end <= 0) return ""
        if (textString.trim().subSequence(1, end).contains("【")) return ""
        return textString.trim().subSequence(1, end)
    }
}

fun NewsLiveDetailEntity.getHtmlWithOutTitle(): CharSequence {
    var textSpan = HtmlTextUtils.parseHtml(content, true)
    if (TextUtils.isEmpty(title)) {
        val textString = textSpan
        val startWithStart = textString.trim().startsWith("【")
        val end = textString.trim().indexOf("】", 0, false)
        // As in the LiveEntity version, only an end greater than 0 enters here.
        if (end > 0) {
            val between = textString.trim().subSequence(1, end).contains("【")
            if (startWithStart && !between) {
                // The index is taken on the untrimmed text, so it already counts leading
                // whitespace. In "  【A】B", 】 sits at 4 and the body starts at 5, giving "B".
                val subTextSpan = textSpan.subSequence(textString.indexOf("】") + 1, textSpan.length)
                textSpan = SpannableStringBuilder()
                textSpan.append(subTextSpan)
            }
        }
    }
    val sb = TextFormatter.replaceAll(HtmlTextUtils.fromHtml(content_more), "\n", "")
    if (!TextUtils.isEmpty(sb)) textSpan.append("\n").append(sb)

    // After content_more is appended, the text is only trimmed and, for priced items, given the
    // VIP icon from the top activity.
    var text: CharSequence = TextFormatter.trim(textSpan)
    if (is_priced) {
        text = VipTextStyler.getLeftIcon(ActivityStack.getInstance().topActivity, text)
    }
    return text
}
