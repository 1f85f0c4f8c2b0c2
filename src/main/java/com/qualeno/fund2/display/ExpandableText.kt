/*
 * Exposes a piece of text together with whether it is currently expanded.
 */
package com.qualeno.fund2.display

interface ExpandableText {

    val charsequence: CharSequence

    fun getIsExpand(): Boolean
}
