/*
 * Draws a ring chart with one sector per data item, leaves a 1° gap after each sector, and fills
 * the centre with the background colour. A title sits in the hole and a vertical legend sits to
 * the right. bindData stores the item, enlarges the ring to fit the measured title, and rebuilds
 * the legend rows. onMeasure and onLayout place both children relative to the ring diameter.
 * dispatchDraw paints the ring before the children, so the title and legend appear above it.
 */
package com.qualeno.fund2.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.qualeno.fund2.R
import com.qualeno.fund2.display.FundAssetRateItem
import com.qualeno.fund2.display.FundDataItem
import com.qualeno.global.drawable.CircleDrawable
import com.qualeno.helper.utils.format.PriceFormatter
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.screen.DensityUtils

import kotlin.math.max

class FundAssetRateView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ViewGroup(context, attrs, defStyleAttr) {

    private var rateTitleTv: TextView? = null

    private var dataParent: LinearLayout? = null

    private val paint = Paint()
    /**
     * Last bound item; bindData compares against it to skip rebinding an equal item.
     */
    private var mData: FundAssetRateItem? = null
    /**
     * Starts at 30dp; calculateInnerRadius can raise it to fit the title but never lowers it.
     */
    private var innerCircleRadius = 0
    /**
     * Always the inner radius plus 20dp, which is the ring thickness.
     */
    private var outerCircleRadius = 0

    init {
        paint.isAntiAlias = true
        innerCircleRadius = DensityUtils.dpToPx(30f)
        outerCircleRadius = innerCircleRadius + DensityUtils.dpToPx(20f)
        paint.style = Paint.Style.FILL
        addRateTitleView()
        addDataPrentView()

    }

    private fun addRateTitleView() {
        if (rateTitleTv == null) {
            val tv = TextView(context)
            rateTitleTv = tv
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
            tv.setTextColor(ResourceUtils.getColor(R.color.day_mode_text_color_666666))
            tv.layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
            )
            addView(tv)
        }
    }

    /**
     * Vertical container for the legend rows; addRateEntityView clears and refills it on each
     * bind.
     */
    private fun addDataPrentView() {
        if (dataParent == null) {
            dataParent = LinearLayout(context)
        }
        dataParent?.apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
            )
            this@FundAssetRateView.addView(this)
        }
    }


    /**
     * Height is the larger of the ring diameter and the legend height, plus vertical padding.
     * Width comes from the incoming spec via super. The title is not measured here because
     * calculateInnerRadius already measured it.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val rateTitleTvSpec = MeasureSpec.makeMeasureSpec(
            Int.MAX_VALUE / 2, MeasureSpec.AT_MOST
        )
        // A huge AT_MOST spec lets the legend take its natural size.
        dataParent?.measure(rateTitleTvSpec, rateTitleTvSpec)
        // The non-null assertion relies on init having created dataParent.
        val height =
            MeasureSpec.makeMeasureSpec(Math.max(outerCircleRadius * 2, dataParent!!.measuredHeight) + paddingTop + paddingBottom, MeasureSpec.EXACTLY)
        super.onMeasure(widthMeasureSpec, height)
    }

    /**
     * Both children are centred vertically in the padded area. The legend starts just past the
     * ring's right edge, and the title is centred on the ring centre.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        //数据列表放在饼状图右侧
        val left = (paddingLeft + outerCircleRadius * 2)
        val centerY = (measuredHeight - paddingTop - paddingBottom) / 2 + paddingTop
        dataParent?.apply {
            layout(left, centerY - measuredHeight / 2, left + measuredWidth, centerY - measuredHeight / 2 + measuredHeight)
        }
        val centerX = (paddingLeft + outerCircleRadius)
        rateTitleTv?.apply {
            layout(
                centerX - measuredWidth / 2,
                centerY - measuredHeight / 2,
                centerX - measuredWidth / 2 + measuredWidth,
                centerY - measuredHeight / 2 + measuredHeight
            )
        }
    }

    /**
     * The chart is drawn first so the children are painted over it.
     */
    override fun dispatchDraw(canvas: Canvas) {
        //绘制饼状图
        drawRateCircle(canvas)
        super.dispatchDraw(canvas)
    }

    private fun drawRateCircle(canvas: Canvas?) {
        //饼状图的外接矩形
        val rectF = RectF(
            paddingLeft.toFloat(),
            (measuredHeight - paddingTop - paddingBottom) / 2 + paddingTop - outerCircleRadius.toFloat(),
            (paddingLeft + outerCircleRadius * 2).toFloat(),
            (measuredHeight - paddingTop - paddingBottom) / 2 + paddingTop + outerCircleRadius.toFloat()
        )
        //扇形的起始角度
        var angle = 0f
        // Angles are computed from a sorted copy and looked up by name, while sectors are drawn in
        // the original list order.
        val gNums =calculateRad(mData?.datas)
        // Drawing starts at angle 0 (the 3 o'clock position) and sweeps clockwise. Each step
        // advances by the sector sweep plus 1°, so the sweeps and gaps add up to 360°.
        mData?.datas?.forEach { g ->
            paint.color = g.order
            // A name with no entry in the map gets a zero sweep.
            val rad = gNums[g.name]?: 0.0
            val fRad = rad.toFloat()
            canvas?.drawArc(
                rectF.left, rectF.top, rectF.right, rectF.bottom,
                angle,
                fRad, true, paint
            )
            //计算起点偏移
            angle += fRad + 1

        }
        // Painting the inner disc over the sector centres turns the pie into a ring.
        paint.color = ResourceUtils.getColor(R.color.day_mode_background_color)
        //绘制内圆
        val centerX = (paddingLeft + outerCircleRadius)
        val centerY = (measuredHeight - paddingTop - paddingBottom) / 2 + paddingTop
        canvas?.drawCircle(
            centerX.toFloat(),
            centerY.toFloat(),
            innerCircleRadius.toFloat(), paint
        )
    }

    /**
     * 每一项分割线占1度，其余角度按比例分配：
     * 前面各项向上取整，最后一项取剩余的角度
     */
    private  fun calculateRad(datas: List<FundDataItem>?): Map<String?, Double> {
        // Keys are item names, with a null name stored as "". Items that share a name overwrite
        // each other's entry.
        val hasMap  = HashMap<String?,Double>()
        if (datas != null) {
            // One degree is reserved per item for the gaps.
            val nums = 360 - 1 * datas.size
            //由小到大排序
            val ratios = mutableListOf<FundDataItem>()
            ratios.addAll(datas)
            // Bubble sort on the copy, ascending by ratio; the caller's list is left unchanged.
            for (i in 0 until ratios.size - 1) {
                val list = ratios
                for (j in 0 until ratios.size - 1 - i) {
                    if (list[j].ratio> (list[j + 1].ratio)) {
                        val temp = list[j]
                        list[j] = list[j+1]
                        list[j + 1] = temp
                    }
                }
            }

            val totalRadio = ratios.sumOf { it.ratio.toDouble()  }
            var totalSweep: Double  = 0.0
            // Example: ratios 1, 1, 2 give nums 357 and a total of 4. The first two sweeps are
            // 89.25, rounded up to 90 each. The last item gets 357 − 180 = 177.
            ratios.forEachIndexed { index, g ->
                val sweep =  g.ratio * nums /totalRadio
                if(index!=ratios.size-1) {
                    val sweepCeil =kotlin.math.ceil( sweep )
                    totalSweep += sweepCeil
                    hasMap[g.name ?: ""] = sweepCeil
                }else {
                    // The last and largest item absorbs the rounding, so the sweeps always sum
                    // exactly to nums.
                    hasMap[g.name ?: ""] =  nums - totalSweep
                }
            }

        }
        return hasMap
    }


    fun bindData(mData: FundAssetRateItem?) {
        if (this.mData == mData)
            return
        this.mData = mData
        // This must run before the next layout so the ring size and the measured title are
        // current.
        calculateInnerRadius(mData)
        addRateEntityView(mData)
    }

    private fun addRateEntityView(item: FundAssetRateItem?) {
        rateTitleTv?.setText(item?.rateTitle ?: "")
        //清除上一次绑定的数据项
        dataParent?.removeAllViews()
        item?.datas?.forEachIndexed { index, g ->
            val view = LayoutInflater.from(context).inflate(R.layout.fund_view_asset_rate_item, this, false)
            val v = view.findViewById<View>(R.id.dot)
            // The cast assumes the dot's parent in the inflated row is a LinearLayout.
            val dotParam = v.layoutParams as LinearLayout.LayoutParams
            dotParam.width = DensityUtils.dpToPx(4f)
            dotParam.height = dotParam.width
            dotParam.gravity = Gravity.CENTER_VERTICAL
            val dot = CircleDrawable()
            // The legend dot uses the same colour value as the item's sector.
            dot.setColorAndRadius(g.order, dotParam.width.toFloat() / 2)
            v.background = dot
            val tv = view.findViewById<TextView>(R.id.value)
            val text = "${g.name}  ${PriceFormatter.format(g.ratio)}%"
            tv.text = text
            val layoutParams = LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
            )
            // Only rows after the first get a 10dp top gap.
            if (index != 0) {
                //控制item与item之间的间隔
                layoutParams.topMargin = DensityUtils.dpToPx(10f)
            }
            dataParent?.addView(view, layoutParams)
        }
    }


    //计算内圆的radius
    private fun calculateInnerRadius(item: FundAssetRateItem?) {
        rateTitleTv?.setText(item?.rateTitle ?: "")
        val padding = DensityUtils.dpToPx(15f)
        // The 15dp padding on every side keeps the text clear of the ring edge.
        rateTitleTv?.setPadding(padding, padding, padding, padding)
        val rateTitleTvSpec = MeasureSpec.makeMeasureSpec(
            Int.MAX_VALUE / 2, MeasureSpec.AT_MOST
        )
        rateTitleTv?.measure(rateTitleTvSpec, rateTitleTvSpec)
        Log.i("width", "${rateTitleTv!!.measuredWidth} ${rateTitleTv!!.measuredHeight}")
        // Half the larger measured side is used as the radius. For example, a 120×50 px title
        // gives 60 px, which only takes effect if it exceeds the current inner radius.
        val radius = max(rateTitleTv!!.measuredWidth, rateTitleTv!!.measuredHeight) / 2
        innerCircleRadius = max(innerCircleRadius, radius)
        // The outer radius is recomputed so the ring keeps its 20dp thickness.
        outerCircleRadius = innerCircleRadius + DensityUtils.dpToPx(20f)
    }
}
