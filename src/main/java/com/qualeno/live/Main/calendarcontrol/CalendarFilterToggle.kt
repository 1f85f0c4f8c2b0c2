/*
 * Opens and closes the filter panel over a shared dim layer, and closes the date-select panel
 * first so that only one panel shows at a time. All views are looked up once from the root at
 * construction. When the filter view confirms, the chosen countries and importances are written to
 * CalendarFilterStore, the panel is hidden, and the fragment of the current calendar tab is
 * refreshed so it reads the new selections.
 */
package com.qualeno.live.Main.calendarcontrol

import android.view.View
import androidx.viewpager.widget.ViewPager
import com.pawegio.kandroid.visible
import com.qualeno.global.widget.calendar.CalendarSelectView
import com.qualeno.helper.utils.anim.ViewAnimUtils
import com.qualeno.live.Main.model.CalendarFilterItemEntity
import com.qualeno.live.Main.model.CalendarFilterStore
import com.qualeno.live.Main.view.FilterCallback
import com.qualeno.live.Main.widget.CalendarFilterView
import com.qualeno.live.R

class CalendarFilterToggle(view: View?) : View.OnClickListener {
    private val root: View? = view
    fun getRoot(): View? {
        return root
    }

    private val dimView: View? = root?.findViewById(R.id.dim)
    private val selectView: CalendarSelectView? = root?.findViewById(R.id.calendar_select)
    private val filterView: CalendarFilterView? = root?.findViewById(R.id.filter_view)
    private val calendarPager: ViewPager? = root?.findViewById(R.id.calendar_view_pager)

    private val filterCallback: FilterCallback  = object: FilterCallback {
        override fun onFilterConfirmed(country: ArrayList<CalendarFilterItemEntity>?, level: ArrayList<CalendarFilterItemEntity>?) {
            // The store is updated before onRefresh is called, so the refresh sees the confirmed
            // values.
            CalendarFilterStore.setSelectedCountries(country)
            CalendarFilterStore.setSelectedImportances(level)

            dismissFilter()
            val fragment = CalendarFilterStore.getCurrentTab(calendarPager)
            fragment?.onRefresh()
        }
    }

    init {
        // The callback is set during construction, so confirming works before the first click.
        filterView?.callback = filterCallback
    }

    fun dismissFilter() {
        if (filterView == null || dimView == null)
            return
        // This acts only while the panel is visible, so repeated calls don't replay the fade and
        // hide animations.
        if (filterView!!.visibility == View.VISIBLE) {
            filterView?.visibility = View.GONE
            ViewAnimUtils.fadeOut(dimView)
            ViewAnimUtils.hideView(filterView)
            // A hidden panel leaves the dim layer unclickable, so it no longer takes touches.
            dimView?.isClickable = false
        }
    }

    override fun onClick(v: View?) {
        // The date-select panel shares the dim layer, so it is closed before the filter panel
        // toggles.
        if (selectView != null && selectView.visible) {
            selectView.visibility = View.GONE
            ViewAnimUtils.fadeOut(dimView)
            ViewAnimUtils.hideView(selectView)
            dimView?.isClickable = false
        }

        if (filterView?.visibility?.equals(View.VISIBLE) == true) {
            filterView.visibility = View.GONE
            ViewAnimUtils.fadeOut(dimView)
            ViewAnimUtils.hideView(filterView)
            dimView?.isClickable = false
        } else {
            filterView?.visibility = View.VISIBLE
            ViewAnimUtils.fadeIn(dimView)
            ViewAnimUtils.showView(filterView)
            // On each opening, the panel gets the selections from the store.
            filterView?.setSelectedList(CalendarFilterStore.getSelectedCountries(), CalendarFilterStore.getSelectedImportances())
            dimView?.isClickable = true
        }
    }
}
