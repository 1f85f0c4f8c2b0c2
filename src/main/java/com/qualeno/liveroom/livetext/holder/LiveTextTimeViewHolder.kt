/*
 * Binds a time row for a live-text entity. headerId is shown as HH:mm when it falls on the current
 * date, and in the live_text_time_format resource pattern otherwise.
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

class LiveTextTimeViewHolder(ctx: Context?) : BaseRecycleViewHolder<StreamerStreamEntity>(ctx) {

    init {
        itemView?.setBackgroundColor(Color.TRANSPARENT)
        // The is_sticky tag is set to false once, when the holder is created.
        itemView.setTag(R.id.is_sticky, false)
    }

    override fun getLayoutId(): Int {
        return R.layout.live_room_recycler_item_live_text_time
    }

    /**
     * A null entity changes nothing, so the time view keeps its previous text.
     */
    override fun bindData(entity: StreamerStreamEntity?) {
        entity?.let { data ->
            // current time in seconds
            val day = System.currentTimeMillis() / 1000
            // Both values are treated as seconds and compared by their formatted calendar day. A
            // headerId at 23:59 today matches and shows HH:mm, while one at 00:01 tomorrow does
            // not match and uses the resource pattern.
            if (TextUtils.equals(
                    TimeFormatter.format(data.headerId, "yyyy-MM-dd"),
                    TimeFormatter.format(day, "yyyy-MM-dd")
                )
            ) {
                itemView?.findViewById<AppCompatTextView>(R.id.time)?.text =
                    TimeFormatter.format(data.headerId, "HH:mm")
            } else {
                itemView?.findViewById<AppCompatTextView>(R.id.time)?.text =
                    TimeFormatter.format(data.headerId, ResourceUtils.getString(R.string.live_text_time_format))
            }
        }
    }

}
