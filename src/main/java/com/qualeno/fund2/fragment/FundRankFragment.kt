/*
 * Shows the user's selected funds as a ranked table whose sortable header columns scroll sideways
 * together with the list rows. The header is inflated and measured once. attachHeaderView then
 * moves its right-hand columns into a RankHorizontalScrollView linked to the FundRankRecycleView
 * and puts the header on top of ll_parent, and each bound row copies the header's measured column
 * widths. Tapping a column writes order and orderField into the shared FundMySelectCustomModel and
 * refreshes the list. The view model's refresh event and two bus events also trigger a refresh.
 * customModel is only assigned in createCustomModels; until then, every call made on it through ?.
 * does nothing.
 */
package com.qualeno.fund2.fragment

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import com.obvilin.observer.LiveDataBus
import com.obvilin.observer.UpdateListener
import com.qualeno.baseui.adapter.BaseRecycleAdapter
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.baseui.base.BaseListFragment
import com.qualeno.baseui.base.WeakHolder
import com.qualeno.baseui.customView.EmptyStateView
import com.qualeno.baseui.customView.IconView
import com.qualeno.baseui.widget.CustomTextView
import com.qualeno.baseui.widget.DividerItemDecoration
import com.qualeno.baseui.widget.TitleBar
import com.qualeno.baseui.widget.expand.ExpandMovementMethod
import com.qualeno.fund2.R
import com.qualeno.fund2.custom.BaseCustomModel
import com.qualeno.fund2.custom.FundMySelectCustomModel
import com.qualeno.fund2.filter.FundFilterViewModel
import com.qualeno.fund2.request.MySelectApi
import com.qualeno.fund2.widget.FundMySelectEmtpyView
import com.qualeno.fund2.widget.FundRankRecycleView
import com.qualeno.fund2.widget.FundRankRiseDownView
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.helper.utils.event.EventKeys
import com.qualeno.helper.utils.screen.DensityUtils
/**
 * Implements UpdateListener so LiveDataBus events registered in doInitSubViews arrive in update.
 */
class FundRankFragment : BaseListFragment<Any, Any, WeakHolder<Any>>(), UpdateListener {
    /**
     * Scoped to the hosting activity, so the instance is shared with anything else using that
     * activity as its store owner; the cast fails if the fragment is detached.
     */
    private val viewModel by lazy {
        ViewModelProvider(activity as ViewModelStoreOwner)[FundFilterViewModel::class.java]
    }
    private var customModel: FundMySelectCustomModel? = null
    private var emptyView: View? = null
    private var emptyViewContainer: View? = null
    private val titleBar by lazy { activity?.findViewById<TitleBar>(R.id.title_bar) }
    /**
     * Inflated with ll_parent only for layout params and not attached here. Because the lazy value
     * outlives the fragment's view, attachHeaderView has to detach it from any old parent.
     */
    val headerView by lazy {
        LayoutInflater.from(context).inflate(R.layout.fund_header_rank_not_money, view?.findViewById<LinearLayout>(R.id.ll_parent), false)?.apply {
            findViewById<ViewGroup>(R.id.right_scroll)?.let { viewGroup ->
                for (i in 0 until viewGroup.childCount) {
                    // Each column is tagged by index with a sort field, which later becomes
                    // orderField. sortFields() needs at least as many entries as right_scroll has
                    // children, or this throws.
                    viewGroup.getChildAt(i).tag = RankFragment.sortFields()[i]
                }
            }
            findViewById<IconView>(R.id.left_title)?.apply {
                movementMethod = ExpandMovementMethod()
                text = SpannableStringBuilder().apply {
                    append(ResourceUtils.getString(R.string.icon_quotes_stock_edit))
                    append("  ")
                    val start = length
                    append(ResourceUtils.getString(R.string.fund_overview_name))
                    // The span covers only [0, start), which is the icon glyph plus the two
                    // spaces. Tapping the name text after it does not route.
                    setSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            UrlRouter.route("wscn://qualeno.com/edit/my/select/fund", this@FundRankFragment.context)
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                            ds.isUnderlineText = false
                            ds.color = ResourceUtils.getColor(R.color.day_mode_text_color_1482f0)
                        }
                    }, 0, start, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            }
            // Measured up front so the column widths can be copied to the list rows
            val widthMeasureSpec: Int = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE shr 1, View.MeasureSpec.AT_MOST)
            // Integer.MAX_VALUE shr 1 is 2^30 − 1, the largest size that fits MeasureSpec's 30-bit
            // size field, so in practice each column gets its natural width for syncColumnWidths
            // to read.
            measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE shr 1, View.MeasureSpec.AT_MOST))
        }!!
    }
    private val sortClickListener by lazy {
        // One listener serves every column. The tapped column advances its own sort, and every
        // other column is reset to the default sort and the plain text color.
        View.OnClickListener {v ->
            try {
                headerView.findViewById<ViewGroup>(R.id.right_scroll)?.let { viewGroup ->
                    for (i in 0 until viewGroup.childCount) {
                        viewGroup.getChildAt(i).let {
                            if (it == v) {
                                (it as? ViewGroup)?.getChildAt(1)?.let { rise ->
                                    if (rise is FundRankRiseDownView) {
                                        rise.updateSort()
                                        // updateSort runs first so getOrder returns the new
                                        // direction, and both fields are set before autoRefresh so
                                        // the refresh requests the new sort.
                                        customModel?.order = rise.getOrder()
                                        customModel?.orderField = it.tag?.toString()
                                        ptrRecyclerView.autoRefresh()
                                        (it as? ViewGroup)?.getChildAt(0)?.let { text ->
                                            if (text is CustomTextView) {
                                                // The column stays highlighted only while its sort
                                                // differs from the default.
                                                if (rise.getSort() == FundRankRiseDownView.defaultSort()) {
                                                    text.setTextColor(ResourceUtils.getColor(R.color.day_mode_text_color))
                                                } else {
                                                    text.setTextColor(ResourceUtils.getColor(R.color.day_mode_text_color_1482f0))
                                                }
                                            }
                                        }
                                    }
                                }
                            } else {
                                (it as? ViewGroup)?.getChildAt(0)?.let { tv ->
                                    if (tv is CustomTextView) {
                                        tv.setTextColor(ResourceUtils.getColor(R.color.day_mode_text_color))
                                    }
                                }
                                (it as? ViewGroup)?.getChildAt(1)?.let { risedown ->
                                    if (risedown is FundRankRiseDownView) {
                                        risedown.setSort(FundRankRiseDownView.defaultSort())
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // An exception stops the loop, so columns after the failing one keep their
                // previous color and sort.
                e.printStackTrace()
            }
        }
    }

    // Wraps the header's sortable columns in a horizontal scroll view linked to the list
    private fun attachHeaderView() {
        // A View can have only one parent, so a header left attached to an earlier layout is
        // removed first.
        headerView.parent?.let {
            (it as? ViewGroup)?.removeView(headerView)
        }
        val rightScroll = headerView.findViewById<ViewGroup>(R.id.right_scroll)
        rightScroll?.let {
            // Wrapping happens only once. On later calls the scroll view already exists, and the
            // click listeners are not attached again.
            if (it.parent !is FundRankRecycleView.RankHorizontalScrollView) {
                val parent = it.parent as ViewGroup
                val lp = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                // Throws unless the list is a FundRankRecycleView and the fragment has a context.
                val scrollView = FundRankRecycleView.RankHorizontalScrollView(recycleView as FundRankRecycleView, context!!)
                parent.removeView(it)
                scrollView.addView(it, lp)
                parent.addView(scrollView, lp)
                for (i in 0 until it.childCount) {
                    it.getChildAt(i).setOnClickListener(sortClickListener)
                }
            }
        }
        (rightScroll?.parent as? FundRankRecycleView.RankHorizontalScrollView)?.setRecycleView(recycleView as FundRankRecycleView)
        val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        lp.bottomMargin = DensityUtils.dpToPx(2.5f)
        (headerView.parent as? ViewGroup)?.removeView(headerView)
        // Index 0 places the header above the list. It stays hidden until customModel reports
        // non-empty data.
        view?.findViewById<LinearLayout>(R.id.ll_parent)?.addView(headerView, 0, lp)
        headerView.visibility = View.GONE
    }

    override fun doInitSubViews(view: View) {
        super.doInitSubViews(view)
        // The view model's refresh event pulls the list down to refresh, whatever Int it carries.
        viewModel?.refreshEvent()?.observe(viewLifecycleOwner, Observer<Int> {
            this.ptrRecyclerView?.autoRefresh()
        })
        // Registers for event 6100 and ADD_OPTIONAL; update reacts to exactly these two.
        LiveDataBus.getInstance().register(this, 6100, EventKeys.ADD_OPTIONAL)
        addDivider()
    }

    /**
     * 初始化子数据
     */
    override fun doInitData() {
        super.doInitData()
        // Inflated with recycleView only for layout params. The EmptyStateView is added to fill
        // it, and its view is kept as emptyViewContainer so setData can toggle it.
        emptyView = (LayoutInflater.from(context).inflate(R.layout.fund_view_my_select_empty, recycleView, false) as ViewGroup).also { viewGroup ->
            val emptyStateView = EmptyStateView(viewGroup)
            emptyViewContainer = emptyStateView.getView()
            viewGroup.addView(emptyStateView.getView(), RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            // Gives the empty view the pull-to-refresh view, so it can act on the list's refresh.
            viewGroup.findViewById<FundMySelectEmtpyView>(R.id.select_empty)?.pulltoRefreshView = ptrRecyclerView
        }
        adapter?.setEmptyView(emptyView)
        attachHeaderView()
        // Null and empty lists both hide the header; any non-empty list shows it.
        customModel?.observe(this, Observer {
            if (!it.isNullOrEmpty()) {
                headerView.visibility = View.VISIBLE
            } else {
                headerView.visibility = View.GONE
            }
        })
    }

    override fun doInitAdapter(): HeaderFooterAdapter<*, *> {
        return object : BaseRecycleAdapter(this) {
            override fun onBindItem(holder: BaseRecycleViewHolder<Any>?, position: Int) {
                // Widths are copied before super binds, so a recycled row always takes the
                // header's widths rather than keeping earlier ones.
                syncColumnWidths(holder)
                super.onBindItem(holder, position)
            }
        }
    }

    private fun syncColumnWidths(holder: BaseRecycleViewHolder<Any>?) {
        val headerViewGroup = headerView.findViewById<ViewGroup>(R.id.right_scroll) ?: return
        val contentViewGroup = holder?.itemView?.findViewById<ViewGroup>(R.id.right_scroll) ?: return
        // minOf keeps the index in range when a row and the header have different column counts.
        // For example, a header column measured at 240px sets the matching row column's width to
        // 240.
        for (i in 0 until minOf(headerViewGroup.childCount, contentViewGroup.childCount)) {
            val header = contentViewGroup.getChildAt(i)
            val ori = headerViewGroup.getChildAt(i)
            val lp = header.layoutParams
            lp.width = ori.measuredWidth
            header.layoutParams = lp
        }
    }

    override fun doGetContentViewId(): Int = R.layout.fund_fragment_rank

    /**
     * Returns a single custom model, also kept in customModel so the sort listener and header
     * observer can reach it.
     */
    override fun createCustomModels(): MutableList<BaseCustomModel> {
        val customs = mutableListOf<BaseCustomModel>()
        customModel = FundMySelectCustomModel(this, viewModel).also {
            it.setUniqueIdValue("fund_my_select")
            it.setDefaultHeight(ViewGroup.LayoutParams.MATCH_PARENT)
            it.apiClass = MySelectApi::class.java
        }
        customs.add(customModel!!)
        return customs
    }

    /**
     * Paging is off, so each refresh replaces the whole list.
     */
    override fun isLoadMoreEnabled(): Boolean = false

    override fun setData(results: MutableList<Any>?, isCache: Boolean) {
        super.setData(results, isCache)

        // There are three outcomes. With results, the button is shown. Without results and with
        // isShowShadow true, the button is hidden, the shadow shown and the empty state hidden.
        // Without results and without the shadow, the button and the empty state are shown and the
        // shadow hidden.
        if (!results.isNullOrEmpty()) {
            titleBar?.setRightBtn1Visible(View.VISIBLE)
        } else if(viewModel.isShowShadow()){
            titleBar?.setRightBtn1Visible(View.GONE)
            emptyView?.findViewById<View>(R.id.shadow)?.setVisibility(View.VISIBLE)
            emptyViewContainer?.visibility = View.GONE
        } else {
            titleBar?.setRightBtn1Visible(View.VISIBLE)
            emptyView?.findViewById<View>(R.id.shadow)?.setVisibility(View.GONE)
            emptyViewContainer?.visibility = View.VISIBLE
        }
        (recycleView?.layoutManager as? LinearLayoutManager)?.scrollToPosition(0)
    }

    private fun addDivider() {
        // Called once from doInitSubViews. A second call would add a second decoration on top of
        // the first.
        recycleView.addItemDecoration(
            DividerItemDecoration(
                1,
                DensityUtils.dpToPx(0.5f),
                ResourceUtils.getColor(R.color.day_mode_divider_color),
                DensityUtils.dpToPx(15f),
                false
            )
        )
    }

    override fun isDividerEnabled(): Boolean = false
    override fun isRefreshEnabled(): Boolean = true

    override fun update(eventId: Int, vararg args: Any?) {
        // Any other event id is ignored. Both handled ids refresh the list the same way.
        if (eventId == 6100 || eventId == EventKeys.ADD_OPTIONAL) {
            this.ptrRecyclerView?.autoRefresh()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
