/*
 * A "new messages" pill, bound to one NewMsgHeaderHelper through its onEntityLocated listener.
 * Each count change redraws the label or hides the pill. A tap scrolls the helper's list and
 * resets the helper.
 */
package com.qualeno.liveroom.livetext.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.liveroom.R
import com.qualeno.liveroom.livetext.model.NewMsgHeaderHelper

/**
 * The "new messages" pill over a tab's list: it counts what NewMsgHeaderHelper gathered below
 * the visible rows (replies to the reader first) and a tap scrolls there and clears the count.
 */
class LiveTextUnreadReplyView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs), NewMsgHeaderHelper.OnEntityLocatedListener {

    /**
     * Only one helper is bound at a time, and it calls back into this view.
     */
    private var model: NewMsgHeaderHelper? = null

    init {
        visibility = GONE
        setOnClickListener {
            model?.let {
                // Replies to the reader take priority. With myMsgCount 2, a tap goes to
                // firstMyMsgPosition. Otherwise it goes to headerStartPosition.
                val position = if (it.myMsgCount > 0) it.firstMyMsgPosition else it.headerStartPosition
                // A negative position means there is nothing to jump to. The counts are still
                // reset.
                if (position >= 0) it.recyclerView?.scrollToPosition(position)
                it.reset()
            }
        }
    }

    fun bindModel(model: NewMsgHeaderHelper?) {
        // Detaches from the previous helper so it no longer updates this pill.
        this.model?.onEntityLocatedListener = null
        this.model = model
        model?.onEntityLocatedListener = this
        // Draws the new helper's counts at once, and hides the pill for a null helper.
        onEntityLocated()
    }

    override fun onEntityLocated() {
        val model = this.model
        // Hidden when both counts are zero or below.
        if (model == null || (model.newMsgCount <= 0 && model.myMsgCount <= 0)) {
            visibility = GONE
            return
        }
        visibility = VISIBLE
        // The reply label wins: with myMsgCount 2 and newMsgCount 5, the pill shows the reply
        // string with "2".
        text = if (model.myMsgCount > 0) ResourceUtils.getFormatString(R.string.live_text_unread_reply, model.myMsgCount.toString())
        else ResourceUtils.getFormatString(R.string.live_text_unread_msg, model.newMsgCount.toString())
    }
}
