/*
 * Tracks how far a RecyclerView has scrolled vertically and posts that offset on LiveDataBus under
 * SCROLL_OFFSET_CHANGED once scrolling stops. totalDy is only a running sum of the deltas seen, so
 * reset is what brings it back to zero and announces that.
 */
package com.qualeno.global.preferences

import androidx.recyclerview.widget.RecyclerView
import com.obvilin.observer.LiveDataBus
import com.qualeno.helper.utils.event.EventKeys
import com.qualeno.helper.utils.screen.DensityUtils

class HeaderScrollListener : RecyclerView.OnScrollListener() {

    private var totalDy = 0
    private var lastDy = 0
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        lastDy = dy
        totalDy += dy
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // A last delta of zero means no movement was recorded, for example just after reset,
            // so nothing is posted.
            if (lastDy == 0) return
            if (!recyclerView.isShown) return
            notifyScrollChanged()
        }
    }

    fun notifyScrollChanged() {
        // Posts only when moving down past one screen height or moving up while still under it.
        // With a 2000 px screen, a downward scroll totalling 2500 posts, and one totalling 1500
        // does not.
        if ((lastDy > 0 && totalDy > DensityUtils.getScreenHeight())
                || (lastDy < 0 && totalDy < DensityUtils.getScreenHeight())) {
            LiveDataBus.getInstance().postUpdate(EventKeys.SCROLL_OFFSET_CHANGED, totalDy)
        }
    }

    fun reset() {
        totalDy = 0
        lastDy = 0
        LiveDataBus.getInstance().postUpdate(EventKeys.SCROLL_OFFSET_CHANGED, totalDy)
    }

    companion object {

        @JvmStatic
        fun postZeroOffset() {
            LiveDataBus.getInstance().postUpdate(EventKeys.SCROLL_OFFSET_CHANGED, 0)
        }
    }

}
