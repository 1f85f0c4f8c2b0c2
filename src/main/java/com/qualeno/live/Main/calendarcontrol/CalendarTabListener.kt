/*
 * Holds the calendar tab fragments and, whenever a tab is selected, asks each one to refresh its
 * presenters.
 */
package com.qualeno.live.Main.calendarcontrol

import androidx.fragment.app.Fragment
import com.obvilin.library.TabLayout
import com.qualeno.live.Main.CalendarFragment

class CalendarTabListener(fragments: MutableList<out Fragment>?) : TabLayout.OnTabSelectedListener {
    private val fragments: MutableList<Fragment>?

    init {
        this.fragments = fragments as MutableList<Fragment>?
    }

    fun getFragments(): MutableList<Fragment>? {
        return fragments
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        refreshFragments()
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
    }

    override fun onTabReselected(tab: TabLayout.Tab) {
    }

    fun refreshFragments() {
        // Entries that are not CalendarFragment instances are skipped by the safe cast.
        fragments?.forEach {
            (it as? CalendarFragment)?.refreshPresenters()
        }
    }
}
