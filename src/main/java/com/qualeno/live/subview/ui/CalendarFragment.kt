/*
 * Shows a pull-to-refresh list of calendar events supplied by CalendarFdPresenter, with no paging.
 * Each batch that reaches setData is first narrowed to the countries saved in
 * CalendarFilterStore's filter entity. A non-empty result is then ordered by CalendarEventSorter
 * against the store's calendar, and the list scrolls to the position the sorter picks. An empty
 * result goes to the base class, which shows the "nothing to publish" text set in doInitData.
 * Pull-to-refresh and the retry button both call loadCalendarFd(true), while the first load goes
 * through refreshCalendarFdIfEmpty.
 */
package com.qualeno.live.subview.ui

import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelviza.router.fragment.FragmentRouter
import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.baseui.base.BaseRecycleFragment
import com.qualeno.baseui.base.ListDataView
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.live.Main.model.CalendarFilterStore
import com.qualeno.live.R
import com.qualeno.live.Util.CalendarEventSorter
import com.qualeno.live.subview.adapter.CalendarBaseAdapter
import com.qualeno.live.subview.presenter.CalendarFdPresenter
import com.qualeno.news.finance.model.CalendarFDEntity
import com.qualeno.taotie.annotation.PageAnnotation

@PageAnnotation(url = "wscn://qualeno.com/calendar")
@FragmentRouter(url = "wscn://qualeno.com/fragment/honghuan")
class CalendarFragment : BaseRecycleFragment<CalendarFDEntity, ListDataView<CalendarFDEntity>, CalendarFdPresenter>() {
    override fun doGetPresenter(): CalendarFdPresenter {
        return createPresenter()
    }

    override fun doInitAdapter(): HeaderFooterAdapter<*, *> {
        return createAdapter()
    }

    fun createAdapter(): CalendarBaseAdapter {
        return CalendarBaseAdapter()
    }

    override fun doInitSubViews(view: View) {
        super.doInitSubViews(view)
        // The list does not page, which matches the empty onLoadMore below.
        recycleView.setIsEndless(false)
        // Retry does the same forced reload as onRefresh.
        viewManager.setOnRetryClickListener(View.OnClickListener { (mPresenter as CalendarFdPresenter).loadCalendarFd(true) })
    }

    override fun doInitData() {
        super.doInitData()
        recycleView.setEmptyTv(ResourceUtils.getResString(R.string.live_today_nothing_to_publish))
        (mPresenter as CalendarFdPresenter).refreshCalendarFdIfEmpty()
    }

    protected fun createPresenter(): CalendarFdPresenter {
        return CalendarFdPresenter()
    }

    /**
     * Filtering runs before the empty check. If every entry belongs to an unselected country, the
     * base class's empty state is shown.
     */
    override fun setData(res: MutableList<CalendarFDEntity>?, isCache: Boolean) {
        var res = filterByCountry(res as MutableList<CalendarFDEntity>)
        viewManager.dismissLoading()
        // Only a non-cache result ends the pull-to-refresh indicator.
        if (!isCache) {
            ptrRecyclerView.refreshComplete()
        }

        if (!res.isEmpty()) {
            try {
                // first element: the sorted list, second: the position to scroll to (negative for none)
                val os = CalendarEventSorter.buildSortedEventList(CalendarFilterStore.getCalendar(), res)
                adapter.setData(os.get(0) as MutableList<Any?>)
                val index = os.get(1) as Int
                // A negative index means no target row. Otherwise that row is placed at the top
                // with no offset.
                if (index >= 0) {
                    val layoutManager = recycleView.layoutManager as LinearLayoutManager
                    layoutManager.scrollToPositionWithOffset(index, 0);
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            super.setData(res, isCache)
        }

    }

    /**
     * countries is a comma-separated list of ids, matched exactly without trimming. For example,
     * "1,5" keeps entries whose country_id is "1" or "5". With no filter entity or an empty
     * countries value, every entry is kept. A new mutable list is always returned.
     */
    private fun filterByCountry(list: List<CalendarFDEntity>): MutableList<CalendarFDEntity> {
        var res = list
        val calendar = CalendarFilterStore.getFilterEntity()
        if (null != calendar && !TextUtils.isEmpty(calendar.countries)) {
            val countriesId = calendar.countries!!.split(",");
            res = res.filter { countriesId.contains(it.country_id) }
        }
        return res.toMutableList()
    }

    override fun onLoadMore(page: Int) {

    }

    /**
     * The nullable cast skips the reload when no presenter is set.
     */
    override fun onRefresh() {
        (mPresenter as CalendarFdPresenter?)?.loadCalendarFd(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
