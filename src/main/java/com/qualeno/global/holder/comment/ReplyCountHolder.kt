/*
 * Builds a reply-count row for a comment list: it inflates the item layout without attaching it to
 * the parent, then tints the text view and fills it with the formatted count, so getView returns a
 * ready view.
 */
package com.qualeno.global.holder.comment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.qualeno.baseui.custom.ItemView
import com.qualeno.baseui.widget.CustomTextView
import com.qualeno.global.R
import com.qualeno.helper.utils.text.StringFormatUtils

class ReplyCountHolder(parent: ViewGroup, replyCount: Int) : ItemView {
    /**
     * Although this is declared lazy, the init block reads it during construction, so inflation
     * happens right away.
     */
    val lazyView: View? by lazy {
        LayoutInflater.from(parent.context).inflate(R.layout.interactive_recycler_item_child_reply, parent, false)
    }

    init {
        lazyView?.findViewById<CustomTextView>(R.id.replyTextView)?.setTextColor(ContextCompat.getColor(parent.context, R.color.day_color_4a90e2))
        val textString = StringFormatUtils.format("共%d条回复 >", replyCount)
        lazyView?.findViewById<CustomTextView>(R.id.replyTextView)?.text = textString
    }

    override fun getView(): View? {
        return lazyView
    }

}
