/*
 * Draws a fund trend chart as a vertical stack of three parts: a legend row with a colored dot and
 * value text for each series, a column of evenly spaced value rows whose labels step down from the
 * maximum to the minimum, and a row holding the start and end dates. bindData rebuilds these
 * children in a fixed order, because the value rows set the label width that both the date row and
 * the chart's left edge use. After layout, onLayout reads where the grid lines ended up, sizes the
 * overlay chart view to the span from the first line to the last, and calls drawTrendLine.
 * drawTrendLine turns each series' points into a path and a point list and hands them to that
 * view. The isChange flag limits this path building to the first layout after a bind or to a
 * change of bounds.
 */
package com.qualeno.fund2.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Path
import android.graphics.PointF
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.qualeno.fund2.R
import com.qualeno.fund2.display.FundTrendItem
import com.qualeno.fund2.math.DecimalMath
import com.qualeno.fund2.math.daysBetween
import com.qualeno.fund2.model.FundResultTrendEntity
import com.qualeno.global.drawable.CircleDrawable
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.format.PriceFormatter
import java.text.SimpleDateFormat
import java.util.Date

class FundResultTrendView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : LinearLayout(context, attrs, defStyle) {

    /**
     * Overlay that draws the series. It is created once and re-added by every bindData as child 0.
     * onLayout then positions it by hand over the grid instead of leaving it where the vertical
     * stacking puts it.
     */
    private val childView = TrendLineChildView(context)
    private var mData: FundTrendItem? = null
    /**
     * Reset and recomputed by addLineView. It is used as the date row's left margin and as the
     * chart's x offset, so the labels' right edge, the dates and the lines share one column.
     */
    private var maxTrendValueWidth = 0//数值的最大宽度
    /**
     * Y of the first grid line in this view's coordinates: the row container's top plus that row's
     * line view offset.
     */
    private var translateHeight = 0
    /**
     * Pixel distance from the first value row to the last; the chart maps maxValue to 0 and
     * minValue to this height.
     */
    private var trendHeight = 0
    /**
     * Width of the first row's line view, used as the chart's x range from startDate to endDate.
     */
    private var trendWidth = 0
    private var lineParent: LinearLayout? = null
    /**
     * Set by bindData and cleared once onLayout builds the paths, so later layouts with unchanged
     * bounds only reposition the chart.
     */
    private var isChange = true

    init {
        setWillNotDraw(false)
        orientation = VERTICAL
    }

    /**
     * Each call discards every child and rebuilds. addLineView must run before addDateParent,
     * because the date row's left margin reads the label width that addLineView computes.
     */
    fun bindData(data: FundResultTrendEntity) {
        mData = data
        isChange = true
        removeAllViews()
        addView(childView)
        addTitleView()//添加标题
        addLineView()//添加数值
        addDateParent()//添加时间
    }

    /**
     * The start date keeps its natural width at the left. The end date takes the remaining width
     * with right gravity, so the two dates line up with the chart's ends. A missing date falls
     * back to the current time.
     */
    private fun addDateParent() {
        val dateParent = LinearLayout(context)
        dateParent.orientation = HORIZONTAL
        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        params.leftMargin = maxTrendValueWidth
        params.topMargin = DensityUtils.dp(5f)
        addView(dateParent, params)
        val data = mData
        if (data != null) {
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
            val startDate = data.startDate ?: System.currentTimeMillis()
            val endDate = data.endDate ?: System.currentTimeMillis()
            val startDateTextView = TextView(context)
            startDateTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
            startDateTextView.setTextColor(ResourceUtils.getColor(R.color.day_mode_text_color_999999))
            val startDateParam = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            startDateTextView.text = simpleDateFormat.format(Date(startDate))
            dateParent.addView(startDateTextView, startDateParam)


            val endDateTextView = TextView(context)
            endDateTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
            endDateTextView.setTextColor(ResourceUtils.getColor(R.color.day_mode_text_color_999999))
            val endDateParam = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)

            endDateTextView.gravity = Gravity.RIGHT
            endDateTextView.text = simpleDateFormat.format(Date(endDate))
            dateParent.addView(endDateTextView, endDateParam)
        }


    }

    /**
     * Builds maxLines + 1 rows labelled from maxValue down to minValue in equal steps. For
     * example, max 10, min 0 and maxLines 4 give a step of 2.5 and the labels 10, 7.5, 5, 2.5 and
     * 0. If mData is not a FundResultTrendEntity, an empty container is still added.
     */
    private fun addLineView() {
        lineParent = LinearLayout(context)
        lineParent?.orientation = VERTICAL
        // Reset so that a rebind with shorter labels can shrink the column.
        maxTrendValueWidth = 0
        val fundResultTrendEntity = mData as? FundResultTrendEntity
        if (fundResultTrendEntity != null) {
            var maxLines = fundResultTrendEntity.maxLines ?: 0
            var max = fundResultTrendEntity.maxValue ?: 0.0
            val min = fundResultTrendEntity.minValue ?: 0.0

            // Throws on inverted bounds or a step count of zero or less, before any row is built.
            if (min > max || maxLines <= 0) {
                throw IllegalArgumentException("最小值大于了最大值, 或者是返回的num小于等于0")
            }
            var params =
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)

            val space = DecimalMath.divide2(
                DecimalMath.subtract2(max.toString(), min.toString()).toString(),
                maxLines.toString()
            )

            // Each row is measured against a very large AT_MOST bound, so the label reports the
            // width its text needs.
            val measureSpec =
                View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE shr 1, View.MeasureSpec.AT_MOST)

            // maxLines is decremented after each row and the loop continues while it is at least
            // 0. The first row is therefore always the max label, and a count of N gives N + 1
            // rows.
            do {
                // Inflated with this view as the parent for layout params but not attached; it is
                // added to lineParent below.
                val childView = LayoutInflater.from(context).inflate(R.layout.fund_view_result_trend_line, this, false)
                // Monetary fund values are shown as plain numbers; others get a percent sign.
                val value = if (fundResultTrendEntity.is_monetary_fund) {
                    PriceFormatter.format(max).toString()
                } else {
                    "${PriceFormatter.format(max)}%"
                }
                val trendValue = childView.findViewById<TextView>(R.id.trend_value)
                trendValue.text = value

                lineParent?.addView(childView, params)
                childView.measure(measureSpec, measureSpec)
                Log.i("trendWidth", trendValue.measuredWidth.toString())
                if (trendValue.measuredWidth > maxTrendValueWidth) {
                    maxTrendValueWidth = trendValue.measuredWidth
                }

                maxLines--
                params =
                    LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)

                // Only the rows after the first get the 27dp gap, so the first line starts at the
                // container's own top margin.
                params.topMargin = DensityUtils.dp(27f)
                val doubleValue = DecimalMath.subtract2(max.toString(), space.toString())
                // Clamped so no label goes below minValue. In the example, the value computed
                // after the 0 row is -2.5; it is clamped to 0, but the loop ends before it is
                // shown.
                max = if (doubleValue < min) {
                    min
                } else {
                    doubleValue
                }
            } while (maxLines >= 0)

            // Gives every label the widest measured width, so the line views in all rows start at
            // the same x.
            lineParent?.run {
                for (i in 0 until lineParent!!.childCount) {
                    val childAt = lineParent?.getChildAt(i)
                    val trendValue = childAt?.findViewById<View>(R.id.trend_value)
                    trendValue?.run {
                        val layoutParams = this.layoutParams
                        layoutParams.width = maxTrendValueWidth
                        this.layoutParams = layoutParams
                    }
                }
            }
        }
        val lineParams =
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        lineParams.topMargin = DensityUtils.dp(10f)
        addView(lineParent, lineParams)
    }

    /**
     * Adds one dot and one label per series, side by side with 30dp between series. Each label is
     * the title followed by a space and the trend value, and only the value part is bold and
     * colored. A leading minus picks day_mode_fund_rise_rate_color, a zero or blank value the
     * plain text color, and anything else day_mode_color_e62e2e.
     */
    private fun addTitleView() {
        val titleParent = LinearLayout(context)
        titleParent.gravity = Gravity.CENTER_VERTICAL
        val data = mData
        if (data != null) {
            data.trendChildEntity?.forEachIndexed { index, resultTrendChildEntity ->
                val childColor = View(context)
                val childWidth = DensityUtils.dp(4f)
                val layoutParams = LinearLayout.LayoutParams(childWidth, childWidth)
                if (index != 0) {
                    layoutParams.leftMargin = DensityUtils.dp(30f)
                }
                val drawable = CircleDrawable()
                // A missing paint color falls back to red; the radius is half the 4dp size, so the
                // dot fills its view.
                drawable.setup(resultTrendChildEntity.paintColor ?: Color.RED, childWidth / 2)
                childColor.background = drawable
                titleParent.addView(childColor, layoutParams)


                val childTitle = TextView(context)//绘制标题中的小字体
                childTitle.setTextColor(ResourceUtils.getColor(R.color.day_mode_text_color_666666))
                childTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                val titleParams =
                    LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                titleParams.leftMargin = DensityUtils.dp(5f)
                val spannableStringBuilder = SpannableStringBuilder()
                spannableStringBuilder.append(resultTrendChildEntity.title).append(" ${resultTrendChildEntity.trendValue}")
                resultTrendChildEntity.trendValue?.trim().apply {
                    // The null check keeps a missing value out of this branch; it then reaches
                    // checkZero, which treats null as zero.
                    if (this?.startsWith("-") != null && this.startsWith("-")) {
                        spannableStringBuilder.setSpan(
                            ForegroundColorSpan(ResourceUtils.getColor(R.color.day_mode_fund_rise_rate_color)),
                            resultTrendChildEntity.title?.length ?: 0, spannableStringBuilder.length,
                            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                        )
                    } else if (checkZero(resultTrendChildEntity.trendValue)) {
                        spannableStringBuilder.setSpan(
                            ForegroundColorSpan(ResourceUtils.getColor(R.color.day_mode_text_color)),
                            resultTrendChildEntity.title?.length ?: 0, spannableStringBuilder.length,
                            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                        )
                    } else {
                        spannableStringBuilder.setSpan(
                            ForegroundColorSpan(ResourceUtils.getColor(R.color.day_mode_color_e62e2e)),
                            resultTrendChildEntity.title?.length ?: 0, spannableStringBuilder.length,
                            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                        )
                    }
                }

                // Spans start at the title's length, so the title keeps the default style and only
                // the space and value are styled.
                spannableStringBuilder.setSpan(
                    StyleSpan(Typeface.BOLD),
                    resultTrendChildEntity.title?.length ?: 0, spannableStringBuilder.length,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                )
                childTitle.text = spannableStringBuilder

                titleParent.addView(childTitle, titleParams)
            }
        }
        val titleParams =
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        addView(titleParent, titleParams)

    }

    /**
     * Returns true for null, for blank text, or for text made only of '0', '.' and '%', such as
     * "0.00%" or "0". "0.01%" contains a '1' and returns false.
     */
    private fun checkZero(value: String?): Boolean {
        if (TextUtils.isEmpty(value?.trim())) {
            return true
        }
        return value?.trim().run {
            this?.toCharArray()?.all { it == '0' || it == '.' || it == '%' }
        } ?: true

    }


    /**
     * super.onLayout places the children in the stack first; the block below reads row positions
     * from that pass.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        if (changed || (isChange && mData != null)) {
            if (lineParent != null && lineParent!!.childCount > 0) {
                translateHeight =
                    lineParent!!.top + (lineParent!!.getChildAt(0).findViewById<View>(R.id.line)?.top ?: 0)
                // Assumes the line view sits at the same offset in every row, so the distance
                // between row tops equals the distance between the first and last grid lines.
                trendHeight =
                    lineParent!!.getChildAt(lineParent!!.childCount - 1).top - (lineParent!!.getChildAt(0)?.top ?: 0)
                val trendLine = lineParent?.getChildAt(0)
                val lineView = trendLine?.findViewById<View>(R.id.line)
                trendWidth = lineView!!.measuredWidth
                val width = View.MeasureSpec.makeMeasureSpec(
                    trendWidth, View.MeasureSpec.EXACTLY
                )
                val height = View.MeasureSpec.makeMeasureSpec(
                    trendHeight, View.MeasureSpec.EXACTLY
                )
                // The chart is measured exactly to the grid span before the paths are built, so
                // its size matches the coordinates drawTrendLine uses.
                childView.measure(width, height)
                drawTrendLine()
                isChange = false
            }
        }

            // Runs on every layout. It overrides the position the vertical stacking gave the
            // chart, so the chart overlays the grid, offset by the label column.
            childView.layout(
                paddingLeft + maxTrendValueWidth,
                translateHeight,
                paddingLeft + maxTrendValueWidth + trendWidth,
                translateHeight + trendHeight
            )

    }


    /**
     * For each index i up to the longest series, adds the i-th point of every series that has one.
     * Y is trendHeight - trendHeight * (value - min) / (max - min), so max maps to 0 and min to
     * the bottom; height 400, min 0, max 10 and value 2.5 give 300. X is trendWidth * days from
     * start / total days; width 600 at day 15 of 30 gives 300.
     */
    private fun drawTrendLine() {
        val trendData = mData as? FundResultTrendEntity
        if (trendData != null) {
            val trendChildEntity = trendData.trendChildEntity
            if (trendChildEntity != null && trendChildEntity.isNotEmpty()) {
                val pointsData = ArrayList<List<PointF>>(trendChildEntity.size)
                val paths = ArrayList<Path>(trendChildEntity.size)
                val maxPoint = calculateMaxPoint(trendData)
                // The dates in milliseconds, as the points' times: FundTrendItem's, not the
                // entity's fields, which hold seconds.
                val dayCount = daysBetween(mData?.startDate, mData?.endDate)
                // Returns before any path is built when the date range is empty or reversed, which
                // also keeps the x division from dividing by zero.
                if (dayCount <= 0L) return
                for (i in 0 until maxPoint) {


                    // The outer loop runs over point indices and this inner one over series, so
                    // all paths grow together. getPath and getPointList are called for every
                    // series first, so each series gets an entry even when it has no point at this
                    // index, keeping both lists aligned with trendChildEntity.
                    trendChildEntity.forEachIndexed { index, child ->

                        try {
                            val path = getPath(index, paths)
                            val pointList = getPointList(index, pointsData)

                            // Uses the same rule as calculateMaxPoint: thousandPoints only for a
                            // monetary fund with fundTrendType 1, sevenPoints otherwise.
                            val history =
                                if (trendData.is_monetary_fund && trendData.fundTrendType == 1) {
                                    child.thousandPoints
                                } else {
                                    child.sevenPoints
                                }

                            history?.run {
                                if (this.isNotEmpty() && i < this.size) {
                                    val value =
                                        DecimalMath.subtract2(this[i].value.toString(), (trendData.minValue ?: 0.0f).toString())
                                    Log.i("trend", value.toString())
                                    val range = DecimalMath.subtract2(
                                        (trendData.maxValue ?: 0.0f).toString(),
                                        (trendData.minValue ?: 0.0f).toString()
                                    )
                                    // A flat series has no range, so its points sit on the min line.
                                    val procHeight = if (range == 0.0) trendHeight.toDouble() else trendHeight - (trendHeight * value) / range
                                    val timeDis = daysBetween(
                                        mData?.startDate,
                                        this[i].time
                                    )
                                    val pointX = (trendWidth * timeDis / dayCount).toFloat()
                                    val pointY = procHeight.toFloat()

                                    // The first index starts a new subpath; each later point draws
                                    // a segment from the previous one.
                                    if (i == 0) {
                                        path.moveTo(pointX, pointY)
                                    } else {
                                        path.lineTo(pointX, pointY)
                                    }
                                    pointList.add(
                                        PointF(
                                            (trendWidth * timeDis / dayCount).toFloat(),
                                            pointY
                                        )
                                    )
                                }
                            }

                        } catch (e: Exception) {
                            // A failing point is logged and skipped; the other series and indices
                            // still run.
                            e.printStackTrace()
                        }

                    }

                }

                // setData is called only when at least one series was processed and the paths and
                // point lists pair up one to one.
                if (pointsData.size > 0 && paths.size > 0 && pointsData.size == paths.size) {
                    childView.setData(pointsData, paths, trendChildEntity)
                }


            }
        }

    }

    /**
     * Precondition: positions are requested in order from 0, so at most one Path needs appending
     * to reach the index. A position further past the end would throw.
     */
    private fun getPath(position: Int, paths: MutableList<Path>): Path {
        if (position > paths.size - 1) {
            paths.add(Path())
        }
        return paths[position]
    }

    /**
     * The cast holds because every entry is an ArrayList created in this method.
     */
    @Suppress("UNCHECKED_CAST")
    private fun getPointList(position: Int, pointsData: ArrayList<List<PointF>>): MutableList<PointF> {
        if (position > pointsData.size - 1)
            pointsData.add(ArrayList())
        return pointsData[position] as MutableList<PointF>
    }

    /**
     * 计算最多的那个
     */
    private fun calculateMaxPoint(trendData: FundResultTrendEntity): Int {
        // Finds the longest point list in trendData.list, using the same thousand/seven choice as
        // drawTrendLine. The result is 0 when the list is empty or every history is null.
        var maxPoint = 0
        trendData.list.forEach {
            val history = if (trendData.is_monetary_fund && trendData.fundTrendType == 1) {
                it.thousandPoints
            } else {
                it.sevenPoints
            }
            val size = history?.size ?: 0
            if (size > maxPoint)
                maxPoint = size
        }
        return maxPoint
    }

}
