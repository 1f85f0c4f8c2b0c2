/*
 * Binds a time divider row that shows an entity's headerId as a time. It shows only the clock time
 * when headerId falls on today's date, and otherwise a date pattern from resources.
 */
package com.qualeno.liveroom.livetext.holder

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import androidx.appcompat.widget.AppCompatTextView
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.date.TimeFormatter
import com.qualeno.liveroom.R
import com.qualeno.liveroom.livetext.model.StreamerStreamEntity

class LiveTextTimeLineViewHolder(context: Context?) : BaseRecycleViewHolder<StreamerStreamEntity>(context) {

    init {
        itemView?.setBackgroundColor(Color.TRANSPARENT)
        // Marks the row as non-sticky through the is_sticky view tag, set once at construction.
        itemView.setTag(R.id.is_sticky, false)
    }

    override fun getLayoutId(): Int {
        return R.layout.live_room_recycler_item_live_text_time_line
    }

    override fun bindData(content: StreamerStreamEntity) {
        // current time in seconds
        val day = System.currentTimeMillis() / 1000
        // headerId is formatted the same way as day, which is in seconds. Both become yyyy-MM-dd
        // strings and are compared as text. For example, a headerId from yesterday fails the match
        // and is shown with live_text_time_format instead of HH:mm.
        if (TextUtils.equals(
                TimeFormatter.format(content.headerId, "yyyy-MM-dd"),
                TimeFormatter.format(day, "yyyy-MM-dd")
            )
        ) {
            itemView?.findViewById<AppCompatTextView>(R.id.time)?.text =
                TimeFormatter.format(content.headerId, "HH:mm")
        } else {
            itemView?.findViewById<AppCompatTextView>(R.id.time)?.text =
                TimeFormatter.format(content.headerId, ResourceUtils.getString(R.string.live_text_time_format))
        }
    }

}
