package com.qualeno.helper.utils.text

import android.text.SpannableStringBuilder

/**
 * The text without the white space around it, spans kept.
 */
fun SpannableStringBuilder.trim(): SpannableStringBuilder = TextFormatter.trim(this)

/**
 * Every [target] replaced by [replacement], spans kept.
 */
fun SpannableStringBuilder.replace(target: String, replacement: String): SpannableStringBuilder =
    TextFormatter.replace(this, target, replacement)

/**
 * The search matches of the text in [color]; see [HtmlTextUtils.highlight].
 */
fun SpannableStringBuilder.applyColor(color: Int): SpannableStringBuilder = HtmlTextUtils.highlight(this, color)
