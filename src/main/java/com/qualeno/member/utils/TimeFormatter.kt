package com.qualeno.member.utils

/**
 * The month names of member/tag/TimeFormatter under the name the VIP article card (TodaySubView)
 * reads the current month by.
 */
object TimeFormatter {
    val month: String
        get() = com.qualeno.member.tag.TimeFormatter.getCurrentMonth()
}
