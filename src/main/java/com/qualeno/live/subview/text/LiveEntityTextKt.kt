/*
 * Extensions that split a LiveEntity's HTML content into a bracketed headline and the body after
 * it, used when the title field is empty.
 */
package com.qualeno.live.subview.text

import android.text.SpannableStringBuilder
import android.text.TextUtils
import com.qualeno.baseui.manager.ActivityStack
import com.qualeno.global.preferences.VipTextStyler
import com.qualeno.helper.utils.text.HtmlTextUtils
import com.qualeno.helper.utils.text.TextFormatter
import com.qualeno.live.subview.model.LiveEntity

/**
 * Falls back to the headline inside the content's leading 【…】 pair, with newlines removed. It
 * returns empty when the trimmed text does not start with 【, has no 】, or holds a second 【 before
 * it. Example: "【Rate cut】 Bank acts" gives "Rate cut".
 */
fun LiveEntity.getRealTitle(): CharSequence {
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

fun LiveEntity.getHtmlWithOutTitle(): CharSequence {
    var textSpan = HtmlTextUtils.parseHtml(content, true)
    if (TextUtils.isEmpty(title)) {
        val textString = textSpan
        val startWithStart = textString.trim().startsWith("【")
        val end = textString.trim().indexOf("】", 0, false)
        val between = if (end <= 0) false else textString.trim().subSequence(1, end).contains("【")
        // Example: "  【A】B" trims to "【A】B", so end is 2 and the leading whitespace is 2, and
        // slicing starts at 5 to keep "B".
        if (startWithStart && end >= 0 && !between) {
            // end comes from the trimmed text, so the leading whitespace length is added back
            // to index the untrimmed span.
            val subTextSpan = textSpan.subSequence(end + 1 + textString.length - textString.trimStart().length, textSpan.length)
            textSpan = SpannableStringBuilder()
            textSpan.append(subTextSpan)
        }
    }
    val sb = TextFormatter.replaceAll(HtmlTextUtils.fromHtml(content_more), "\n", "")
    if (!TextUtils.isEmpty(sb)) textSpan.append("\n").append(sb)


    // The appended content_more also goes through getHighLight. Then the whole text is trimmed,
    // and priced items get a VIP icon built with the top activity.
    var text: CharSequence = getHighLight(textSpan)
    text = TextFormatter.trim(text)
    if (is_priced) {
        text = VipTextStyler.getLeftIcon(ActivityStack.getInstance().topActivity, text)
    }

    return text
}
