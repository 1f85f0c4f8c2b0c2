/*
 * Row holder that renders an HTML string into the item's ImageHtmlLayout, either through bind or
 * through setContent, and can pad the row's RelativeLayout.
 */
package com.qualeno.premium.main.holder

import android.content.Context
import android.widget.RelativeLayout
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.baseui.widget.ImageHtmlLayout
import com.qualeno.premium.R

class CommodityViewHolder(context: Context) : BaseRecycleViewHolder<Any>(context) {

    override fun getLayoutId(): Int {
        return R.layout.paid_recycle_item_physical_goods
    }

    override fun bind(content: Any) {
        // Content that is not a String reaches parserHtml as null.
        val htmlStr = content as? String
        itemView.findViewById<ImageHtmlLayout>(R.id.html_layout)?.parserHtml(htmlStr)
    }

    /** The row's HTML, as the commodity list sets it. */
    fun setContent(content: String?) {
        itemView.findViewById<ImageHtmlLayout>(R.id.html_layout)?.parserHtml(content)
    }

    /**
     * The four values are passed as the left, top, right and bottom padding of the view with id
     * rl.
     */
    fun setPadding(w: Int, h1: Int, h2: Int, b: Int) {
        itemView.findViewById<RelativeLayout>(R.id.rl)?.setPadding(w, h1, h2, b)
    }
}
