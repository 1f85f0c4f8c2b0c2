/*
 * Shows a vertical list of five bar rows, one per sector value in the bean, each with a name, a
 * gradient bar and a rate text. bindData clears the old rows and records the largest of the five
 * values. It then inflates and measures each row to find the widest name and the widest rate text,
 * and sets every name to that width so the bars line up. onMeasure then sizes each bar by its
 * value over the largest value, within the room left after the names, the rate texts and two gaps.
 * Each row's tag carries its value from binding to measuring.
 */
package com.qualeno.fund2.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.qualeno.fund2.R
import com.qualeno.fund2.math.DecimalMath
import com.qualeno.fund2.model.FundWscnEvalEntity
import com.qualeno.global.drawable.GradientBackgroundDrawable
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.format.toRateRoundString
import kotlin.math.ceil
import kotlin.math.max

class FundRadarBottomView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    init {
        orientation = VERTICAL
    }

    /**
     * Largest of the five values; a bar with this value fills all of maxFundLineWidth.
     */
    private var maxRate = 0.0
    /**
     * Widest name and rate text, in pixels; both are set back to zero before each bind, so the old
     * rows don't count.
     */
    private var maxTitleWidth = 0
    private var maxRateWidth = 0
    /**
     * Width left over for bars; it is worked out again on every measure pass.
     */
    private var maxFundLineWidth = 0
    private var gap = DensityUtils.dp2px(10f)

    private class TitledValue(val title: String, val value: Double)

    fun bindData(mDatas: FundWscnEvalEntity.MsIndex3yBean?) {
        // A null bean leaves the rows already shown as they are.
        mDatas ?: return
        removeAllViews()
        // This must run before addFundView, which grows the width maxima starting from the zero
        // set here.
        calculateMaxWidth(mDatas)
        addFundView(mDatas)
    }

    private fun calculateMaxWidth(mDatas: FundWscnEvalEntity.MsIndex3yBean) {
        maxRate = max(max(mDatas.financial, mDatas.circle), max(mDatas.consumer, mDatas.medical))
        maxRate = max(maxRate, mDatas.technology)
        maxTitleWidth = 0
        maxRateWidth = 0
    }

    private fun addFundView(mDatas: FundWscnEvalEntity.MsIndex3yBean) {
        // Rows are measured against the full screen width and a fixed 100px height only to read
        // the natural text widths, not for the real layout.
        val childWidthSpec = MeasureSpec.makeMeasureSpec(
            DensityUtils.getScreenWidth(),
            MeasureSpec.EXACTLY
        )
        val childHeightSpec = MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY)

        val datas = mutableListOf<TitledValue>()

        datas.add(TitledValue(ResourceUtils.getResString(R.string.fund_market_consumer), mDatas.consumer))
        datas.add(TitledValue(ResourceUtils.getResString(R.string.fund_market_financial), mDatas.financial))
        datas.add(TitledValue(ResourceUtils.getResString(R.string.fund_market_technology), mDatas.technology))
        datas.add(TitledValue(ResourceUtils.getResString(R.string.fund_market_medical), mDatas.medical))
        datas.add(TitledValue(ResourceUtils.getResString(R.string.fund_market_circle), mDatas.circle))

        datas.forEach {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.fund_view_top_category_item, this, false)
            val rateLineView = view.findViewById<View>(R.id.rate_line)
            (rateLineView.layoutParams as? LinearLayout.LayoutParams)?.apply {
                leftMargin = gap
            }

            val drawable = GradientBackgroundDrawable()
            drawable.setGradient(
                ResourceUtils.getResColor(R.color.day_mode_rate_line_start_color),
                ResourceUtils.getResColor(R.color.day_mode_rate_line_end_color),
                5f
            )
            rateLineView.background = drawable
            val rateTv = view.findViewById<TextView>(R.id.rate)
            (rateTv.layoutParams as? LinearLayout.LayoutParams)?.apply {
                leftMargin = gap
            }
            rateTv.text = "${it.value.toRateRoundString()}"
            val titleTv = view.findViewById<TextView>(R.id.name)
            titleTv?.text = it.title
            val layoutParams: LayoutParams =
                LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )

            layoutParams.topMargin = gap
            // onMeasure reads this value back to scale the bar.
            view.tag = it.value
            // The bar is GONE during this measure so it takes no space, and it is made visible
            // again before the row is added.
            rateLineView.visibility = View.GONE
            view.measure(childWidthSpec, childHeightSpec)
            //计算宽度用
            if (maxTitleWidth < titleTv.measuredWidth) {
                maxTitleWidth = titleTv.measuredWidth
            }
            if (maxRateWidth < rateTv.measuredWidth) {
                maxRateWidth = rateTv.measuredWidth
            }
            rateLineView.visibility = View.VISIBLE
            addView(view, layoutParams)
        }

        //基金名称对齐
        (0 until childCount).forEach { index ->
            val child = getChildAt(index)
            child?.findViewById<View>(R.id.name)?.let {
                it.layoutParams?.width = maxTitleWidth
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val totalWidth = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        // Example: a width of 1080, no padding, a gap of 30, a title of 200 and a rate of 150 give
        // 1080 - 60 - 200 - 150 = 670.
        maxFundLineWidth = totalWidth - gap * 2 - maxTitleWidth - maxRateWidth
        (0 until childCount).forEach { index ->
            val child = getChildAt(index)

            // A zero maximum would mean dividing by zero, so every bar gets a width of 0 instead.
            val rate = if (maxRate == 0.0) {
                0.0
            } else {
                (DecimalMath.divide2(
                    DecimalMath.multiply2(
                        child?.tag?.toString() ?: "0.0",
                        maxFundLineWidth.toString()
                    ).toString(), maxRate.toString()
                )).toDouble()
            }
            child?.findViewById<View>(R.id.rate_line)?.let {
                it.layoutParams?.width = ceil(rate).toInt()
            }
        }
        // The height goes in as AT_MOST with a huge size, so the column can grow to fit all of its
        // rows whatever height the parent asks for.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Int.MAX_VALUE / 2, MeasureSpec.AT_MOST))
    }

}
