/*
 * Picks a day inside a range from a month grid. rangeStart and rangeEnd bound the days that can be
 * picked, shown is midnight on the first of the month on show, and startTime and endTime hold the
 * pick. showMonth rebuilds the whole grid on each call, and bindDay colours and wires each cell. A
 * tap goes through pick, which redraws the grid; confirm reads the pick and reports it to the
 * callback.
 */
package com.qualeno.global.widget.calendar

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.GridLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.qualeno.global.R
import com.qualeno.global.callback.IndexListener
import java.util.Calendar

/**
 * Month page of a date picker bounded by a range: the arrows page through the months of the
 * range, a tap picks a day, and confirm hands the pick to the callback (a range only when the
 * caller set one and no day was tapped since). Days outside the range can't be picked.
 */
class CalendarSelectView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    companion object {
        /** Key under which callers pass a preselected DayTimeEntity. */
        val dayTimeKey = "dayTimeKey"
    }

    private val titleView: TextView
    private val grid: GridLayout
    /**
     * Both ends hold the current moment until setCalendarRange runs, so only today's cell is
     * enabled until then.
     */
    private var rangeStart: Calendar = Calendar.getInstance()
    private var rangeEnd: Calendar = Calendar.getInstance()
    /** First day of the month on show. */
    private val shown: Calendar = Calendar.getInstance()
    private var startTime: DayTimeEntity? = null
    private var endTime: DayTimeEntity? = null
    private var callback: CalendarSelectCallback? = null
    private var visibilityListener: IndexListener? = null

    init {
        orientation = VERTICAL
        setBackgroundColor(ContextCompat.getColor(context, R.color.global_calendar_bg))
        View.inflate(context, R.layout.global_view_calendar_select, this)
        titleView = findViewById(R.id.calendar_month_title)
        grid = findViewById(R.id.calendar_day_grid)
        findViewById<View>(R.id.calendar_prev_month).setOnClickListener { moveMonth(-1) }
        findViewById<View>(R.id.calendar_next_month).setOnClickListener { moveMonth(1) }
        findViewById<View>(R.id.calendar_confirm).setOnClickListener { confirm() }
        showMonth(Calendar.getInstance())
    }

    fun setConfirmCallback(callback: CalendarSelectCallback?) {
        this.callback = callback
    }

    fun setVisibilityChangeListener(listener: IndexListener?) {
        this.visibilityListener = listener
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // Passes the raw visibility constant as the index on every call, even when the visibility
        // didn't change.
        visibilityListener?.onIndexChanged(visibility)
    }

    /** The days that can be picked (both ends included), and the pick to start from. */
    fun setCalendarRange(start: Calendar, end: Calendar, startEntity: DayTimeEntity?, endEntity: DayTimeEntity?) {
        // Copies the Calendars, so later changes to the caller's objects don't move the range.
        rangeStart = start.clone() as Calendar
        rangeEnd = end.clone() as Calendar
        setStartEndTime(startEntity, endEntity)
    }

    /** Shows the pick (start alone is one day) on its month. */
    fun setStartEndTime(start: DayTimeEntity?, end: DayTimeEntity?) {
        startTime = start
        // A lone start becomes a one-day pick; both null clear the pick.
        endTime = end ?: start
        val month = Calendar.getInstance()
        // A start with a day opens its own month. Otherwise the current month opens, moved to
        // rangeStart's month when now lies outside the range.
        if (start != null && start.day > 0) {
            month.set(start.year, start.month, 1)
        } else if (month.before(rangeStart) || month.after(rangeEnd)) {
            month.timeInMillis = rangeStart.timeInMillis
        }
        showMonth(month)
    }

    private fun confirm() {
        val start = startTime
        val end = endTime
        // Different days give a range; equal days give one date, which is null when nothing was
        // picked. Since pick sets both ends alike, a range can only come from setStartEndTime.
        if (start != null && end != null && start.compareDay(end) != 0) {
            callback?.onRangeSelected(start, end)
        } else {
            callback?.onDateSelected(start)
        }
    }

    private fun moveMonth(delta: Int) {
        // Works on a copy, so a refused move leaves shown unchanged.
        val month = shown.clone() as Calendar
        month.add(Calendar.MONTH, delta)
        val last = month.clone() as Calendar
        last.set(Calendar.DAY_OF_MONTH, month.getActualMaximum(Calendar.DAY_OF_MONTH))
        // Refuses a month wholly outside the range. With a range of 10 March to 20 May, going back
        // from March lands on February, whose last day is before 10 March; going forward from May
        // lands on 1 June, which is after 20 May.
        if (last.before(dayStart(rangeStart)) || month.after(rangeEnd)) {
            return
        }
        showMonth(month)
    }

    private fun showMonth(month: Calendar) {
        val year = month.get(Calendar.YEAR)
        val monthOfYear = month.get(Calendar.MONTH)
        // clear drops the time of day, so comparisons against shown work on whole days.
        shown.clear()
        shown.set(year, monthOfYear, 1)
        titleView.text = context.getString(R.string.global_calendar_month_title,
            shown.get(Calendar.YEAR), shown.get(Calendar.MONTH) + 1)
        grid.removeAllViews()
        // Blank cells come before day 1 for a Sunday-first week: a month starting on a Wednesday
        // (DAY_OF_WEEK 4) gets 3.
        val leading = shown.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY
        val days = shown.getActualMaximum(Calendar.DAY_OF_MONTH)
        for (cell in 0 until leading + days) {
            val dayView = TextView(context)
            dayView.gravity = Gravity.CENTER
            dayView.minHeight = resources.getDimensionPixelSize(R.dimen.global_calendar_day_height)
            // Row is cell/7 and column is cell%7, so cell 10 sits at row 1, column 3. Width 0 with
            // weight 1 splits each row into seven equal columns.
            val params = GridLayout.LayoutParams(GridLayout.spec(cell / 7), GridLayout.spec(cell % 7, 1f))
            params.width = 0
            grid.addView(dayView, params)
            if (cell >= leading) {
                // The day number counts from the first cell after the blanks; position is the grid
                // cell index.
                bindDay(dayView, cell - leading + 1, cell)
            }
        }
    }

    private fun bindDay(dayView: TextView, day: Int, position: Int) {
        val entity = DayTimeEntity(shown.get(Calendar.YEAR), shown.get(Calendar.MONTH), day,
            monthsFromStart(), position)
        dayView.text = day.toString()
        val date = Calendar.getInstance()
        date.clear()
        date.set(entity.year, entity.month, day)
        // The start is cut to midnight, so its own day is enabled whatever time rangeStart holds.
        val enabled = !date.before(dayStart(rangeStart)) && !date.after(rangeEnd)
        dayView.isEnabled = enabled
        val start = startTime
        val end = endTime
        // Highlighted from start to end inclusive; a start with day 0 highlights nothing.
        val picked = start != null && start.day > 0 && entity.compareDay(start) >= 0 &&
            entity.compareDay(end ?: start) <= 0
        dayView.setTextColor(ContextCompat.getColor(context, when {
            picked -> R.color.global_calendar_picked_text
            enabled -> R.color.global_calendar_day_text
            else -> R.color.global_calendar_disabled_text
        }))
        dayView.setBackgroundColor(if (picked) ContextCompat.getColor(context, R.color.global_calendar_picked_bg) else 0)
        // Disabled days get no click listener, so they can't be picked.
        if (enabled) {
            dayView.setOnClickListener { pick(entity) }
        }
    }

    /** A tap picks that one day in place of the pick before. */
    private fun pick(entity: DayTimeEntity) {
        startTime = entity
        endTime = entity
        // Redraws the same month to move the highlight.
        showMonth(shown)
    }

    private fun monthsFromStart(): Int {
        // Example: a range starting in November and February of the next year on show give 12 + 1
        // - 10 = 3.
        return (shown.get(Calendar.YEAR) - rangeStart.get(Calendar.YEAR)) * 12 +
            shown.get(Calendar.MONTH) - rangeStart.get(Calendar.MONTH)
    }

    private fun dayStart(calendar: Calendar): Calendar {
        // Midnight of the same day, so the range check compares whole days.
        val day = Calendar.getInstance()
        day.clear()
        day.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
        return day
    }
}
