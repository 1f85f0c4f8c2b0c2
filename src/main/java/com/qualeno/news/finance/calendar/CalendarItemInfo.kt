/*
 * Declares the text values a calendar row exposes: time, country, content, flag URI and six
 * position-named labels.
 */
package com.qualeno.news.finance.calendar

interface CalendarItemInfo {
    val time: CharSequence
    val country: CharSequence
    val content: CharSequence
    val flagUri: CharSequence
    val leftTop: CharSequence
    val leftBottom: CharSequence
    val centerTop: CharSequence
    val centerBottom: CharSequence
    val rightTop: CharSequence
    val rightBottom: CharSequence
}
