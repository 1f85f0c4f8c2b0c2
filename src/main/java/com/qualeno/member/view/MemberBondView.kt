/*
 * Draws a small line chart of fund values with a gradient fill beneath it. Data from bindData is
 * turned into two Path objects on an io thread, and those paths are cached on the entity itself.
 * Either bindData or onMeasure starts that parse, whichever first has a real size, and onDraw only
 * paints the cached paths. Because the paths are built for the size at parse time, they are not
 * rebuilt once present.
 */
package com.qualeno.member.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader
import android.util.AttributeSet
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.PathParser
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.member.R
import com.qualeno.member.model.MemberBondEntity
import com.qualeno.member.model.MemberBondFundEntity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiConsumer
import io.reactivex.schedulers.Schedulers

class MemberBondView : View {

    private var data: MemberBondEntity? = null
    private val STROKE_WIDTH = 5f

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        paint = Paint()
        paint?.apply {
            isAntiAlias = true
            color = ContextCompat.getColor(context, R.color.day_mode_bond_item_ratio)
            strokeWidth = STROKE_WIDTH
            strokeJoin = Paint.Join.ROUND
            style = Paint.Style.STROKE
        }

        shaderPaint = Paint()
        shaderPaint?.apply {
            isAntiAlias = true
            style = Paint.Style.FILL
        }
    }

    private var disposable: Disposable? = null
    private val TAG: String = this.javaClass.simpleName
    private var paint: Paint? = null
    private var shaderPaint: Paint? = null
    private val defaultWidth = DensityUtils.dp(88f)
    private val defaultHeight = DensityUtils.dp(65f)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // 获取限定宽高
        val sizeWidth = MeasureSpec.getSize(widthMeasureSpec)
        val modeWidth = MeasureSpec.getMode(widthMeasureSpec)
        val sizeHeight = MeasureSpec.getSize(heightMeasureSpec)
        val modeHeight = MeasureSpec.getMode(heightMeasureSpec)
        // AT_MOST on either axis uses the 88 x 65 dp default for both axes. EXACTLY and
        // UNSPECIFIED take the spec sizes as given.
        if (modeWidth == MeasureSpec.AT_MOST || modeHeight == MeasureSpec.AT_MOST) {
            // 当view的宽高，wrap_content时， 为自定义默认宽高
            setMeasuredDimension(defaultWidth, defaultHeight)
            // Parsing is requested on every measure pass, but it returns early once the entity
            // holds both paths.
            parseData(data, defaultWidth, defaultHeight)
        } else {
            // 如为 精准值 或者 match_parent，直接使用精准值即可
            setMeasuredDimension(sizeWidth, sizeHeight)
            parseData(data, sizeWidth, sizeHeight)
        }
    }

    fun bindData(data: MemberBondEntity) {
        // Before the first layout, width and height are 0, so the entity is only stored and
        // onMeasure parses it later.
        if (width > 0 && height > 0) {  //如果宽高大于0，代表view已经完成measure， 尝试解析数据，重新触发onDraw
            this.data = data
            parseData(data, width, height)
        } else { //view 未measure
            this.data = data
        }
    }

    @SuppressLint("CheckResult")
    private fun parseData(data: MemberBondEntity?, width: Int, height: Int) {
        //如果已经解析过数据， 无需再次解析
        if (data?.path != null && data?.shaderPath != null) {
            invalidate()
            return
        }

        // count and index are captured by the collect lambda; index advances once per fund line,
        // so each point knows its position.
        var count = 0
        var index = 0
        Log.i(TAG, "width = $width, height = $height, data = $data")
        data?.apply {
            count = if (data.fund_lines != null) data.fund_lines.size else 0
            //利用AsyncTasks的思想，避免主线程解析数据
            disposable = Observable.fromIterable(data.fund_lines ?: emptyList<MemberBondFundEntity>()) //遍历数组
                    .collect({ StringBuilder() }, BiConsumer { t1: StringBuilder, t2: MemberBondFundEntity ->
                        val realY = if ((data.maxPrice == data.minPrice)) {
                            height.toDouble() / 2
                        } else {
                            // maxPrice maps to y 0 and minPrice to height - 5. With height 105,
                            // min 1.0, max 2.0 and unit_nv 1.5, y is 105 - 5 - 0.5 * 100 / 1.0 =
                            // 50. Equal max and min put every point at half height.
                            height.toDouble() - 5 - (t2.unit_nv - data.minPrice) * (height - 5) / (data.maxPrice - data.minPrice)
                        }
                        Log.i("path", "realY = $realY")
                        if (t1.isEmpty()) {
                            t1.append("M0.0,")
                            t1.append(realY)
                        } else {
                            // Spreads points evenly from 0 to width: with 5 lines and width 200,
                            // index 1 to 4 gives x 50, 100, 150 and 200. A single line never
                            // reaches here, so count - 1 is at least 1.
                            val realX = (width * index).toFloat() / (count - 1)
                            Log.i("path", "realX = $realX")
                            t1.append("L$realX,")
                            t1.append(realY)
                        }
                        index += 1
                    })
                    .map { stringBuilder ->
                        val path: Path? = PathParser.createPathFromPathData(stringBuilder.toString())
                        val shaderPath: Path? = PathParser.createPathFromPathData(stringBuilder.toString())
                        // The fill path copies the curve and adds edges to the bottom-right and
                        // then the bottom-left corner, enclosing the area under the curve.
                        shaderPath?.lineTo(width.toFloat(), height.toFloat())
                        shaderPath?.lineTo(0.toFloat(), height.toFloat())
                        data.path = path
                        data.shaderPath = shaderPath
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()) //回到主线程去刷新图表
                    .doFinally { invalidate() } //结束时重绘
                    .subscribe()
        }
    }

    override fun onDraw(canvas: Canvas?) {
        // draw shader
        val shader = LinearGradient(0.toFloat(), 0f, 0f, height.toFloat(),
                intArrayOf(ResourceUtils.getColor(R.color.day_mode_bond_item_pic_start_color), Color.TRANSPARENT), floatArrayOf(0F, 1F), Shader.TileMode.CLAMP)
        shaderPaint?.shader = shader

        if (data?.shaderPath != null && canvas != null) {
            // The fill is drawn before the curve so the stroke stays on top.
            canvas.drawPath(data?.shaderPath, shaderPaint)
        }
        // draw curve
        paint?.color = ContextCompat.getColor(context, R.color.day_mode_bond_item_ratio)
        if (data?.path != null && canvas != null) {
            canvas.drawPath(data?.path ?: null, paint)
        }
    }

    /**
     * Disposes a parse still in progress when the view leaves the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (disposable != null) {
            if (!disposable!!.isDisposed) {
                disposable!!.dispose()
            }
        }
    }
}
