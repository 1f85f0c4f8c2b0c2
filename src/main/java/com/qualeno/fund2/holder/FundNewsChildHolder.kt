/*
 * Shows one fund news row with a title styled by read state and a two-line date; a tap marks it
 * read and opens the article. The click listener works on the data field that bind sets, so taps
 * before any bind do nothing.
 */
package com.qualeno.fund2.holder

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.widget.TextView
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.fund2.R
import com.qualeno.fund2.model.FundNewsEntity
import com.qualeno.global.preferences.PageTracker
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.UrlRouter
import java.text.SimpleDateFormat

class FundNewsChildHolder(context: Context?) : BaseRecycleViewHolder<FundNewsEntity>(context) {
    init {
        itemView?.setOnClickListener {
            data?.apply {
                // Saving the id and setting isRead before renderTitle switches the row to the read
                // style at once, without a rebind.
                PageTracker.saveId("fund_news_read.pref", id)
                isRead = true
                renderTitle(this)
                val bundle = Bundle().apply {
                    putString("source", "FundNews")
                }
                UrlRouter.open("wscn://qualeno.com/articles/stock/${id}", this@FundNewsChildHolder.context, bundle)
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.fund_recycler_item_news_child

    override fun bind(data: FundNewsEntity?) {
        this.data = data
        data?.initIsRead()
        renderTitle(data)
        renderDate(data)
    }

    private fun renderTitle(data: FundNewsEntity?) {
        data?.let {
            itemView?.findViewById<TextView>(R.id.title)?.text = data.title
            // Both branches set weight and colour, so a recycled view never keeps the other state:
            // read is normal weight in grey, unread is fake-bold in the main text colour.
            if (data.isRead) {
                itemView?.findViewById<TextView>(R.id.title)?.paint?.isFakeBoldText = false
                itemView?.findViewById<TextView>(R.id.title)?.setTextColor(ResourceUtils.getColor(R.color.day_mode_text_color_999999))
            } else {
                itemView?.findViewById<TextView>(R.id.title)?.paint?.isFakeBoldText = true
                itemView?.findViewById<TextView>(R.id.title)?.setTextColor(ResourceUtils.getColor(R.color.day_mode_text_color))
            }
        }
    }

    private fun renderDate(data: FundNewsEntity?) {
        data?.apply {
            // Text that does not start with the yyyy-MM-dd form makes parse throw, and the
            // exception leaves bind.
            val date = SimpleDateFormat("yyyy-MM-dd").parse(bulletin_date_str)
            val ssb = SpannableStringBuilder()

            ssb.append(SimpleDateFormat("MM-dd").format(date))
            ssb.append("\n")
            // start is taken after the newline, so only the year line below the month-day line is
            // bolded.
            var start = ssb.length
            ssb.append(SimpleDateFormat("yyyy").format(date))
            ssb.setSpan(StyleSpan(Typeface.BOLD), start, ssb.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            itemView?.findViewById<TextView>(R.id.time)?.text = ssb
        }
    }
}
