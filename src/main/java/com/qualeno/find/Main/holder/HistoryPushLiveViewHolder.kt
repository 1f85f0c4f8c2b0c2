/*
 * Shows a system message as expandable text with its push time in a recycler item. Unlike the
 * article holder, it has no read-state update, so bindData does all the work on each bind.
 */
package com.qualeno.find.Main.holder

import android.content.Context
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.baseui.widget.CustomTextView
import com.qualeno.baseui.widget.expand.ExpandTextView
import com.qualeno.find.Main.model.SystemMsgsEntity
import com.qualeno.find.R
import com.qualeno.helper.utils.StatusBarUtils
import com.qualeno.helper.utils.date.TimeFormatter

class HistoryPushLiveViewHolder(context:Context) : BaseRecycleViewHolder<SystemMsgsEntity>(context){

    override fun getLayoutId(): Int = R.layout.find_recycler_item_history_push_live

    override fun bindData(entity: SystemMsgsEntity?) {
        // A null entity returns early and leaves the previous text and time in place.
        entity?:return
        itemView.findViewById<ExpandTextView>(R.id.expandContent).bindExpand(entity)
        itemView.findViewById<ExpandTextView>(R.id.expandContent).setTextSize(StatusBarUtils.getTextSize())
        // without a push time, the current time in seconds is shown
        itemView.findViewById<CustomTextView>(R.id.time).text=TimeFormatter.formatTime(entity.pushTime?:System.currentTimeMillis()/1000)
    }


}
