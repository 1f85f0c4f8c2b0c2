/*
 * Shows a four-column grid of filter options in a dialog-style panel, split into three sections
 * (market, manager work time, fund scale), each a full-width header item followed by its options.
 * initData builds one flat list and records each header's position; both the span-size lookup and
 * the item decoration read those positions. Each section's options and its preselected "all"
 * default go into the FundFilterViewModel shared with the host activity. Option taps, reset and
 * finish go to that view model, each followed by adapter.clearData(), and hiding the view calls
 * restoreSelection.
 */
package com.qualeno.fund2.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obvilin.dialog_view.DialogViewLayout
import com.obvilin.dialoglib.util.ScreenUtils
import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.fund2.R
import com.qualeno.fund2.adapter.FundFilterAdapter
import com.qualeno.fund2.filter.FundFilterViewModel
import com.qualeno.fund2.model.FundFilterItemEntity
import com.qualeno.fund2.ui.FundRankActivity
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.screen.DensityUtils
import kotlinx.android.synthetic.main.fund_view_filter_dialog.view.*

class FundFilterView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : DialogViewLayout(context, attrs, defStyleAttr) {
    // Scoped to the host activity, so other users of that activity's provider get the same
    // instance; the cast throws ClassCastException under any other context, first reached from
    // init through initData.
    private val viewModel by lazy {
        ViewModelProvider(context as FundRankActivity).get(FundFilterViewModel::class.java)
    }

    // Companion fields are shared by every instance and hold whatever the most recently
    // constructed view computed; GridSectionDecoration reads ITEM_GAP from here.
    companion object {
        var ITEM_WIDTH = 0
        var ITEM_GAP = 0
    }

    private val adapter: FundFilterAdapter by lazy {
        FundFilterAdapter()
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.fund_view_filter_dialog, this, true)
        // The same gap serves as the right gap between columns and the bottom gap under each
        // option row.
        ITEM_GAP = ScreenUtils.dpToPx(10f, context)
        val screenWidth = ScreenUtils.getScreenWidth(context).minus(recycler_view.paddingLeft).minus(recycler_view.paddingRight)
        // Four columns and three gaps must fit the padded width: a 1080px screen with no padding
        // and a 30px gap gives (1080 - 90) / 4 = 247 after integer division, and 4 × 247 + 3 × 30
        // = 1078 fits.
        ITEM_WIDTH = screenWidth.minus(ITEM_GAP.times(3)).div(4)
        recycler_view?.setIsEndless(false)
        initData()
        initListener()
    }

    private fun initListener() {
        reset?.setOnClickListener {
            viewModel.resetSelection()
            adapter?.clearData()
        }
        finish?.setOnClickListener {
            // The selection is confirmed before endAnim runs.
            viewModel.confirmSelection()
            endAnim()
        }
        adapter?.setClickListener(object : HeaderFooterAdapter.OnViewClickListener<FundFilterItemEntity> {
            // The entity can be null per the listener signature and is passed to selectItem as is.
            override fun onViewClick(view: View?, data: FundFilterItemEntity?, position: Int) {
                viewModel.selectItem(data)
                adapter?.clearData()
            }
        })
    }

    private fun initData() {
        // Each header position is recorded just before its header is added, so it equals that
        // header's index: here [0, 8, 16], with market options at 1–7, manager options at 9–15 and
        // scale options at 17–22, 23 items in all.
        val indexs = mutableListOf<Int>()
        val list = mutableListOf<FundFilterItemEntity>()
        indexs.add(list.size)
        list.add(FundFilterItemEntity(id = "market_key", title = ResourceUtils.getString(R.string.fund_market_fengge), type = "market"))
        // Starts after the header, so the subList below holds only this section's options.
        val marketStart = list.size
        val marketDefaultItemEntity = FundFilterItemEntity(id = "all", type = "market", title = ResourceUtils.getString(R.string.fund_filter_all))
        list.add(marketDefaultItemEntity)
        list.add(FundFilterItemEntity(id = "circle", title = ResourceUtils.getString(R.string.fund_market_circle), type = "market"))
        list.add(FundFilterItemEntity(id = "financial", title = ResourceUtils.getString(R.string.fund_market_financial), type = "market"))
        list.add(FundFilterItemEntity(id = "consumer", title = ResourceUtils.getString(R.string.fund_market_consumer), type = "market"))
        list.add(FundFilterItemEntity(id = "medical", title = ResourceUtils.getString(R.string.fund_market_medical), type = "market"))
        list.add(FundFilterItemEntity(id = "technology", title = ResourceUtils.getString(R.string.fund_market_technology), type = "market"))
        list.add(FundFilterItemEntity(id = "other", title = ResourceUtils.getString(R.string.fund_market_other), type = "market"))
        // addAll copies the options out of the subList view; the "all" entity then becomes the
        // default and is preselected.
        viewModel?.marketItems?.addAll(list.subList(marketStart, list.size))
        viewModel.setDefaultMarket(marketDefaultItemEntity)
        viewModel?.selectedMarkets?.add(marketDefaultItemEntity)

        indexs.add(list.size)
        list.add(FundFilterItemEntity(id = "manager_work_key", title = ResourceUtils.getString(R.string.fund_manager_work_time), type = "manager"))
        val managerStart = list.size
        // Each option id is the upper end of the range in its title, with "0" for all and "9" for
        // the open-ended ">7".
        val managerDefaultItemEntity = FundFilterItemEntity(id = "0", type = "manager", title = ResourceUtils.getString(R.string.fund_filter_all))
        list.add(managerDefaultItemEntity)
        list.add(FundFilterItemEntity(id = "1", title = "≤1", type = "manager"))
        list.add(FundFilterItemEntity(id = "2", title = "1-2", type = "manager"))
        list.add(FundFilterItemEntity(id = "3", title = "2-3", type = "manager"))
        list.add(FundFilterItemEntity(id = "5", title = "3-5", type = "manager"))
        list.add(FundFilterItemEntity(id = "7", title = "5-7", type = "manager"))
        list.add(FundFilterItemEntity(id = "9", title = ">7", type = "manager"))
        viewModel.managerItems?.addAll(list.subList(managerStart, list.size))
        viewModel.setDefaultManager(managerDefaultItemEntity)
        viewModel?.selectedManagers?.add(managerDefaultItemEntity)

        indexs.add(list.size)
        list.add(FundFilterItemEntity(id = "scale_key", title = ResourceUtils.getString(R.string.fund_scale_unit), type = "scale"))
        val scaleStart = list.size
        // Same scheme as the manager section; "999" is the id of the open-ended top range.
        val scaleDefaultItemEntity = FundFilterItemEntity(id = "0", type = "scale", title = ResourceUtils.getString(R.string.fund_filter_all))
        list.add(scaleDefaultItemEntity)
        list.add(FundFilterItemEntity(id = "2", title = "≤2", type = "scale"))
        list.add(FundFilterItemEntity(id = "10", title = "2-10", type = "scale"))
        list.add(FundFilterItemEntity(id = "50", title = "10-50", type = "scale"))
        list.add(FundFilterItemEntity(id = "100", title = "50-100", type = "scale"))
        list.add(FundFilterItemEntity(id = "999", title = " >100", type = "scale"))

        viewModel.scaleItems?.addAll(list.subList(scaleStart, list.size))
        viewModel.setDefaultScale(scaleDefaultItemEntity)
        viewModel?.selectedScales?.add(scaleDefaultItemEntity)
        initLayoutManager(indexs)
        adapter?.setData(list)
        recycler_view?.adapter = adapter
    }

    private fun initLayoutManager(indexs: MutableList<Int>) {
        // Headers take all four spans through FundFilterSpanSizeLookup, so each section's options
        // start on a fresh row; the decoration's last-column check also assumes four.
        val gridLayoutManager = GridLayoutManager(context, 4)
        gridLayoutManager.setSpanSizeLookup(FundFilterSpanSizeLookup(indexs))
        recycler_view.addItemDecoration(GridSectionDecoration(indexs, 4))
        recycler_view.layoutManager = gridLayoutManager
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val maxHeight = View.MeasureSpec.getSize(heightMeasureSpec)
        // Measuring with an unbounded height gives the content's natural height, compared with the
        // size in the parent's spec; the spec's mode is not checked.
        child_parent.measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        val allHeight = child_parent.measuredHeight
        // Content taller than the available space: shrink the list by the overflow
        if (allHeight > maxHeight) {
            // Shrinks the list by exactly the overflow: with maxHeight 1200, natural content 1500
            // and a natural list height of 1000, the list is measured at 1000 - (1500 - 1200) =
            // 700, leaving the rest of the panel at its natural height.
            val reviewMeasureHeight = recycler_view.measuredHeight.minus(child_parent.measuredHeight.minus(maxHeight))
            child_parent.measure(widthMeasureSpec, heightMeasureSpec)
            recycler_view?.measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(reviewMeasureHeight, View.MeasureSpec.EXACTLY))
        }
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // Runs for both INVISIBLE and GONE.
        if (visibility != View.VISIBLE) {
            viewModel?.restoreSelection()
            adapter?.clearData()
        }
    }

    // Puts a 10dp top margin above each section header; options get a bottom gap of ITEM_GAP and a
    // right gap except in the fourth column, matching the width split computed in init.
    private class GridSectionDecoration(val indexes: MutableList<Int>?, val spanCount: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildLayoutPosition(view)
            if (isSectionHeader(position)) {
                outRect.set(0, DensityUtils.dp2px(10f), 0, 0)
            } else {
                outRect.set(0, 0, getColumnGap(findSectionStart(position), position), ITEM_GAP)
            }
        }

        // No right gap for the last column of a section
        private fun getColumnGap(itemPosition: Int, currentPosition: Int): Int {
            // The column is the offset from the first option after the header, modulo spanCount:
            // with header 8, position 12 gives (12 - 9) % 4 = 3 and no gap, while position 9 gives
            // column 0. Without a preceding header the raw position is used.
            return if (itemPosition == -1) {
                if (currentPosition.rem(spanCount) == 3) 0 else ITEM_GAP
            } else {
                if ((currentPosition.minus(itemPosition + 1)).rem(spanCount) == 3) 0 else ITEM_GAP
            }
        }

        // Position of the section header that precedes the given item, or -1
        private fun findSectionStart(position: Int): Int {
            // forEachIndexed is inline, so return i leaves findSectionStart itself. A header other
            // than the last matches only a position strictly between it and the next header; the
            // last matches any later position. With [0, 8, 16], position 5 returns 0 and position
            // 20 returns 16.
            var itemPosition = -1
            indexes!!.forEachIndexed { index, i ->
                when (index) {
                    indexes.size.minus(1) -> {
                        if (position > i) {
                            itemPosition = i
                        }
                    }
                    else -> {
                        if (position > i && position < indexes[index + 1]) {
                            return i
                        }
                    }
                }
            }
            return itemPosition
        }

        private fun isSectionHeader(position: Int): Boolean {
            return indexes?.contains(position) ?: false
        }
    }

    private class FundFilterSpanSizeLookup(val indexs: MutableList<Int>) : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            return if (indexs.contains(position)) {
                4
            } else {
                1
            }
        }
    }
}
