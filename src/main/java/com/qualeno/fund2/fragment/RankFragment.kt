/*
 * Shows a sortable fund ranking list for one fund type read from the fragment arguments, loading
 * its rows through FundRankPresenter. A header row is inflated once. It picks a money-market
 * layout or a general layout, tags each sort column with a key and sets the default sort field and
 * order as it does so. attachHeaderToScroll wraps the sort columns in a horizontal scroll view
 * tied to the list and puts the header above the list. Clicking a column or changing the filter in
 * the activity-scoped view model both start a refresh, which sends the current type, field and
 * order again.
 */
package com.qualeno.fund2.fragment

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.baseui.base.BaseRecycleFragment
import com.qualeno.baseui.base.WeakHolder
import com.qualeno.baseui.widget.CustomTextView
import com.qualeno.baseui.widget.DividerItemDecoration
import com.qualeno.fund2.R
import com.qualeno.fund2.adapter.FundRankAdapter
import com.qualeno.fund2.filter.FundFilterViewModel
import com.qualeno.fund2.presenter.FundRankPresenter
import com.qualeno.fund2.ui.FundRankActivity
import com.qualeno.fund2.widget.FundRankRecycleView
import com.qualeno.fund2.widget.FundRankRecycleView.RankHorizontalScrollView
import com.qualeno.fund2.widget.FundRankRiseDownView
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.helper.utils.ResourceUtils

/**
 * Every generic slot is Any, so the presenter and adapter are cast to their concrete types where
 * they are used.
 */
class RankFragment : BaseRecycleFragment<Any, Any, WeakHolder<Any>>() {

    companion object {

        val argKey = ""


        val typeStock = "stock"
        val typeMixed = "mixed"
        val typeBound = "bound"
        val typeMonetary = "monetary"
        val typeIndex = "index"
        val typeQdii = "qdii"


        val keyFundType="fund_type"
        /**
         * Sort keys for the money-market header, matched to its columns by position: the column at
         * index i gets headerSortKeys[i] as its tag.
         */
        val headerSortKeys = arrayOf("daily", "weekly", "founded_size", "rank")

        /**
         * Sort keys for every other header, given to columns by position in the same way;
         * sortFields() also returns this array.
         */
        val sortKeys = arrayOf("overall_score", "net_value", "daily", "one_month", "three_month", "one_year", "three_year", "since_founded", "founded_size", "rank")

        // The names the rank screen and the my-selection page read these by; the rank type
        // travels under keyFundType, where the page reads it.
        fun argKey() = keyFundType
        fun yanxuanType() = ""
        fun stockType() = typeStock
        fun mixedType() = typeMixed
        fun boundType() = typeBound
        fun indexType() = typeIndex
        fun monetaryType() = typeMonetary
        fun qdiiType() = typeQdii
        fun sortFields() = sortKeys
    }

    /**
     * Null when the fragment has no arguments and empty when the key is missing; it is read once
     * and stays fixed for the fragment's life.
     */
    private val fundType by lazy { arguments?.getString(keyFundType,"") }

    /**
     * Stays empty until headerView is first read and sets the default, so that read must happen
     * before the first load.
     */
    private var sortOrder: String = ""//排序方式
    private var sortField: String? = ""//排序字段

    /**
     * Scoped to the host activity, so the fragments in FundRankActivity share one filter model;
     * under any other host the cast throws.
     */
    private val viewModel by lazy { ViewModelProvider(activity as FundRankActivity).get(FundFilterViewModel::class.java) }


    /**
     * Inflated once per fragment instance and kept when the view is recreated, which is why
     * attachHeaderToScroll detaches it before adding it again. Reading it also sets the default
     * sort field and order as a side effect.
     */
    private val headerViewLazy: View? by lazy {
        if (fundType == typeMonetary) {
            sortField = "weekly"
            sortOrder = "desc"
            val headerView = LayoutInflater.from(requireContext()).inflate(R.layout.fund_header_rank_money, view?.findViewById<LinearLayout>(R.id.ll_parent), false)
            val right_scroll: ViewGroup? = headerView?.findViewById(R.id.right_scroll)
            right_scroll?.let {
                for (index in 0 until it.childCount) {

                    val v = it.getChildAt(index)
                    v.tag = headerSortKeys[index]
                    // The default column gets the default arrow state and the highlight colour;
                    // for example, a monetary list tags index 1 "weekly", which matches sortField,
                    // so that column is highlighted.
                    if (TextUtils.equals(sortField, headerSortKeys[index])) {
                        val sort = (it.getChildAt(index) as? ViewGroup)?.getChildAt(1) as? FundRankRiseDownView
                        sort?.setSort(FundRankRiseDownView.sortDefault())
                        val tvSort = (it.getChildAt(index) as? ViewGroup)?.getChildAt(0) as? CustomTextView
                        tvSort?.setTextColor(ResourceUtils.getColor(R.color.day_mode_text_color_1482f0))

                    }
                }
            }
            headerView

        } else {
            // A null or empty type sorts by overall_score, and any other non-monetary type sorts
            // by one_month, both descending.
            if (TextUtils.isEmpty(fundType)) {
                sortField = "overall_score"
                sortOrder = "desc"
            } else {
                sortField = "one_month"
                sortOrder = "desc"
            }
            val headerView = LayoutInflater.from(requireContext()).inflate(R.layout.fund_header_rank_not_money, view?.findViewById<LinearLayout>(R.id.ll_parent), false)
            val right_scroll: ViewGroup? = headerView?.findViewById(R.id.right_scroll)
            right_scroll?.let {
                for (index in 0 until it.childCount) {

                    val v = it.getChildAt(index)
                    v.tag = sortKeys[index]
                    if (TextUtils.equals(sortField, sortKeys[index])) {


                        val sort = (it.getChildAt(index) as? ViewGroup)?.getChildAt(1) as? FundRankRiseDownView
                        sort?.setSort(FundRankRiseDownView.sortDefault())
                        val tvSort = (it.getChildAt(index) as? ViewGroup)?.getChildAt(0) as? CustomTextView
                        tvSort?.setTextColor(ResourceUtils.getColor(R.color.day_mode_text_color_1482f0))

                    }
                }
            }
            headerView
        }


    }

    val headerView get() = headerViewLazy

    private val sortClickListenerLazy by lazy {
        // Works on the tags set at inflation: the clicked column advances its arrow and becomes
        // the sort field, and every other column goes back to no sort and the plain colour.
        View.OnClickListener { v ->
            try {
                val headerView2 = headerView
                val right_scroll: ViewGroup? = headerView2?.findViewById(R.id.right_scroll)
                right_scroll?.let {

                    for (child in 0 until it.childCount) {
                        val rightChild = it.getChildAt(child)

                        if (rightChild === v) {//clicked column

                            val sort = (rightChild as? ViewGroup)?.getChildAt(1) as? FundRankRiseDownView
                            sort?.apply {
                                // updateSort moves the arrow on, and getOrder gives the order
                                // string sent to the presenter; the field comes from the column
                                // tag, so an untagged column gives null.
                                updateSort()
                                sortOrder = getOrder()
                                sortField = rightChild?.tag?.toString()
                                // The refresh starts after the field and order are updated, so the
                                // reload uses the new sort.
                                ptrRecyclerView.autoRefresh()
                                val tvSort = (rightChild as? ViewGroup)?.getChildAt(0) as? CustomTextView

                                tvSort?.apply {
                                    // A column cycled back to no sort loses its highlight, but its
                                    // tag stays as the sort field.
                                    if (sort.getSort() == FundRankRiseDownView.sortNone()) {
                                        setTextColor(ResourceUtils.getColor(R.color.day_mode_text_color))
                                    } else {
                                        setTextColor(ResourceUtils.getColor(R.color.day_mode_text_color_1482f0))
                                    }
                                }
                            }
                        } else {
                            val tvSort = (rightChild as? ViewGroup)?.getChildAt(0) as? CustomTextView
                            tvSort?.setTextColor(ResourceUtils.getColor(R.color.day_mode_text_color))
                            val sort = (rightChild as? ViewGroup)?.getChildAt(1) as? FundRankRiseDownView
                            sort?.setSort(FundRankRiseDownView.sortNone())
                        }

                    }

                }

            } catch (e: Exception) {
                // Any failure while updating the columns is printed and ignored, and the columns
                // stay as far as they had been changed.
                e.printStackTrace()
            }


        }
    }

    private val sortClickListener: View.OnClickListener
        get() = sortClickListenerLazy

    override fun doGetPresenter(): WeakHolder<Any> {
        // The cast is unchecked; callers cast mPresenter back to FundRankPresenter.
        return createPresenter() as WeakHolder<Any>
    }

    override fun doInitAdapter(): HeaderFooterAdapter<*, *> {
        return createAdapter()
    }

    override fun doGetContentViewId(): Int {
        return R.layout.fund_fragment_rank
    }

    /**
     * The page number is not used; the presenter gets false here, where onRefresh passes true,
     * along with the current type, order and field.
     */
    override fun onLoadMore(page: Int) {
        (mPresenter as FundRankPresenter).loadRankList(false, fundType, sortOrder, sortField)
    }

    override fun onRefresh() {
        (mPresenter as FundRankPresenter).loadRankList(true, fundType, sortOrder, sortField)
    }


    protected fun createPresenter(): FundRankPresenter {
        return FundRankPresenter(viewModel)
    }

    fun createAdapter(): FundRankAdapter {
        return FundRankAdapter(fundType)
    }

    override fun doInitSubViews(view: View) {
        super.doInitSubViews(view)
        addDivider()
    }


    /**
     * Can run again after the view is recreated: it detaches the header, wraps the sort columns
     * only once, and links the scroll view to the current list every time.
     */
    private fun attachHeaderToScroll() {
        //attach the header to the RecycleView

        val headerView2 = headerView ?: return

        if (headerView2.parent != null) {
            (headerView2.parent as? ViewGroup)?.removeView(headerView2)
        }

        val right_scroll = headerView2.findViewById<ViewGroup>(R.id.right_scroll)

        right_scroll?.apply {

            // The parent type check stops repeat calls from nesting a second scroll view; click
            // listeners are set only on this first wrap and stay with the kept header.
            if (parent !is RankHorizontalScrollView) {

                //wrap the sort columns in a horizontal scroll view linked to the list
                val parent = parent as ViewGroup
                val lp = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                val scrollView = RankHorizontalScrollView(recycleView as FundRankRecycleView, context!!)
                parent.removeView(this)
                scrollView.addView(this, lp)
                parent.addView(scrollView, lp)
                for (child in 0 until childCount) {
                    getChildAt(child).setOnClickListener(sortClickListener)
                }

            }

            (parent as? RankHorizontalScrollView)?.setRecycleView(recycleView as FundRankRecycleView)


        }

        // The header goes at index 0 of ll_parent, above the list, at full width with a 2.5dp
        // bottom margin.
        val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        lp.bottomMargin = DensityUtils.dp2px(2.5f)

        (headerView2.parent as? ViewGroup)?.removeView(headerView)

        view?.findViewById<LinearLayout>(R.id.ll_parent)?.addView(headerView2, 0, lp)

    }


    private fun addDivider() {
        // Sizes go through dp2px, so the 0.5dp and 15dp values scale with screen density;
        // doInitSubViews adds one divider each time the view is created.
        val divider = DividerItemDecoration(1, DensityUtils.dp2px(0.5f), ResourceUtils.getColor(R.color.day_mode_divider_color), DensityUtils.dp2px(15f))
        recycleView.addItemDecoration(divider)
    }

    override fun doInitData() {
        super.doInitData()
        // Each new filter value in the shared model starts a pull-to-refresh reload; the observer
        // is tied to the view lifecycle, so it stops when the view does.
        viewModel.getFilterData()?.observe(viewLifecycleOwner, Observer<Int> {
            ptrRecyclerView?.autoRefresh()
        })

        // Must run before the load below, because reading headerView here sets the default sort
        // field and order that the first request sends.
        attachHeaderToScroll()

        (mPresenter as FundRankPresenter?)?.loadRankList(true, fundType, sortOrder, sortField)
    }

    override fun setData(results: MutableList<Any>?, isCache: Boolean) {
        // After each delivery of data the list scrolls back to its first row.
        super.setData(results, isCache)
        (recycleView?.layoutManager as? LinearLayoutManager)?.apply {
            scrollToPosition(0)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
