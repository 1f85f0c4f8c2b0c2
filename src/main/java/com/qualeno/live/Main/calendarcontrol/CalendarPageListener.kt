/*
 * Shows the calendar filter control only while the first pager page is selected, and logs an
 * analytics event on every page change.
 */
package com.qualeno.live.Main.calendarcontrol

import android.view.View
import androidx.viewpager.widget.ViewPager
import com.qualeno.helper.utils.analytics.EventTracker
import com.qualeno.live.R

class CalendarPageListener(view: View?) : ViewPager.OnPageChangeListener {
    private val root: View? = view
    fun getRoot(): View? {
        return root
    }

    private val calendarFilter: View? = view?.findViewById(R.id.calendar_filter)

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        // Page 0 shows the filter, and any other position, such as 1 or 2, hides it.
        when (position) {
            0 -> {
                calendarFilter?.visibility = View.VISIBLE
            }
            else -> {
                calendarFilter?.visibility = View.GONE
            }
        }
        // This is sent on every selection, whatever the position.
        EventTracker.trackEvent(root?.context, "calendar_type", "components", "")
    }
}
