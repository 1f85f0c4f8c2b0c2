/*
 * Draws a vertical ranking list: a header row between two divider lines, then one row per
 * FundRateEntry with a name, a gradient bar and a percentage. bindData drives the flow.
 * removeAllFundView drops the old rows, calculateMaxWidth resets the scaling state, and
 * addFundView inflates new rows while measuring each one to find the widest name and rate text.
 * onMeasure reads those widths and maxRate and turns the leftover horizontal space into each bar's
 * width, in proportion to its rate. The three fixed children added in init must stay first,
 * because every loop treats indexes from notFundChildCount onward as data rows.
 */
package com.qualeno.fund2.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.qualeno.fund2.R
import com.qualeno.fund2.display.FundRateEntry
import com.qualeno.fund2.math.DecimalMath
import com.qualeno.global.drawable.GradientBackgroundDrawable
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.format.PriceFormatter
import kotlin.math.abs

class FundTopCategoryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Header label for the name column; addFundView later forces its width to maxTitleWidth so it
     * lines up with the row names.
     */
    private var fundTitleTv: TextView? = null
    private var fundRateTv: TextView? = null
    //固定边距
    private val gap = DensityUtils.dp2px(10.0f)
    /**
     * maxRate is recomputed by calculateMaxWidth on each binding, so bars are scaled against the
     * largest rate of the current data.
     */
    private var maxRate = 0.0
    //计算百分比时需要的固定值
    private var maxFundLineWidth = 0
    //最大的标题宽度
    private var maxTitleWidth = 0
    //最大的rate宽度
    private var maxRateWidth = 0
    //初始化时viewgroup 的子view 数量
    private var notFundChildCount = 0

    init {

        orientation = LinearLayout.VERTICAL
        //上面线
        addLine()

        //标题
        addTitleView()

        //底部线
        addLine()

        // Here the count is 3 (two lines and the title row), and removeAllFundView, addFundView
        // and onMeasure all start their loops at this index.
        notFundChildCount = childCount
    }

    /**
     * A divider one pixel high that spans the full width.
     */
    private fun addLine() {
        val line = View(context)
        line.setBackgroundColor(ResourceUtils.getColor(R.color.day_mode_divider_color))
        val lineParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            1
        )
        addView(line, lineParams)
    }

    private fun addTitleView() {
        val titleContainer = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
        }
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            DensityUtils.dp2px(35.0f)
        )

        addFundTitle(titleContainer)
        addFundRate(titleContainer)
        addView(titleContainer, params)
    }

    private fun addFundTitle(titleContainer: LinearLayout) {
        fundTitleTv = TextView(context)
        fundTitleTv?.apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f)
            setTextColor(ResourceUtils.getColor(R.color.day_mode_text_color_999999))
            //从默认配置中拿文字标题
            text = ResourceUtils.getString(R.string.fund_stock)
        }
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        fundTitleTv?.gravity = Gravity.CENTER_VERTICAL
        titleContainer.addView(fundTitleTv, params)
        //测量得到文字标题宽度
        val bounds = Rect()
        // The header label's ink width is the starting column width, so the name column is never
        // narrower than this label.
        fundTitleTv!!.paint!!.getTextBounds(
            fundTitleTv!!.text.toString(),
            0,
            fundTitleTv!!.text.length,
            bounds
        )
        maxTitleWidth = abs(bounds.right - bounds.left)
    }

    private fun addFundRate(titleContainer: LinearLayout) {
        fundRateTv = TextView(context)
        fundRateTv?.apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f)
            setTextColor(ResourceUtils.getColor(R.color.day_mode_text_color_999999))
            //从默认配置中拿文字标题
            text = ResourceUtils.getString(R.string.fund_stock_rate)
        }
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        fundRateTv?.gravity = Gravity.CENTER_VERTICAL
        // This margin matches the left margin of each row's bar, so the label starts above the bar
        // column.
        params.leftMargin = gap
        titleContainer.addView(fundRateTv, params)
    }

    /**
     * With a null list the old rows are removed and maxRate is reset to 0.0, so nothing is drawn;
     * calculateMaxWidth must run before addFundView because addFundView only grows the widths it
     * resets.
     */
    fun bindData(mDatas: List<FundRateEntry>?) {
        //数据如果变化了，将之前的数据进行清除
        removeAllFundView()
        //先对数据做计算
        calculateMaxWidth(mDatas)
        //先做处理，然后添加子view
        mDatas?.let {
            addFundView(it)
        }
    }

    /**
     * maxRate starts at 0.0 and only grows, so if every rate is zero or below it stays 0.0 and
     * onMeasure gives every bar zero width; e.g. rates 3.2, 7.5 and 1.0 leave 7.5.
     */
    private fun calculateMaxWidth(mDatas: List<FundRateEntry>?) {
        maxRate = 0.0
        maxRateWidth = 0
        val bounds = Rect()
        // If the header label is missing, the bounds stay empty and the width restarts at 0.
        fundTitleTv?.let { it.paint.getTextBounds(it.text.toString(), 0, it.text.length, bounds) }
        maxTitleWidth = abs(bounds.right - bounds.left)
        mDatas?.forEach {
            if (maxRate < it.fundRate) {
                maxRate = it.fundRate
            }
        }
    }

    private fun addFundView(
        mDatas: List<FundRateEntry>
    ) {
        // Each row is measured against the full screen width and a fixed exact height of 100 px,
        // only to read its text widths; the real layout happens later in onMeasure.
        val width =
            View.MeasureSpec.makeMeasureSpec(DensityUtils.getScreenWidth(), View.MeasureSpec.EXACTLY)
        val height = View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY)
        mDatas.forEach {
            val view =
                LayoutInflater.from(context).inflate(R.layout.fund_view_top_category_item, this, false)
            val rateLineView = view.findViewById<View>(R.id.rate_line)
            (rateLineView.layoutParams as? LinearLayout.LayoutParams)?.leftMargin = gap
            
            val lineBg = GradientBackgroundDrawable()
            lineBg.setGradient(ResourceUtils.getColor(R.color.day_mode_rate_line_start_color),
                ResourceUtils.getColor(R.color.day_mode_rate_line_end_color),5.0f)
            rateLineView.background = lineBg
            
            val rateTv = view.findViewById<TextView>(R.id.rate)
            (rateTv.layoutParams as? LinearLayout.LayoutParams)?.leftMargin = gap
            rateTv.text = "${PriceFormatter.format(it.fundRate)}%"
            val titleTv = view.findViewById<TextView>(R.id.name)
            titleTv?.text = it.fundName
            val itemParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            itemParams.topMargin = gap
            //保存rate的原值
            view.tag = it.fundRate
            //初次测量的时候将rate的条隐藏，
            // 不然rate条的默认宽度
            // 影响测量结果
            rateLineView.visibility = GONE
            view.measure(width, height)
            // For example, a header label 120 px wide and names measuring 90 and 180 px end with a
            // column width of 180.
            if (maxTitleWidth < titleTv.measuredWidth) {
                maxTitleWidth = titleTv.measuredWidth
            }
            if (maxRateWidth < rateTv.measuredWidth) {
                maxRateWidth = rateTv.measuredWidth
            }
            rateLineView.visibility = VISIBLE
            addView(view, itemParams)
        }
        //保证与标题对齐后，将标题的宽度改成统一的宽度
        fundTitleTv?.layoutParams?.width = maxTitleWidth
        // Every row's name gets the same width as the header label, so the bar column starts at
        // one x position in all rows.
        if (childCount > notFundChildCount) {
            for (index in notFundChildCount until childCount) {
                (getChildAt(index))?.findViewById<View>(R.id.name)?.layoutParams?.width =
                    maxTitleWidth
            }
        }
    }

    /**
     * The bar space is the given width minus padding, the two gap margins before the bar and the
     * rate, and the widest name and rate: e.g. 1080 − 0 − 2×30 − 200 − 150 = 670 px. Each bar is
     * the row's stored rate × 670 ÷ maxRate through DecimalMath, rounded up, so a rate of 5
     * against a maximum of 10 gives 335 px and the largest rate fills all 670.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        //对子view的rate做计算，然后动态设置
        //获取可动态设置的宽度
        maxFundLineWidth =
                MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight - gap * 2 - maxTitleWidth - maxRateWidth
        if (childCount > notFundChildCount) {
            for (index in notFundChildCount until childCount) {
                getChildAt(index)?.apply {
                    // maxRate is checked against 0.0 so no division by zero runs; the rate is read
                    // back from tag as text, and 0.0 is used when the tag is missing.
                    val rate = if (maxRate == 0.0) 0.0 else
                        DecimalMath.divide2(DecimalMath.multiply2(
                            tag?.toString() ?: 0.0.toString(), maxFundLineWidth.toString()
                        ).toString(), maxRate.toString())
                    ///设置宽度
                    findViewById<View>(R.id.rate_line)?.layoutParams?.width =
                        Math.ceil(rate).toInt()
                }
            }
        }
        //视图扩充到无穷大，方便采集子类高度
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 1, MeasureSpec.AT_MOST))
    }

    private fun removeAllFundView() {
        if (childCount > notFundChildCount) {
            //保留了上面线、标题和底部线的位置，需要删掉的数量是childCount - notFundChildCount
            repeat(childCount - notFundChildCount) {
                // The same index is removed each time, because each removal shifts the next data
                // row into that slot.
                removeView(getChildAt(notFundChildCount))
            }
        }
    }


}
