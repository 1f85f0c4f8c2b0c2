/*
 * Builds a horizontal segmented tab bar: one TextView per title, with a thin divider View between
 * neighbours, and one tab marked as selected. Setup clears the row, rebuilds it and selects a tab
 * without notifying anyone. Clicks on a tab go through setSelect, which resets the old tab,
 * notifies the TabSelectListener, bolds the new tab and gives it a coloured background. That
 * background's corner shape depends on whether the tab is the first, last, only or a middle one.
 * The tab count kept from the last setup drives both measuring and the choice of corner shape.
 */
package com.qualeno.fund2.widget

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.qualeno.fund2.R
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.helper.utils.ResourceUtils

class FundTabLayout @JvmOverloads constructor(

        context: Context,
        attributeSet: AttributeSet? = null,
        defStyle: Int = 0
) : LinearLayout(context, attributeSet, defStyle) {


    private var selectView: View? = null

    /**
     * One listener serves every tab; tabs are told apart by their Int tag, and clicks pass
     * needCallback true so the listener is notified.
     */
    private val onClickListener: View.OnClickListener by lazy {
        View.OnClickListener {
            setSelect(it, true)
        }
    }

    private var tabSelectListener: TabSelectListener? = null

    fun setTabSelectListener(listener: TabSelectListener?) {
        tabSelectListener = listener
    }

    /**
     * Stays -1 before any setup or after setup with null titles, and is 0 for an empty list; width
     * splitting and corner drawing both need a positive count.
     */
    private var tvLength: Int = -1

    private var defaultTvPadding: Int? = 0

    private var padding: Int = 0

    private var lineWidth: Int = 0

    /**
     * Each is read with as?, so a resource that is not a GradientDrawable leaves its field null;
     * the colour setter then skips it and a tab that needs that shape gets no background.
     */
    private var leftCornorDrawable: GradientDrawable?

    private var rightCornorDrawable: GradientDrawable?

    private var allCornorDrawable: GradientDrawable?

    private var noneCornorDrawable: GradientDrawable?

    public var color: Int = 0
        set(value) {
            // The selected tab's background is one of these same drawable objects, so recolouring
            // them also changes the tab that is already selected.
            field = value
            leftCornorDrawable?.setColor(field)
            rightCornorDrawable?.setColor(field)
            allCornorDrawable?.setColor(field)
            noneCornorDrawable?.setColor(field)
        }


    init {
        orientation = LinearLayout.HORIZONTAL
        background = ResourceUtils.getDrawable(R.drawable.fund_drawable_result_trend_tablayout)
        padding = DensityUtils.dp2px(0.5f)
        // This padding is what onMeasure subtracts as paddingLeft plus paddingRight.
        setPadding(padding, padding, padding, padding)
        lineWidth = DensityUtils.dp2px(0.5f)
        leftCornorDrawable = ResourceUtils.getDrawable(R.drawable.fund_drawable_left_has_corner) as? GradientDrawable
        rightCornorDrawable = ResourceUtils.getDrawable(R.drawable.fund_drawable_right_has_corner) as? GradientDrawable
        allCornorDrawable = ResourceUtils.getDrawable(R.drawable.fund_drawable_all_has_corner) as? GradientDrawable
        noneCornorDrawable = ResourceUtils.getDrawable(R.drawable.fund_drawable_none_has_corner) as? GradientDrawable
        defaultTvPadding = DensityUtils.dp2px(30f)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
            // Share the available width evenly among the tabs, minus the divider lines
            val width = MeasureSpec.getSize(widthMeasureSpec) - (paddingLeft + paddingRight)
            if (tvLength > 0) {
                // Example: 200px of inner width, 3 tabs and 1px lines gives (200 - 2) / 3 = 66px
                // per tab; integer division drops any remainder.
                val tvWidhth = (width - (tvLength - 1) * lineWidth) / tvLength
                for (it in 0 until childCount) {
                    (getChildAt(it) as? TextView)?.apply {
                        layoutParams?.width = tvWidhth
                    }
                }
            }
        } else if (tvLength > 0) {
            // Without an exact width, tabs keep WRAP_CONTENT width and get fixed side padding
            // instead; this padding is reapplied on every measure pass.
            for (it in 0 until childCount) {
                (getChildAt(it) as? TextView)?.apply {
                    setPadding(defaultTvPadding ?: 0, 0, defaultTvPadding ?: 0, 0)
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    interface TabSelectListener {
        fun onTabSelected(position: Int)

        fun onTabUnselected(position: Int)
    }

    public fun setupWithTitles(titles: List<String>?) {
        removeAllViews()
        tvLength = titles?.size ?: -1
        titles?.forEachIndexed { index, text ->
            val tv = createTv()
            tv.apply {
                this.text = text
                tag = index
                setOnClickListener(onClickListener)
            }
            // Dividers are added only after tabs, never after the last one, so n titles make 2n -
            // 1 children and child 0 is always the first tab.
            if (index != tvLength - 1) {
                createLine()
            }
        }
        // Selects the first tab silently; with no titles, getChildAt(0) is null.
        setSelect(getChildAt(0), false)
    }

    public fun setupWithTitles(titles: List<String>?, selectIndex: Int?) {
        removeAllViews()
        tvLength = titles?.size ?: -1
        titles?.forEachIndexed { index, text ->
            val tv = createTv()
            tv.apply {
                this.text = text
                tag = index
                setOnClickListener(onClickListener)
            }
            if (index != tvLength - 1) {
                createLine()
            }
        }
        // A null index falls back to 0; an index past the last tab yields null.
        val defaultView = getTvByIndex(selectIndex ?: 0)
        setSelect(defaultView, false)
    }

    // Tabs and divider lines are interleaved, so only TextViews are counted
    private fun getTvByIndex(index: Int): View? {
        // For index 1 with children [tab, line, tab], the count reaches 2 at child 2, so that
        // child is returned.
        var tvIndex = 0
        var selectView: View? = null
        (0 until childCount).forEach {
            val view = getChildAt(it)
            if (view is TextView) {
                tvIndex++
                if (tvIndex - 1 == index) {
                    selectView = getChildAt(it)
                }
            }
        }
        return selectView
    }

    private fun createLine() {
        val view = View(context)
        view.apply {
            setBackgroundColor(ResourceUtils.getColor(R.color.day_mode_divider_color))
        }
        addView(view, LinearLayout.LayoutParams(lineWidth, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    private fun setSelect(view: View?, needCallback: Boolean) {
        // A null view or a child without an Int tag counts as position 0.
        val position = view?.tag as? Int ?: 0
        // Reselecting the current tab returns here, so no callback fires and no styling changes.
        if (view == selectView) return
        selectView?.apply {
            val primePosition = tag as? Int ?: 0
            if (needCallback) {
                tabSelectListener?.onTabUnselected(primePosition)
            }
            setBackgroundColor(0)
            (this as? TextView)?.run {
                paint?.isFakeBoldText = false
            }
        }
        // Callbacks run in order: onTabUnselected for the old tab, then onTabSelected for the new
        // tab, before selectView is updated.
        if (needCallback) {
            tabSelectListener?.onTabSelected(position)
        }
        selectView = view
        (selectView as? TextView)?.run {
            paint?.isFakeBoldText = true
        }
        // With 3 tabs, position 0 gets left corners, position 1 gets none and position 2 gets
        // right corners; a single tab gets all four corners.
        if (tvLength > 0) {
            if (tvLength == 1) {
                selectView?.background = allCornorDrawable
            } else {
                if (position == 0) {
                    selectView?.background = leftCornorDrawable
                } else {
                    if (position == tvLength - 1) {
                        selectView?.background = rightCornorDrawable
                    } else {
                        selectView?.background = noneCornorDrawable
                    }
                }
            }
        }

    }

    private fun createTv(): TextView {
        var tb = TextView(context).apply {
            setTextColor(ResourceUtils.getColor(R.color.day_mode_text_color_666666))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
            gravity = Gravity.CENTER
        }
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // The tab is added to the layout here, so callers only configure it.
        addView(tb, params)
        return tb
    }

}
