/*
 * Hosts the calendar screen: a tab strip tied to a pager of calendar pages, a date-select icon and
 * a filter icon that open pop-up views, and a dim layer. Setup runs in two steps. doInitData fills
 * the pager from CalendarFilterStore, and doAfter wires the click, page and tab listeners and
 * hides the dim layer. Selecting or reselecting a tab, or tapping the dim layer, closes both
 * pop-ups through refreshPresenters. When either pop-up's visibility changes, its icon is
 * recolored from the selections that CalendarFilterStore holds.
 */
package com.qualeno.live.Main

import android.animation.ObjectAnimator
import android.util.Log
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.core.content.ContextCompat
import com.pelviza.router.fragment.FragmentRouter
import com.pelviza.router.fragment.SubFragmentRouters
import com.obvilin.library.TabLayout
import com.qualeno.baseui.adapter.BaseFragmentAdapter
import com.qualeno.baseui.base.BaseRecycleFragment
import com.qualeno.baseui.base.BaseRefreshFragment
import com.qualeno.baseui.base.WeakHolder
import com.qualeno.baseui.customView.IconView
import com.qualeno.global.callback.IndexListener
import com.qualeno.global.widget.FixedViewPager
import com.qualeno.global.widget.calendar.CalendarSelectView
import com.qualeno.live.R
import com.qualeno.live.Main.calendarcontrol.CalendarFilterToggle
import com.qualeno.live.Main.calendarcontrol.CalendarPageListener
import com.qualeno.live.Main.calendarcontrol.CalendarSelectToggle
import com.qualeno.live.Main.model.CalendarFilterItemEntity
import com.qualeno.live.Main.model.CalendarFilterStore
import com.qualeno.live.Main.pager.CalendarPagerPresenter
import com.qualeno.live.Main.widget.CalendarFilterView
import java.util.Calendar

@FragmentRouter(url = "wscn://qualeno.com/calendar")
@SubFragmentRouters(filedName = "fragments",fragmentType = 2,
                    widgetIdName = "calendar_view_pager")
/**
 * The annotations register this fragment with the router and point its sub-fragment handling at
 * the calendar_view_pager widget.
 */
class CalendarFragment : BaseRefreshFragment<Any, WeakHolder<Any>>() {
    private var pagerAdapter: BaseFragmentAdapter<BaseRecycleFragment<*, *, *>>? = null

    /**
     * Each toggle is built on first use with whatever view the fragment has then, so it must not
     * be touched before onCreateView. The date_select icon uses this CalendarSelectToggle, not the
     * field named dataPresenter.
     */
    private val filterPresenter by lazy { CalendarSelectToggle(view) }
    /**
     * Attached to the calendar_filter icon's clicks.
     */
    private val dataPresenter by lazy { CalendarFilterToggle(view) }
    /**
     * Receives page changes from the calendar pager.
     */
    private val eventPresenter by lazy { CalendarPageListener(view) }

    override fun doGetContentViewId(): Int {
        return R.layout.calendar_fragment_main_tab
    }

    /**
     * Builds the pager here so that the listeners bound later in doAfter find it with its adapter
     * already in place.
     */
    override fun doInitData() {
        super.doInitData()
        setupViewPager()
        CalendarPagerPresenter(view)
    }

    override fun doAfter() {
        super.doAfter()
        bindListeners()
        setupDimAnimation()
    }

    private fun setupDimAnimation() {
        val t = 1f
        // Fades the dim layer's alpha from 1 to 0 over 1 ms, which hides it almost at once.
        // Setting it not clickable afterwards keeps the hidden layer from taking taps meant for
        // the views below.
        val animator = ObjectAnimator.ofFloat(requireView().findViewById<View>(R.id.dim), "alpha", t, 0f)
        animator.duration = 1
        animator.interpolator = LinearInterpolator()
        animator.start()
        requireView().findViewById<View>(R.id.dim).isClickable = false
        Log.i("dim", "updateDim:"+ requireView().findViewById<View>(R.id.dim).isClickable)
    }

    private fun setupViewPager() {
        view?.findViewById<TabLayout>(R.id.tabLayout)?.setupWithViewPager(view?.findViewById<FixedViewPager>(R.id.calendar_view_pager))
        pagerAdapter = BaseFragmentAdapter(childFragmentManager)
        // Titles and tab fragments both come from CalendarFilterStore, and the adapter pairs them
        // by position.
        pagerAdapter?.configData(CalendarFilterStore.getTabTitles(), CalendarFilterStore.getTabs())
        view?.findViewById<FixedViewPager>(R.id.calendar_view_pager)?.adapter = pagerAdapter
        view?.findViewById<FixedViewPager>(R.id.calendar_view_pager)?.currentItem = 0
        view?.findViewById<IconView>(R.id.date_select)?.visibility = View.VISIBLE
    }

    private fun bindListeners() {
        view?.findViewById<IconView>(R.id.calendar_filter)?.setOnClickListener(dataPresenter)
        view?.findViewById<IconView>(R.id.date_select)?.setOnClickListener(filterPresenter)
        view?.findViewById<FixedViewPager>(R.id.calendar_view_pager)?.addOnPageChangeListener(eventPresenter)

        // A tap on the dim layer closes any open pop-up.
        view?.findViewById<View>(R.id.dim)?.setOnClickListener {
            refreshPresenters()
        }

        view?.findViewById<TabLayout>(R.id.tabLayout)?.addOnTabSelectedListener(object :
                                                                                   TabLayout.OnTabSelectedListener {
            // Reselecting and selecting a tab both close the pop-ups, while leaving a tab does
            // nothing.
            override fun onTabReselected(tab: TabLayout.Tab) {
                refreshPresenters()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                refreshPresenters()
            }
        })

        view?.findViewById<CalendarFilterView>(R.id.filter_view)?.visibilityChangeListener = object : IndexListener {
            override fun onIndexChanged(visibility: Int) {

                // While the filter view is hidden, the icon takes the 1482f0 color if either
                // selection list is non-null and holds no entity equal to this probe. Otherwise it
                // takes the 999999 color. Equality rests on CalendarFilterItemEntity's equals.
                // Countries are checked before importances, and the first match returns. While the
                // view is shown, the icon stays 1482f0.
                if (view?.findViewById<CalendarFilterView>(R.id.filter_view)?.visibility != View.VISIBLE) {

                    val calendarFilterItemEntity = CalendarFilterItemEntity()
                    calendarFilterItemEntity.key = ""

                    if (CalendarFilterStore.getSelectedCountries() != null
                        && !CalendarFilterStore.getSelectedCountries()!!.contains(calendarFilterItemEntity)
                    ) {
                        view?.findViewById<IconView>(R.id.calendar_filter)?.setTextColor(ContextCompat.getColor(context!!, R.color.day_mode_text_color_1482f0))
                        return
                    }


                    if (CalendarFilterStore.getSelectedImportances() != null
                        && !CalendarFilterStore.getSelectedImportances()!!.contains(calendarFilterItemEntity)
                    ) {
                        view?.findViewById<IconView>(R.id.calendar_filter)?.setTextColor(ContextCompat.getColor(context!!, R.color.day_mode_text_color_1482f0))
                        return
                    }

                    view?.findViewById<IconView>(R.id.calendar_filter)?.setTextColor(ContextCompat.getColor(context!!,
                                                                                                           R.color.day_mode_text_color_999999))

                } else {
                    view?.findViewById<IconView>(R.id.calendar_filter)?.setTextColor(ContextCompat.getColor(context!!,
                                                                                                           R.color.day_mode_text_color_1482f0))

                }

            }

        }

        view?.findViewById<CalendarSelectView>(R.id.calendar_select)?.setVisibilityChangeListener(object : IndexListener {
            override fun onIndexChanged(visibility: Int) {
                // Once the date picker is hidden, the icon is 999999 only when the stored date
                // falls on today. If no date is stored, or the date is another day, it is 1482f0.
                // It is also 1482f0 while the picker is shown.
                if (view?.findViewById<CalendarSelectView>(R.id.calendar_select)?.visibility != View.VISIBLE) {
                    // 选中的日期是否是当天
                    val today = Calendar.getInstance()
                    val mSelectedDay = CalendarFilterStore.getCalendar()
                    // DAY_OF_YEAR together with YEAR already fixes the day, so the MONTH test
                    // never changes the outcome. For example, 5 March and 5 April of the same year
                    // differ in DAY_OF_YEAR.
                    if (mSelectedDay != null
                        && today.get(Calendar.YEAR) == mSelectedDay.get(Calendar.YEAR)
                        && today.get(Calendar.MONTH) == mSelectedDay.get(Calendar.MONTH)
                        && today.get(Calendar.DAY_OF_YEAR) == mSelectedDay.get(Calendar.DAY_OF_YEAR)
                    ) {
                        view?.findViewById<IconView>(R.id.date_select)?.setTextColor(ContextCompat.getColor(context!!, R.color.day_mode_text_color_999999))
                    } else {
                        view?.findViewById<IconView>(R.id.date_select)?.setTextColor(ContextCompat.getColor(context!!, R.color.day_mode_text_color_1482f0))
                    }
                } else {
                    view?.findViewById<IconView>(R.id.date_select)?.setTextColor(ContextCompat.getColor(context!!, R.color.day_mode_text_color_1482f0))
                }
            }

        })

    }

    /**
     * Closes both pop-up views, the date selection and the data filter. Both toggles come from
     * lazy fields, so the first call with the view there creates them if they don't exist yet.
     */
    fun refreshPresenters() {
        // The Live tab's tab switch calls this on its pages before this one has a view: nothing is
        // open then, and the toggles must not be built without the view they look into.
        if (view == null) return
        //把数据展示和日历展示的 view 都 dismiss 掉，移除
        filterPresenter.dismissSelect()
        dataPresenter.dismissFilter()
    }


    /**
     * Adds no teardown of its own to the base class's.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

}
