@file:JvmName("FundDateUtils")

package com.qualeno.fund2.math

import java.util.Calendar
import java.util.Date

/// 计算开始时间和结束时间之间的天数
fun daysBetween(startTime: Long?, endTime: Long?): Long {
    // A missing bound counts as zero days rather than failing.
    if (startTime == null || endTime == null) {
        return 0
    }
    val startCalendar = Calendar.getInstance()
    val endCalendar = Calendar.getInstance()
    startCalendar.time = Date(startTime)
    endCalendar.time = Date(endTime)

    // Both times are moved to local midnight so only the calendar day counts, e.g. 23:00 to 01:00
    // next day gives 1.
    startCalendar.set(Calendar.MILLISECOND, 0)
    startCalendar[Calendar.SECOND] = 0
    startCalendar[Calendar.MINUTE] = 0
    startCalendar[Calendar.HOUR_OF_DAY] = 0
    endCalendar.set(Calendar.MILLISECOND, 0)
    endCalendar[Calendar.SECOND] = 0
    endCalendar[Calendar.MINUTE] = 0
    endCalendar[Calendar.HOUR_OF_DAY] = 0
    // Rounding to the nearest whole day absorbs daylight-saving shifts; if end is before start the result is negative.
    return Math.round((endCalendar.timeInMillis - startCalendar.timeInMillis) / (1000.0 * 60 * 60 * 24))
}
