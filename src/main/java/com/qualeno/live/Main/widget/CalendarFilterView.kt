/*
 * Shows country and importance filter options as two four-column grids and reports the chosen
 * items through FilterCallback. The init block inflates the layout before setting layout managers,
 * loading data and wiring buttons, because each of those steps uses the inflated RecyclerViews.
 * Reset calls resetToAll on both adapters and reports at once, while finish only reports.
 * setSelectedList pushes stored selections into the adapters, and visibility changes are passed on
 * to a listener.
 */
package com.qualeno.live.Main.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qualeno.global.callback.IndexListener
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.live.Main.adapter.CalendarFilterAdapter
import com.qualeno.live.Main.model.CalendarFilterItemEntity
import com.qualeno.live.Main.model.CalendarFilterLoader
import com.qualeno.live.Main.view.FilterCallback
import com.qualeno.live.R
import kotlinx.android.synthetic.main.calendar_filter_view.view.*

class CalendarFilterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    // Receives the selected lists from both buttons. When it is null, a click reports nothing.
    var callback: FilterCallback? = null
    var visibilityChangeListener: IndexListener? = null

    private val countriesAdapter: CalendarFilterAdapter by lazy {
        CalendarFilterAdapter()
    }

    private val importanceAdapter: CalendarFilterAdapter by lazy {
        CalendarFilterAdapter()
    }

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.calendar_filter_view, this, true)
        setManager(context)
        initAdapter()
        initListener()
    }

    private fun setManager(context: Context) {
        // The span count of 4 must stay equal to the spanCount hard-coded in
        // GridSpacingDecoration, or the left gaps land in the wrong columns.
        countriesRv?.layoutManager = GridLayoutManager(context, 4)
        importanceRv?.layoutManager = GridLayoutManager(context, 4)

        countriesRv.addItemDecoration(GridSpacingDecoration())
        importanceRv.addItemDecoration(GridSpacingDecoration())

        countriesRv?.itemAnimator = DefaultItemAnimator()
        importanceRv?.itemAnimator = DefaultItemAnimator()
    }

    private fun initAdapter() {
        val loader = CalendarFilterLoader()
        countriesAdapter.setData(loader.getCountries())
        importanceAdapter.setData(loader.getImportances())

        countriesRv?.adapter = countriesAdapter
        importanceRv?.adapter = importanceAdapter
    }

    private fun initListener() {
        // Both adapters are redrawn before the callback fires, so the panel already shows the
        // reset state when the callback runs.
        reset?.setOnClickListener {
            countriesAdapter.resetToAll()
            importanceAdapter.resetToAll()

            // 刷新 UI
            countriesAdapter.notifyDataSetChanged()
            importanceAdapter.notifyDataSetChanged()

            // 触发回调
            callback?.onFilterConfirmed(
                countriesAdapter.getSelectedItems(),
                importanceAdapter.getSelectedItems()
            )
        }

        finish?.setOnClickListener {
            callback?.onFilterConfirmed(
                countriesAdapter.getSelectedItems(),
                importanceAdapter.getSelectedItems()
            )
        }
    }

    /**
     * 设置已选列表
     * 用于从外部同步筛选状态到 Adapter
     */
    fun setSelectedList(
        selectCountries: List<CalendarFilterItemEntity>?,
        selectImportances: List<CalendarFilterItemEntity>?
    ) {
        // A null or empty list leaves that adapter's current selection untouched rather than
        // clearing it. The input is copied with toList before the adapter's list is cleared, so
        // the data survives even if the caller passed that same list.
        if (!selectCountries.isNullOrEmpty()) {
            val countries = selectCountries.toList()
            countriesAdapter.getSelectedItems()?.clear()
            countriesAdapter.getSelectedItems()?.addAll(countries)
            countriesAdapter.notifyDataSetChanged()
        }
        if (!selectImportances.isNullOrEmpty()) {
            val importances = selectImportances.toList()
            importanceAdapter.getSelectedItems()?.clear()
            importanceAdapter.getSelectedItems()?.addAll(importances)
            importanceAdapter.notifyDataSetChanged()
        }
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // Passes the new visibility value, such as View.VISIBLE or View.GONE, through
        // onIndexChanged.
        visibilityChangeListener?.onIndexChanged(visibility)
    }

    /**
     * 网格间距装饰器
     */
    class GridSpacingDecoration : RecyclerView.ItemDecoration() {
        /**
         * Every item gets a 10dp bottom gap, and each item outside the first column also gets an
         * 8.5dp left gap. Example: position 5 gives 5 % 4 = 1, so it gets the left gap, while
         * position 4 gives 0 and starts a row without one.
         */
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildLayoutPosition(view)
            val spanCount = 4
            val leftSpace = DensityUtils.dp2px(8.5f)
            val bottomSpace = DensityUtils.dp2px(10f)

            if (position % spanCount != 0) {
                outRect.left = leftSpace
            }
            outRect.bottom = bottomSpace
        }
    }
}
