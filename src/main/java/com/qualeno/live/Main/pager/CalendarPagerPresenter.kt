/*
 * Builds the date pager, seeds CalendarFilterStore with the current time, and reacts to date
 * changes. Each change stores the new calendar, re-bases the adapter on it, returns the pager to
 * page 2 and refreshes the current calendar tab.
 */
package com.qualeno.live.Main.pager

import android.view.View
import androidx.viewpager.widget.ViewPager
import com.qualeno.live.Main.model.CalendarFilterStore
import com.qualeno.live.R
import com.qualeno.live.subview.adapter.CalendarPagerAdapter
import java.util.Calendar
import java.util.Date

class CalendarPagerPresenter(view: View?) {
    private val datePager: ViewPager? = view?.findViewById(R.id.date_view_pager)
    private val calendarPager: ViewPager? = view?.findViewById(R.id.calendar_view_pager)
    /**
     * The adapter is created on the first getPagerAdapter call, which happens in init.
     */
    private val adapter: CalendarPagerAdapter by lazy {
        CalendarPagerAdapter()
    }

    private val dateListener: CalendarPagerAdapter.DateChangeListener =
        object : CalendarPagerAdapter.DateChangeListener {
            override fun onDateChanged(time: Long) {
                val instance = Calendar.getInstance()
                // The millis from the adapter are turned into a Calendar for the store.
                instance.time = Date(time)
                CalendarFilterStore.setCalendar(instance)

                getPagerAdapter().setDateMillis(CalendarFilterStore.getCalendar()!!.timeInMillis)
                datePager?.setCurrentItem(2, false)
                val fragment = CalendarFilterStore.getCurrentTab(calendarPager)
                // A fragment that is not attached is not refreshed.
                if(fragment != null && fragment.isAdded) {
                    fragment.onRefresh()
                }
            }
        }

    private fun getPagerAdapter() = adapter
    init {
        // The store gets the current time before the adapter is attached and the pager is moved.
        CalendarFilterStore.setCalendar(Calendar.getInstance())
        datePager?.adapter = getPagerAdapter()
        getPagerAdapter().setDateChangeListener(dateListener)
        datePager?.setCurrentItem(2, false)
    }
}
