package com.qualeno.baseui.widget.expand

/**
 * A text that shows collapsed or expanded (isExpand), from its html; Java implementers give
 * isExpand/setExpand, Kotlin ones the property.
 */
interface Expandable {
    var isExpand: Boolean

    fun getHtml(): CharSequence?

    /**
     * The text without paragraph breaks, for the collapsed form.
     */
    fun getHtmlWithoutP(): CharSequence?
}
