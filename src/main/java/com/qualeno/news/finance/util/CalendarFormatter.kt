/*
 * Turns calendar data into display text. getTypeLabel maps a type code to a string resource.
 * buildReportText compares the reported EPS with the estimate and returns a colored, signed
 * percentage span, passing its text through formatNumber last. The CalendarFormatter object
 * forwards to both top-level functions.
 */
package com.qualeno.news.finance.util

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.text.StringFormatUtils as TextUtil
import com.qualeno.news.finance.R
import com.qualeno.news.finance.model.CalendarReportEntity
import kotlin.math.abs

fun getTypeLabel(value: String?): String? {
    // A null or unmatched code gives an empty string.
    return when {
        TextUtils.equals(value, TYPE_ECONOMIC) -> ResourceUtils.getString(R.string.topic_calendar_economic)
        TextUtils.equals(value, TYPE_ENTERPRISE) -> ResourceUtils.getString(R.string.topic_calendar_enterprise)
        TextUtils.equals(value, TYPE_NEW_IPO) -> ResourceUtils.getString(R.string.topic_calendar_new_ipo)
        TextUtils.equals(value, TYPE_FINANCE) -> ResourceUtils.getString(R.string.topic_calendar_finance)
        // "FH" is matched as a literal, while the other codes use the constants.
        TextUtils.equals(value, "FH") -> ResourceUtils.getString(R.string.topic_calendar_holidays)
        TextUtils.equals(value, TYPE_MEETING) -> ResourceUtils.getString(R.string.topic_calendar_meeting)
        else -> ""
    }
}

fun buildReportText(content: CalendarReportEntity): SpannableStringBuilder {
    var text = ""
    // The default color stays when either value is zero or cannot be parsed.
    var color = ResourceUtils.getColor(R.color.day_mode_text_color)
    try {
        // A non-numeric string throws here and is caught below, leaving the text empty, which
        // formatNumber turns into "--".
        val eps_estimate = content.eps_estimate.toFloat()
        val reported_eps = content.reported_eps.toFloat()
        if (eps_estimate != 0f && reported_eps != 0f) {
            // Signed values are compared and the difference is divided by the estimate's
            // magnitude, so an estimate of -0.5 and a result of 0.6 give +220.00%.
            val p = ((reported_eps - eps_estimate) / abs(eps_estimate)) * 100f
            // Equal values take "-", so 1.0 against 1.0 gives "-0.00%".
            text = if (reported_eps > eps_estimate) {
                "+"
            } else {
                "-"
            }

            // A result below the estimate gets the 22c730 color and one above it gets ff5858.
            color = when {
                reported_eps == eps_estimate -> {
                    ResourceUtils.getColor(R.color.day_mode_text_color)
                }
                reported_eps < eps_estimate -> {
                    ResourceUtils.getColor(R.color.day_mode_text_color_22c730)
                }
                else -> {
                    ResourceUtils.getColor(R.color.day_mode_text_color_ff5858)
                }
            }
            // The magnitude is formatted because the sign was already prepended.
            val pString = TextUtil.format("%.2f", abs(p))
            text += "$pString%"
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    // Percent text such as "+220.00%" fails to parse as a float, so formatNumber returns it
    // unchanged. Only empty text is replaced, becoming "--".
    text = formatNumber(text)
    val spanStr = SpannableStringBuilder()
    spanStr.append(text)
    // The span covers the whole text, and because it is inclusive at both ends, text appended
    // later takes the same color.
    spanStr.setSpan(
            ForegroundColorSpan(color), 0, spanStr.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)

    return spanStr
}

private fun formatNumber(num: String): String {
    var format: String = num
    // Empty text and "&nbsp;" both become "--".
    if (!TextUtils.isEmpty(num) && num != "&nbsp;") {
        try {
            // A plain number is reformatted to two decimals, so "3" becomes "3.00". Anything else
            // is kept as given.
            val ton = num.toFloat()
            format = TextUtil.format("%.2f", ton)
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            format = num
        }

    } else {
        format = "--"
    }
    return format
}

/** The functions above as the calendar holders (Kotlin) and the report entity (Java) call them. */
object CalendarFormatter {
    fun getTypeLabel(value: String?): String? = com.qualeno.news.finance.util.getTypeLabel(value)

    @JvmStatic
    fun buildReportText(content: CalendarReportEntity): SpannableStringBuilder =
            com.qualeno.news.finance.util.buildReportText(content)
}
