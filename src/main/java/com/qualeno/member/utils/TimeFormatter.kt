package com.qualeno.member.utils

/**
 * The month names of member/tag/TimeFormatter under the names the VIP article cards (TodaySubView,
 * MemberRecommendHolderV4) read them by.
 */
object TimeFormatter {
    val month: String
        get() = com.qualeno.member.tag.TimeFormatter.getCurrentMonth()

    fun formatMonth(timeStamp: Long): String = com.qualeno.member.tag.TimeFormatter.getMonth(timeStamp)

    fun getDayOfMonth(timeStamp: Long): Int = com.qualeno.member.tag.TimeFormatter.getDayOfMonth(timeStamp)
}
