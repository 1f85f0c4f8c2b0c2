/*
 * Removes every StyleSpan, BackgroundColorSpan and ForegroundColorSpan across the whole builder in
 * place, leaves all other span types untouched, and returns the same builder so calls can be
 * chained.
 */
package com.qualeno.liveroom.livetext.keyboard

import android.text.SpannableStringBuilder
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan

fun SpannableStringBuilder.clearSpanExcludeClickSpan(): SpannableStringBuilder {
    val styleSpans = getSpans(0, length, StyleSpan::class.java)
    styleSpans?.forEach { span ->
        removeSpan(span)
    }
    val bgSpans = getSpans(0, length, BackgroundColorSpan::class.java)
    bgSpans?.forEach { span ->
        removeSpan(span)
    }
    val fgSpans = getSpans(0, length, ForegroundColorSpan::class.java)
    fgSpans?.forEach { span ->
        removeSpan(span)
    }
    return this
}
