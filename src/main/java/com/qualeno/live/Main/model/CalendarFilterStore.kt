/*
 * Holds app-wide calendar filter state in a singleton: the selected countries and importances, the
 * chosen day, and the four tab fragments with their titles. Selections are copied into lists owned
 * here. getFilterEntity rebuilds its comma-joined key strings on every call, so it always reflects
 * the latest setters. The calendar, tabs and titles are created on first read, and the day is
 * converted between Calendar and DayTimeEntity on the way in and out.
 */
package com.qualeno.live.Main.model

import androidx.viewpager.widget.ViewPager
import com.qualeno.baseui.base.BaseRecycleFragment
import com.qualeno.global.widget.calendar.DayTimeEntity
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.live.R
import com.qualeno.live.subview.ui.CalendarFragment
import com.qualeno.live.subview.ui.CalendarIpoFragment
import com.qualeno.live.subview.ui.CalendarMeetingFragment
import com.qualeno.live.subview.ui.CalendarReportFragment
import java.util.Calendar

/**
 * 日历筛选共享存储
 */
object CalendarFilterStore {

    // 日历页面使用的筛选项
    private var selectedCountries: ArrayList<CalendarFilterItemEntity>? = null
    private var selectedImportances: ArrayList<CalendarFilterItemEntity>? = null
    private var filterEntity: CalendarFilterEntity? = null
    private var calendar: Calendar? = null
    private var tabs: List<BaseRecycleFragment<*,*,*>>? = null
    private var tabTitles: ArrayList<String>? = null

    fun getSelectedCountries(): ArrayList<CalendarFilterItemEntity>? = selectedCountries

    /**
     * A null argument leaves the previous selection as it was. A non-null list replaces it by
     * copying its elements, so later changes to the caller's list are not seen here.
     */
    fun setSelectedCountries(countries: ArrayList<CalendarFilterItemEntity>?) {
        if (selectedCountries == null) {
            selectedCountries = ArrayList()
        }
        if (countries != null) {
            selectedCountries?.clear()
            selectedCountries?.addAll(countries)
        }
    }

    fun getSelectedImportances(): ArrayList<CalendarFilterItemEntity>? = selectedImportances

    fun setSelectedImportances(importances: ArrayList<CalendarFilterItemEntity>?) {
        if (selectedImportances == null) {
            selectedImportances = ArrayList()
        }
        if (importances != null) {
            selectedImportances?.clear()
            selectedImportances?.addAll(importances)
        }
    }

    fun setFilterEntity(entity: CalendarFilterEntity?) {
        this.filterEntity = entity
    }

    /**
     * Returns the same entity every time, created on first use, and refreshes its countries and
     * importance strings from the current selections on each read.
     */
    fun getFilterEntity(): CalendarFilterEntity? {
        if (filterEntity == null) {
            filterEntity = CalendarFilterEntity()
        }
        filterEntity?.countries = joinKeys(selectedCountries)
        filterEntity?.importance = joinKeys(selectedImportances)
        return filterEntity
    }

    /**
     * Example: keys US and CN become US,CN, with a trailing comma, which is then cut to US,CN. A
     * null or empty list gives an empty string.
     */
    private fun joinKeys(list: List<CalendarFilterItemEntity>?): String {
        val sb = StringBuilder()
        list?.forEach { entity ->
            sb.append(entity.key).append(",")
        }
        var result = sb.toString()
        if (result.isNotEmpty()) {
            result = result.substring(0, result.length - 1)
        }
        return result
    }

    fun setCalendar(calendar: Calendar?) {
        this.calendar = calendar
    }

    /**
     * Falls back to the current moment on first read when nothing has been set.
     */
    fun getCalendar(): Calendar? {
        if (calendar == null) {
            calendar = Calendar.getInstance()
        }
        return calendar
    }

    /**
     * The fragments are created once and reused, so the order here must match the title order in
     * getTabTitles.
     */
    fun getTabs(): List<BaseRecycleFragment<*,*,*>> {
        if (tabs == null || tabs!!.isEmpty()) {
            tabs = ArrayList<BaseRecycleFragment<*,*,*>>().apply {
                add(CalendarFragment())
                add(CalendarReportFragment())
                add(CalendarIpoFragment())
                add(CalendarMeetingFragment())
            }
        }
        return tabs!!
    }

    fun getTabTitles(): ArrayList<String> {
        if (tabTitles == null || tabTitles!!.isEmpty()) {
            tabTitles = ArrayList<String>().apply {
                add(ResourceUtils.getString(R.string.live_macroscopic))
                add(ResourceUtils.getString(R.string.live_financial_report))
                add(ResourceUtils.getString(R.string.live_new_stock))
                add(ResourceUtils.getString(R.string.live_meeting_text))
            }
        }
        return tabTitles!!
    }

    fun getCurrentTab(viewPager: ViewPager?): BaseRecycleFragment<*,*,*>? {
        val indexList = viewPager?.currentItem
        val indexArray = 0..getTabs().size
        return if (indexList != null && indexArray.contains(indexList)) {
            viewPager?.currentItem?.let { getTabs()[it] }
        } else {
            null
        }
    }

    /**
     * A null day is ignored. The entity's month goes into Calendar.MONTH unchanged, so it uses
     * Calendar's zero-based months, which matches getCalendarDay. Hour and minute keep the current
     * time.
     */
    fun setCalendarDay(day: DayTimeEntity?) {
        day ?: return
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.YEAR, day.year)
        calendar.set(Calendar.MONTH, day.month)
        calendar.set(Calendar.DAY_OF_MONTH, day.day)
        this.calendar = calendar
    }

    fun getCalendarDay(): DayTimeEntity? {
        val calendar = getCalendar() ?: return null
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        val month = calendar.get(Calendar.MONTH)
        val year = calendar.get(Calendar.YEAR)
        return DayTimeEntity(year, month, day, -1, -1)
    }
}
