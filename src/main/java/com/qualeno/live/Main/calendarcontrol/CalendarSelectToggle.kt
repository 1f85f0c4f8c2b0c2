/*
 * Toggles a date-select panel over the shared dim layer, and closes the filter panel first. At
 * construction it limits the selectable range and registers a callback. Picking a date stores it
 * in CalendarFilterStore, re-bases the date pager on it, closes the panel and, for a non-null
 * date, refreshes the current calendar tab.
 */
package com.qualeno.live.Main.calendarcontrol

import android.view.View
import androidx.viewpager.widget.ViewPager
import com.pawegio.kandroid.visible
import com.qualeno.global.widget.calendar.CalendarSelectCallback
import com.qualeno.global.widget.calendar.CalendarSelectView
import com.qualeno.global.widget.calendar.DayTimeEntity
import com.qualeno.helper.utils.anim.ViewAnimUtils
import com.qualeno.helper.utils.analytics.EventTracker
import com.qualeno.live.Main.model.CalendarFilterStore
import com.qualeno.live.Main.widget.CalendarFilterView
import com.qualeno.live.R
import com.qualeno.live.subview.adapter.CalendarPagerAdapter
import java.util.Calendar

class CalendarSelectToggle(view: View?) : View.OnClickListener {
    private val root: View? = view
    private val dimView: View? = root?.findViewById(R.id.dim)
    private val calendarSelect: CalendarSelectView? = root?.findViewById(R.id.calendar_select)
    private val calendarPager: ViewPager? = root?.findViewById(R.id.calendar_view_pager)
    fun getRoot() = root
    private val filterView: CalendarFilterView? = root?.findViewById(R.id.filter_view)
    private val datePager: ViewPager? = root?.findViewById(R.id.date_view_pager)

    private val listener: CalendarSelectCallback = object : CalendarSelectCallback {
        override fun onDateSelected(entity: DayTimeEntity?) {
            CalendarFilterStore.setCalendarDay(entity)
            // The store is written first, and the adapter is then re-based on the stored
            // calendar's millis.
            if (datePager?.adapter is CalendarPagerAdapter)
                (datePager.adapter as CalendarPagerAdapter).setDateMillis(CalendarFilterStore.getCalendar()!!.timeInMillis)
            // The pager jumps to page 2 without animation, the same page CalendarPagerPresenter
            // uses after re-basing.
            datePager?.setCurrentItem(2, false)

            dismissSelect()
            // A null date still closes the panel and is still tracked, but skips the refresh.
            if (entity != null) {
                val fragment = CalendarFilterStore.getCurrentTab(calendarPager)
                fragment?.onRefresh()
            }
            EventTracker.trackEvent(root?.context, "calendar_date")
        }

        override fun onRangeSelected(startEntity: DayTimeEntity?, endEntity: DayTimeEntity?) {
        }
    }

    init {
        //初始化日期控件的可选择区间
        val startTime = Calendar.getInstance()
        // If the current month is M, the range starts on day 1 of month M-6.
        startTime.add(Calendar.MONTH, -6)
        startTime.set(Calendar.DATE, 1)

        val endTime = Calendar.getInstance()
        endTime.add(Calendar.MONTH, 4)
        endTime.set(Calendar.DATE, 1)
        // Day 1 of M+4 minus one day is the last day of M+3, which makes that the inclusive end.
        endTime.add(Calendar.DAY_OF_YEAR, -1)
        calendarSelect?.setCalendarRange(startTime, endTime, null, null)
        calendarSelect?.setConfirmCallback(listener)
    }

    fun dismissSelect() {
        // This does nothing unless the panel and the dim view exist and the panel is visible.
        if (calendarSelect != null && dimView != null && calendarSelect.visibility == View.VISIBLE) {
            ViewAnimUtils.fadeOut(dimView)
            ViewAnimUtils.hideView(calendarSelect)
            calendarSelect.visibility = View.GONE
            dimView?.isClickable = false
        }
    }

    override fun onClick(view: View?) {
        // The filter panel shares the dim layer, so it is hidden before the date panel toggles.
        if (filterView != null && filterView.visible) {
            filterView.visibility = View.GONE
            ViewAnimUtils.fadeOut(dimView)
            ViewAnimUtils.hideView(filterView)
            dimView?.isClickable = false
        }
        if (calendarSelect?.visibility?.equals(View.VISIBLE) == true) {
            calendarSelect.visibility = View.GONE
            ViewAnimUtils.fadeOut(dimView)
            ViewAnimUtils.hideView(calendarSelect)
            dimView?.isClickable = false
        } else {
            calendarSelect?.visibility = View.VISIBLE
            // The start and end are both the stored day, so opening shows a single-day selection.
            calendarSelect?.setStartEndTime(CalendarFilterStore.getCalendarDay(), CalendarFilterStore.getCalendarDay())
            ViewAnimUtils.fadeIn(dimView)
            ViewAnimUtils.showView(calendarSelect)
            dimView?.isClickable = true
        }
    }
}
