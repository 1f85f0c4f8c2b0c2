/*
 * Draws a radar chart as a ViewGroup. It paints a regular polygon grid with layerNum nested rings
 * and spokes. A child RealRadarView plots each RadarData set as a filled polygon with dots, and
 * each axis can have one label view placed outside its vertex. onMeasure works out the
 * circumradius from edgeLength, builds the vertices in calPoints, measures the labels, and shrinks
 * the radius when they would pass the offered size, then sizes the view to fit the polygon plus
 * label overhang. The first measure after new data passes the rotated vertices to RealRadarView,
 * which grows its polygons from the center; onLayout centers that child's data origin and places
 * the labels. edgeNum must be set before radarEntitys or either setRadarDatas, since all three
 * check sizes against it.
 */
package com.qualeno.global.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import com.qualeno.global.R
import com.qualeno.helper.utils.screen.DensityUtils as DisplayUtil
class FundRadarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ViewGroup(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Smallest side length in pixels. The edgeLength setter floors at it, and measureChildView
         * never shrinks the radius below the radius of a polygon with this side.
         */
        val MIN_EDGE_LENGTH = DisplayUtil.dp2px(50.0f).toFloat()
        /**
         * Gap in pixels between a vertex and its label when the text_margin_radar attribute is
         * absent.
         */
        val DEFAULT_TEXT_MARGIN = DisplayUtil.dp2px(10.0f)
    }

    /**
     * Center of the grid in this view's coordinates, set at the end of onMeasure to half the
     * measured size; onDraw translates the canvas here before drawing.
     */
    private var centerX: Float = 0f
    private var centerY: Float = 0f

    /**
     * Circumradius in pixels (center to each vertex). onMeasure derives it from edgeLength,
     * measureChildView may reduce it, and onDraw divides it into layerNum rings.
     */
    private var radius: Double = 0.toDouble()
    private var mDatas: List<RadarData>? = null
    /**
     * Vertices before rotateDegree is applied, rebuilt by calPoints; onDraw draws them under a
     * canvas rotated by rotateDegree.
     */
    private var originPoints: MutableList<PointF> = arrayListOf()
    /**
     * The same vertices after rotateDegree, one per axis in axis order; labels are placed from
     * these, and RealRadarView scales them by each value.
     */
    private var rotatePoints: MutableList<PointF> = arrayListOf()
    /**
     * Bounds of rotatePoints relative to the center. calPoints resets them to 0 first, so they
     * always include the center. Label code compares point.y with minYPos and maxYpos using ==,
     * which matches because each bound is assigned the very same Float as its point.
     */
    private var maxXpos: Float = 0.toFloat()
    private var minXPos: Float = 0.toFloat()
    private var maxYpos: Float = 0.toFloat()
    private var minYPos: Float = 0.toFloat()

    private var path: Path? = null
    private var radarBgPaint: Paint = Paint()
    private var radarLinePaint: Paint = Paint()

    private var realRadarView: RealRadarView? = null
    /**
     * Set by addIndexView and cleared in onMeasure, so new data reaches RealRadarView, and
     * restarts its animation, once per change.
     */
    private var radarDataChanged = true

    /**
     * 边数
     */
    var edgeNum: Int = 0
        set(value) {
            // Values below 3 are raised to 3, the fewest sides a polygon can have.
            field = if (value < 3) 3 else value
            invalidate()
        }

    /**
     * 旋转角度 (正数顺时针转，负数逆时针转)
     */
    var rotateDegree: Float = 0.toFloat()
        set(value) {
            // Used both for the canvas rotation in onDraw and for rotatePoints in calPoints, so
            // the grid, the data and the labels turn together.
            field = value
            invalidate()
        }

    /**
     * 雷达线的颜色
     */
    var radarLineColor: Int = 0
        set(value) {
            field = value
            invalidate()
        }

    /**
     * 雷达线的宽度
     */
    var radarLineWidth: Float = 0.toFloat()
        set(value) {
            // On-screen stroke width for every ring and spoke; onDraw scales each ring's width so
            // it stays this wide.
            field = value
            invalidate()
        }

    /**
     * Fill color, copied to radarBgPaint in init. onDraw paints it once per ring, so a translucent
     * fill builds up toward the center where rings overlap.
     */
    var radarBgColor: Int = 0
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Length of one polygon side in pixels, floored at MIN_EDGE_LENGTH; onMeasure derives radius
     * from it and writes it back when the radius has to shrink.
     */
    var edgeLength: Float = 0f
        set(value) {
            field = if (value < MIN_EDGE_LENGTH) MIN_EDGE_LENGTH else value
        }

    /**
     * 雷达图层数
     */
    var layerNum: Int = 0
        set(value) {
            // Number of nested rings in the grid; zero or negative becomes 1.
            field = if (value <= 0) 1 else value
            invalidate()
        }

    /**
     * Per-axis maximum value and label view, in vertex order. It must hold exactly edgeNum entries
     * (null throws too), and assigning it re-adds all label views.
     */
    var radarEntitys: List<RadarEntity>? = null
        get() = field
        set(value) {
            if (value == null || value.size != edgeNum) {
                throw IllegalArgumentException("需要画的雷达图的点数 必须和正多边形的边数相等， 否则抛出异常")
            }
            field = value
            addIndexView()
        }

    /**
     * Gap in pixels between a vertex and the near side of its label, used in layout and in both
     * the width and height calculations.
     */
    var textMarginRadar: Int = 0
        set(value) {
            field = value
            invalidate()
        }

    init {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        // A ViewGroup skips its own onDraw by default, and the grid is drawn there.
        setWillNotDraw(false)
        radarBgPaint.isAntiAlias = true
        radarBgPaint.style = Paint.Style.FILL
        radarLinePaint.isAntiAlias = true
        radarLinePaint.style = Paint.Style.STROKE

        // The data layer is the first child, so label views added after it draw on top of the
        // data.
        realRadarView = RealRadarView(context)
        addView(realRadarView)

        // Attributes are assigned through the property setters, so the same clamping applies: at
        // least 3 edges, at least 1 ring, and edge length at least MIN_EDGE_LENGTH.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.fund_radar, 0, 0)
        if (typedArray != null) {
            edgeNum = typedArray.getInt(R.styleable.fund_radar_edge_num, 3)
            if (edgeNum < 3) {
                edgeNum = 3
            }
            rotateDegree = typedArray.getFloat(R.styleable.fund_radar_rotate_degree, 0f)
            radarLineColor = typedArray.getColor(R.styleable.fund_radar_radar_line_color, Color.BLACK)
            radarLineWidth = typedArray.getDimensionPixelSize(R.styleable.fund_radar_radar_line_width, DisplayUtil.dp2px(2.0f)).toFloat()
            radarBgColor = typedArray.getColor(R.styleable.fund_radar_radar_bg_color, Color.parseColor("#131482f0"))

            edgeLength = typedArray.getDimensionPixelSize(R.styleable.fund_radar_edge_length, MIN_EDGE_LENGTH.toInt()).toFloat()
            layerNum = typedArray.getInt(R.styleable.fund_radar_layer_num, 1)

            textMarginRadar = typedArray.getDimensionPixelSize(R.styleable.fund_radar_text_margin_radar, DEFAULT_TEXT_MARGIN)

            // The paints take these colors once, here.
            radarLinePaint.color = radarLineColor
            radarBgPaint.color = radarBgColor

            typedArray.recycle()
        }
    }

    /**
     * Replaces both the data sets and the axes. Every list is checked against edgeNum before
     * anything is stored. A null datas list is allowed and draws no data. Assigning radarEntitys
     * last runs addIndexView, which marks the data changed for the next measure.
     */
    fun setRadarDatas(datas: List<RadarData>?, radarEntits: List<RadarEntity>?) {
        if (radarEntits == null || radarEntits.size != edgeNum) {
            throw IllegalArgumentException("需要画的雷达图的点数 必须和正多边形的边数相等， 否则抛出异常")
        }
        datas?.forEach {
            if (it.values == null || it.values!!.size != edgeNum) {
                throw IllegalArgumentException("需要画的雷达图的点数 必须和正多边形的边数相等， 否则抛出异常")
            }
        }
        this.mDatas = datas
        this.radarEntitys = radarEntits
    }

    /**
     * Replaces only the data sets and keeps the axes already set. radarEntitys must already hold
     * edgeNum entries, and each set must have edgeNum values, or the call throws.
     */
    fun setRadarDatas(datas: List<RadarData>?) {
        this.mDatas = datas
        if (this.radarEntitys == null || this.radarEntitys!!.size != edgeNum) {
            throw IllegalArgumentException("调用此方法必须要保证radarEntitys属性不为空，否则雷达图画不出来")
        }
        datas?.forEach {
            if (it.values == null || it.values!!.size != edgeNum) {
                throw IllegalArgumentException("需要画的雷达图的点数 必须和正多边形的边数相等， 否则抛出异常")
            }
        }
        // Re-adding the label views requests a new layout and sets the change flag, so
        // RealRadarView gets the data on the next measure.
        addIndexView()
    }

    /**
     * Rebuilds the children: RealRadarView first, then each non-null label in axis order.
     */
    private fun addIndexView() {
        removeAllViews()
        addView(realRadarView)

        this.radarEntitys?.forEach {
            // A view can have only one parent, and addView throws if it already has one, so each
            // label is first detached from wherever it sits.
            val t = it.descView
            (t?.parent as? ViewGroup)?.removeView(t)
            if (t != null) addView(t)
        }
        radarDataChanged = true
    }

    /**
     * Places the children relative to the view center (half the measured size). Each label is
     * positioned from the rotated vertex that measureChildView stored in its tag.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {

        val halfWidth = measuredWidth / 2
        val halfHeight = measuredHeight / 2

        // RealRadarView draws its data origin at (outRadius + |minx|, outRadius + |minY|), and
        // minx and minY are never positive, so this left and top put that origin on the view
        // center. Example: halfWidth 150, minx -40 and outRadius 6 give left 104, and 104 + 6 + 40
        // = 150.
        val left = halfWidth + realRadarView!!.minx - realRadarView!!.outRadius
        val top = halfHeight + realRadarView!!.minY - realRadarView!!.outRadius
        val right = left + realRadarView!!.measuredWidth
        val bottom = top + realRadarView!!.measuredHeight
        realRadarView!!.layout(left, top, right, bottom)

        if (this.radarEntitys == null) {
            return
        }

        this.radarEntitys!!.forEach { x ->
            // An entry without a label view has nothing to place.
            if (x.descView == null) return@forEach
            // If this label has moved to another parent since addIndexView, all labels are
            // re-added and this one gets no layout call in this pass; addView requests another
            // layout.
            if (x.descView?.parent != this) {
                this.radarEntitys!!.forEach {
                    val t = it.descView
                    (t?.parent as? ViewGroup)?.removeView(t)
                    if (t != null) addView(t)
                }
                return@forEach
            }
            // The tag is the rotated vertex set in measureChildView; the cast with !! throws if it
            // is missing.
            val point = (x.descView?.tag as? PointF)!!

            // Topmost vertex: the label is centered horizontally and placed textMarginRadar above
            // it. measuredWidth / 2 is integer division before it joins the float coordinate.
            if (point.y == minYPos) {
                //最顶部
                val t = x.descView!!
                val l = halfWidth + point.x - t.measuredWidth / 2
                val t1 = halfHeight + point.y - textMarginRadar - t.measuredHeight
                Log.i("radarLayout", "${t.parent == this}  ${(t.parent as? ViewGroup)?.id}   ${this.id}")
                t.layout(l.toInt(), t1.toInt(), (l + t.measuredWidth).toInt(), (t1 + t.measuredHeight).toInt())
            } else if (point.y == maxYpos) {
                //最底部
                val t = x.descView!!
                // Bottom vertex: the label is centered and placed textMarginRadar below it.
                val l = halfWidth + point.x - t.measuredWidth / 2
                val t1 = halfHeight + point.y + textMarginRadar
                Log.i("radarLayout", "= maxy width = ${t.measuredHeight}    ${t.parent == this}   ${(t.parent as? ViewGroup)?.id}  ${this.id}")
                t.layout(l.toInt(), t1.toInt(), (l + t.measuredWidth).toInt(), (t1 + t.measuredHeight).toInt())
            } else {
                // Any other vertex: the label goes to the left or right, vertically centered on
                // the vertex, with its near edge textMarginRadar away.
                if (point.x < 0) {
                    //在Y轴左边
                    val t = x.descView!!
                    val l = halfWidth + point.x - t.measuredWidth - textMarginRadar
                    val t1 = halfHeight + point.y - t.measuredHeight / 2
                    Log.i("radarLayout", "<0 width = ${t.measuredHeight}    ${t.parent == this}   ${(t.parent as? ViewGroup)?.id}   ${this.id}")
                    t.layout(l.toInt(), t1.toInt(), (l + t.measuredWidth).toInt(), (t1 + t.measuredHeight).toInt())
                } else if (point.x > 0) {
                    //在Y轴右边
                    val t = x.descView!!
                    val l = halfWidth + point.x + textMarginRadar
                    val t1 = halfHeight + point.y - t.measuredHeight / 2
                    Log.i("radarLayout", ">0 width = ${t.measuredHeight}    ${t.parent == this}  ${(t.parent as? ViewGroup)?.id}  ${this.id}")
                    t.layout(l.toInt(), t1.toInt(), (l + t.measuredWidth).toInt(), (t1 + t.measuredHeight).toInt())
                }
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = View.MeasureSpec.getSize(widthMeasureSpec)
        val height = View.MeasureSpec.getSize(heightMeasureSpec)
        val widthMode = View.MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = View.MeasureSpec.getMode(heightMeasureSpec)

        // sweepDegree is the center angle between neighbouring vertices. degree is each base angle
        // of the isosceles triangle formed by the center and one side, so half a side divided by
        // the radius equals cos(degree). Example: edgeNum 4 gives 90 and 45, and edgeLength 100
        // gives radius 100 / (2 × 0.7071) ≈ 70.7. edgeNum 6 gives 60 and 60, so radius equals
        // edgeLength.
        val sweepDegree = 360.0 / edgeNum
        val degree = (180 - sweepDegree) / 2
        radius = edgeLength / (2 * Math.cos(Math.toRadians(degree)))

        //校正下半径的值
        if ((radius * 2 > width && width > 0) || radius * 2 > height && height > 0) {
            // The diameter exceeds a non-zero width or height. The radius becomes half the smaller
            // size, or half the larger when the smaller is 0, and edgeLength is recomputed from
            // it.
            radius = (if (Math.min(width, height) / 2.toDouble() > 0) Math.min(width, height) else Math.max(width, height)) / 2.toDouble()
            edgeLength = (radius * 2 * Math.cos(Math.toRadians(degree))).toFloat()
        }

        // calPoints must run before measureChildView, which reads rotatePoints and the y bounds;
        // measureChildView runs it again after any shrink.
        calPoints(sweepDegree, degree)
        //校正一个雷达图的位置  上下左右四位置不超过限值
        measureChildView(sweepDegree, degree, widthMeasureSpec, heightMeasureSpec)

        // Content width starts as twice the farther horizontal vertex distance, which keeps the
        // grid centered. ajustW becomes the largest amount any label reaches past the vertex
        // bounds and is added on both sides. Example: a bottom vertex at x 50 with maxXpos 50 and
        // a 40 px wide label gives r2 = 70 and ajustW 20, so width is 100 + 40 = 140.
        var minWidth = Math.ceil(Math.max(Math.abs(maxXpos), Math.abs(minXPos)).toDouble()).toInt() * 2
        var ajustW = 0f
        if (this.radarEntitys != null) {
            this.radarEntitys!!.forEach {
                val t = it.descView

                if (t != null) {
                    val point = t.tag as? PointF ?: return@forEach

                    // Top and bottom labels are centered on their vertex, so they reach half their
                    // width each way. Side labels reach their full width plus the margin, on one
                    // side only.
                    if (point.y == minYPos || point.y == maxYpos) {
                        if (point.x <= 0) {
                            val l1 = point.x - t.measuredWidth / 2
                            if (l1 < minXPos) {
                                if (ajustW < Math.abs(l1 - minXPos)) {
                                    ajustW = Math.abs(l1 - minXPos)
                                }
                            }
                        }
                        if (point.x >= 0) {
                            val r2 = point.x + t.measuredWidth / 2
                            if (r2 > maxXpos) {
                                if (ajustW < Math.abs(r2 - maxXpos)) {
                                    ajustW = Math.abs(r2 - maxXpos)
                                }
                            }
                        }
                    } else {
                        if (point.x <= 0) {
                            val l1 = point.x - t.measuredWidth - textMarginRadar
                            if (l1 < minXPos) {
                                if (ajustW < Math.abs(l1 - minXPos)) {
                                    ajustW = Math.abs(l1 - minXPos)
                                }
                            }
                        }
                        if (point.x >= 0) {
                            val r2 = point.x + t.measuredWidth + textMarginRadar
                            if (r2 > maxXpos) {
                                if (ajustW < Math.abs(r2 - maxXpos)) {
                                    ajustW = Math.abs(r2 - maxXpos)
                                }
                            }
                        }
                    }
                }
            }
        }

        // EXACTLY takes the given size, UNSPECIFIED takes the content width, and AT_MOST takes the
        // content width capped at the given size.
        minWidth = when (widthMode) {
            View.MeasureSpec.EXACTLY -> {
                View.MeasureSpec.getSize(widthMeasureSpec)
            }
            View.MeasureSpec.UNSPECIFIED -> {
                minWidth + (ajustW * 2).toInt()
            }
            View.MeasureSpec.AT_MOST -> {
                val mw = minWidth + (ajustW * 2).toInt()
                if (mw > View.MeasureSpec.getSize(widthMeasureSpec)) {
                    View.MeasureSpec.getSize(widthMeasureSpec)
                } else mw
            }
            else -> {
                minWidth
            }
        }

        // Height mirrors width: twice the farther vertical vertex distance, plus twice ajustH.
        // ajustH is the most a label sticks out above the top vertex, below the bottom one, or
        // past either bound for a side label centered on its vertex.
        var minHeight = Math.ceil(Math.max(Math.abs(maxYpos), Math.abs(minYPos)).toDouble()).toInt() * 2
        var ajustH = 0f

        if (this.radarEntitys != null) {
            this.radarEntitys!!.forEach {
                val t = it.descView
                if (t != null) {
                    val point = t.tag as? PointF ?: return@forEach

                    if (point.y == minYPos || point.y == maxYpos) {
                        if (point.y == minYPos) {
                            val t1 = point.y - t.measuredHeight - textMarginRadar
                            if (t1 < minYPos) {
                                if (ajustH < Math.abs(t1 - minYPos)) {
                                    ajustH = Math.abs(t1 - minYPos)
                                }
                            }
                        }
                        if (point.y == maxYpos) {
                            val b3 = point.y + t.measuredHeight + textMarginRadar
                            if (b3 > maxYpos) {
                                if (ajustH < Math.abs(b3 - maxYpos)) {
                                    ajustH = Math.abs(b3 - maxYpos)
                                }
                            }
                        }
                    } else {
                        val t2 = point.y - t.measuredHeight / 2
                        if (t2 < minYPos) {
                            if (ajustH < Math.abs(t2 - minYPos)) {
                                ajustH = Math.abs(t2 - minYPos)
                            }
                        }
                        val b3 = point.y + t.measuredHeight / 2
                        if (b3 > maxYpos) {
                            if (ajustH < Math.abs(b3 - maxYpos)) {
                                ajustH = Math.abs(b3 - maxYpos)
                            }
                        }
                    }
                }
            }
        }

        // Same mode handling as the width.
        minHeight = when (heightMode) {
            View.MeasureSpec.EXACTLY -> {
                View.MeasureSpec.getSize(heightMeasureSpec)
            }
            View.MeasureSpec.UNSPECIFIED -> {
                minHeight + (ajustH * 2).toInt()
            }
            View.MeasureSpec.AT_MOST -> {
                val mh = minHeight + (ajustH * 2).toInt()
                if (mh > View.MeasureSpec.getSize(heightMeasureSpec)) {
                    View.MeasureSpec.getSize(heightMeasureSpec)
                } else mh
            }
            else -> {
                minHeight
            }
        }

        // These equal the halfWidth and halfHeight that onLayout uses, since both come from the
        // size set below.
        centerX = minWidth / 2.0f
        centerY = minHeight / 2.0f

        // The first measure pass after the data changes hands it to RealRadarView, which restarts
        // its grow animation from 0.
        if (radarDataChanged) {
            radarDataChanged = false
            realRadarView?.setRadarDatas(mDatas, this.radarEntitys, rotatePoints)
        }
        // RealRadarView's own onMeasure ignores these specs and sizes itself from the data bounds.
        realRadarView?.measure(View.MeasureSpec.makeMeasureSpec((radius * 2).toInt(), View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec((radius * 2).toInt(), View.MeasureSpec.AT_MOST))
        setMeasuredDimension(minWidth, minHeight)
    }

    /**
     * Measures the label views. When the width or height is bounded and some label would reach
     * past half of it, it shrinks radius so the worst label fits, rebuilds the vertices, and
     * re-measures the labels within the room beside their vertices. Does nothing when no axes are
     * set.
     */
    private fun measureChildView(sweepDegree: Double, degree: Double, widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (this.radarEntitys != null && this.radarEntitys!!.isNotEmpty()) {
            // Labels are first measured at their natural size against a very large AT_MOST bound.
            // Each label gets its rotated vertex as its tag, which onMeasure and onLayout read
            // back.
            val widthMS = View.MeasureSpec.makeMeasureSpec(1073741823, View.MeasureSpec.AT_MOST)
            val heightMS = View.MeasureSpec.makeMeasureSpec(1073741823, View.MeasureSpec.AT_MOST)

            this.radarEntitys!!.forEachIndexed { index, x ->
                x.descView?.tag = rotatePoints[index]
                x.descView?.measure(widthMS, heightMS)
            }

            // Floor for the shrunk radius: the circumradius of a polygon whose side is
            // MIN_EDGE_LENGTH.
            val minRadius = MIN_EDGE_LENGTH / (2 * Math.cos(Math.toRadians(degree)))
            // Half the offered width and height: the farthest a label may reach from the center.
            val padidngH = View.MeasureSpec.getSize(widthMeasureSpec) * 0.5f
            val padidngV = View.MeasureSpec.getSize(heightMeasureSpec) * 0.5f

            var overflow = 0f
            var pointF: PointF? = null
            var hor = false

            // Skipped for an UNSPECIFIED width, whose size carries no limit.
            if (View.MeasureSpec.getMode(widthMeasureSpec) != View.MeasureSpec.UNSPECIFIED) {
                // a point lying on the y axis keeps the previous value
                var dividerX = 0f
                this.radarEntitys!!.forEachIndexed { index, x ->
                    val point = rotatePoints[index]
                    if (x.descView != null) {
                        if (point.y == minYPos || point.y == maxYpos) {
                            // dividerX is the label's outer x extent from the center. overflow
                            // keeps the largest excess over padidngH, and pointF keeps the vertex
                            // that causes it.
                            dividerX = Math.abs(point.x) + x.descView!!.measuredWidth * 0.5f
                        } else if (point.x < 0) {
                            dividerX = point.x - x.descView!!.measuredWidth - textMarginRadar
                        } else if (point.x > 0) {
                            dividerX = point.x + x.descView!!.measuredWidth + textMarginRadar
                        }
                        if (Math.abs(dividerX) > padidngH && Math.abs(dividerX) - padidngH > overflow) {
                            overflow = Math.abs(dividerX) - padidngH
                            pointF = point
                        }
                    }
                }
            }

            if (View.MeasureSpec.getMode(heightMeasureSpec) != View.MeasureSpec.UNSPECIFIED) {
                // This pass shares overflow and pointF and replaces them only with a larger
                // excess; hor is set to true when it does, so hor marks a vertical worst case.
                this.radarEntitys!!.forEachIndexed { index, x ->
                    val point = rotatePoints[index]
                    if (x.descView != null) {
                        var pointMeasureY = 0f
                        if (point.y == minYPos || point.y == maxYpos) {
                            if (point.y == minYPos) {
                                pointMeasureY = point.y - x.descView!!.measuredHeight - textMarginRadar
                            }
                            if (point.y == maxYpos) {
                                pointMeasureY = point.y + x.descView!!.measuredHeight + textMarginRadar
                            }
                        } else {
                            if (point.y <= 0) {
                                pointMeasureY = point.y - x.descView!!.measuredHeight / 2
                            }
                            if (point.y > 0) {
                                pointMeasureY = point.y + x.descView!!.measuredHeight / 2
                            }
                        }
                        if (Math.abs(pointMeasureY) > padidngV && Math.abs(pointMeasureY) - padidngV > overflow) {
                            overflow = Math.abs(pointMeasureY) - padidngV
                            pointF = point
                            hor = true
                        }

                    }
                }
            }

            // The worst vertex's coordinate on the overflowing axis is pulled in by overflow.
            // radius is scaled by the same ratio, since every vertex scales with it. Example:
            // pointF.x 80, overflow 20 and radius 100 give radius 60 × 100 / 80 = 75, which moves
            // that vertex to x 60.
            if (overflow > 0) {
                radius = if (!hor) Math.abs(pointF!!.x).let {
                    ((it - overflow) * radius) / it
                } else {
                    Math.abs(pointF!!.y).let {
                        ((it - overflow) * radius) / it
                    }
                }

                // Not below minRadius, so labels can still reach past the limit at the smallest
                // size.
                if (radius < minRadius) {
                    radius = minRadius
                }
                edgeLength = (radius * 2 * Math.cos(Math.toRadians(degree))).toFloat()
                calPoints(sweepDegree, degree)

                // Labels are re-measured against the space between their vertex and the half-width
                // limit. A top or bottom label is centered, so it gets twice the gap; a side label
                // gets the gap minus the margin. Heights stay unbounded.
                this.radarEntitys!!.forEachIndexed { index, x ->
                    val point = rotatePoints[index]
                    val childWidthMS: Int
                    if (point.y == minYPos || point.y == maxYpos) {
                        childWidthMS = View.MeasureSpec.makeMeasureSpec(((padidngH - Math.abs(point.x)).toInt()) * 2, View.MeasureSpec.AT_MOST)
                    } else {
                        childWidthMS = View.MeasureSpec.makeMeasureSpec((padidngH - Math.abs(point.x) - textMarginRadar).toInt(), View.MeasureSpec.AT_MOST)
                    }
                    val childHeightMS = View.MeasureSpec.makeMeasureSpec(1073741823, View.MeasureSpec.AT_MOST)

                    // calPoints created new PointF objects, so the tags are replaced to match
                    // rotatePoints again.
                    x.descView?.tag = point
                    x.descView?.measure(childWidthMS, childHeightMS)
                }
            }
        }
    }

    /**
     * 根据正多边形边数个数，正多边形边上的延长线夹角度数，中心点与正多边形边的中点的距离 来计算每个点的x、y坐标
     * 在view平面坐标中，x轴朝右为正   y轴朝下为正
     *
     * @param countDegree 中心点与每2个相邻点之间线的夹角度数
     * @param angle       过中心点做平行于y轴的平行线， 该平行线与正多边形边上的一个右上任意延长线（过此边上的一个顶点作延长线,）的夹角度数
     */
    private fun calPoints(countDegree: Double, angle: Double) {
        // Both lists are refilled in place. RealRadarView holds this same rotatePoints list
        // object, so it sees the new vertices without another setRadarDatas call.
        if (originPoints.isNotEmpty()) {
            originPoints.clear()
        }
        if (rotatePoints.isNotEmpty()) {
            rotatePoints.clear()
        }

        maxXpos = 0f
        minXPos = 0f
        maxYpos = 0f
        minYPos = 0f

        // First vertex is the left end of the bottom side. x is minus half a side, and y (downward
        // positive) is the apothem, half a side times tan(angle). Example: edgeNum 4 and
        // edgeLength 100 give (-50, 50).
        val originPoint = PointF(-edgeLength / 2, (edgeLength / 2 * Math.tan(Math.toRadians(angle))).toFloat())
        originPoints.add(originPoint)

        // Each further vertex is the previous one rotated by countDegree, clockwise on screen
        // because y points down. Example: at 90°, (-50, 50) becomes (-50, -50), then (50, -50),
        // then (50, 50).
        for (i in 1 until edgeNum) {
            val px = originPoints[i - 1].x * Math.cos(Math.toRadians(-countDegree)) + originPoints[i - 1].y * Math.sin(Math.toRadians(-countDegree))
            val py = -originPoints[i - 1].x * Math.sin(Math.toRadians(-countDegree)) + originPoints[i - 1].y * Math.cos(Math.toRadians(-countDegree))

            originPoints.add(PointF(px.toFloat(), py.toFloat()))
        }

        // Turns each vertex by rotateDegree with the same formula, clockwise for positive values
        // like Canvas.rotate in onDraw, and widens the bounds from the turned points.
        originPoints.indices.forEach {
            val rx = (originPoints[it].x * Math.cos(Math.toRadians(-rotateDegree.toDouble())) + originPoints[it].y * Math.sin(Math.toRadians(-rotateDegree.toDouble()))).toFloat()
            val ry = -originPoints[it].x * Math.sin(Math.toRadians(-rotateDegree.toDouble())) + originPoints[it].y * Math.cos(Math.toRadians(-rotateDegree.toDouble()))

            if (rx < minXPos) {
                minXPos = rx.toFloat()
            }
            if (rx > maxXpos) {
                maxXpos = rx.toFloat()
            }
            if (ry < minYPos) {
                minYPos = ry.toFloat()
            }
            if (ry > maxYpos) {
                maxYpos = ry.toFloat()
            }

            rotatePoints.add(PointF(rx.toFloat(), ry.toFloat()))
        }
    }

    /**
     * Draws the grid with the canvas translated to the center and rotated by rotateDegree, so the
     * unrotated originPoints land where rotatePoints are.
     */
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        val count = canvas?.save() ?: 0
        canvas?.translate(centerX, centerY)
        canvas?.rotate(rotateDegree)

        val rProcCount = canvas?.save() ?: 0

        path = Path()
        originPoints.forEachIndexed { index, pointF ->
            if (index == 0) {
                path?.moveTo(pointF.x, pointF.y)
            } else {
                path?.lineTo(pointF.x, pointF.y)
            }
        }
        path?.close()
        // This radius is one ring's step. Each pass draws the polygon, then scales the canvas by
        // (r - step) / r; the scales multiply, so the next pass draws ring r - step. lineWidth is
        // divided by each factor, so the stroke stays radarLineWidth on screen. Example: radius 90
        // and layerNum 3 give rings at 90, 60 and 30, factors 2/3 and 1/2, and widths w, 1.5w and
        // 3w.
        val radius = this.radius / layerNum
        var lineWidth = radarLineWidth
        var r = this.radius
        var i = 0
        do {
            canvas?.drawPath(path, radarBgPaint)

            radarLinePaint.strokeWidth = lineWidth
            canvas?.drawPath(path, radarLinePaint)

            canvas?.save()
            val layerScale = (r - radius) / r
            canvas?.scale(layerScale.toFloat(), layerScale.toFloat())

            lineWidth = (lineWidth / layerScale).toFloat()
            r -= radius
            i++

        } while (i < layerNum)

        // Pops every save made in the loop back to the centered, rotated state, so the spokes are
        // drawn at full scale with the base width.
        canvas?.restoreToCount(rProcCount)
        radarLinePaint.strokeWidth = radarLineWidth
        originPoints.indices.forEach {
            canvas?.drawLine(0f, 0f, originPoints[it].x, originPoints[it].y, radarLinePaint)
        }
        canvas?.restoreToCount(count)
    }

    /**
     * Child view that draws the data polygons. Its size is the bounding box of the fully grown
     * data points plus outRadius on each side. Its drawing is shifted by |minx|, |minY| and
     * outRadius so the data origin sits at a known spot, which FundRadarView.onLayout aligns with
     * its center.
     */
    class RealRadarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {
        private var mDatas: List<RadarData>? = null
        var rotatePoints: List<PointF>? = null
        private var realRadarBgPaint: Paint = Paint()
        private var realRadarLinePaint: Paint = Paint()
        private var dotPaint: Paint = Paint()
        /**
         * Grow factor from 0 to 1, driven by the animator; drawRadar multiplies every value by it.
         */
        var scale: Float = 0.0f
        private var animator: ValueAnimator? = null
        var radarEntitys: List<RadarEntity>? = null
        /**
         * Bounds of the data points relative to the center. They start at 0 and are only widened
         * in onMeasure, so minx and minY are never positive.
         */
        var minx = 0
        var maxX = 0
        var maxY = 0
        var minY = 0
        /**
         * Radius of the white outer dot, and also the margin around the data box so dots at the
         * edge are not cut off; innerRadius is the colored inner dot.
         */
        var outRadius = DisplayUtil.dp2px(3.0f)
        var innerRadius = DisplayUtil.dp2px(2.0f)

        init {
            setWillNotDraw(false)
            setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            realRadarBgPaint.isAntiAlias = true
            realRadarBgPaint.style = Paint.Style.FILL
            realRadarLinePaint.isAntiAlias = true
            realRadarLinePaint.style = Paint.Style.STROKE
            dotPaint.isAntiAlias = true
            dotPaint.style = Paint.Style.FILL
        }

        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            // Missing points, data or axes give a zero size, and onDraw then draws nothing.
            if (rotatePoints == null || rotatePoints!!.isEmpty() || mDatas == null || mDatas!!.isEmpty() || radarEntitys == null || radarEntitys!!.isEmpty()) {
                setMeasuredDimension(0, 0)
                return
            }
            mDatas!!.forEach {
                it.values?.forEachIndexed { index, value ->
                    val maxValue = radarEntitys!![index].radarMaxValue ?: 0.0f
                    // Ratio of the value to its axis maximum; a zero value, or a missing or
                    // non-positive maximum, gives 0, which is the center. It uses full values, not
                    // scale, so the box fits the finished animation. Example: value 30 with max 60
                    // on vertex (50, -50) gives (25, -25).
                    val datas = if (value == 0.0 || maxValue <= 0.0f) 0.0 else value / maxValue
                    if (minx > rotatePoints!![index].x * datas) {
                        minx = (rotatePoints!![index].x * datas).toInt()
                    }
                    if (maxX < rotatePoints!![index].x * datas) {
                        maxX = (rotatePoints!![index].x * datas).toInt()
                    }

                    if (minY > rotatePoints!![index].y * datas) {
                        minY = (rotatePoints!![index].y * datas).toInt()
                    }
                    if (maxY < rotatePoints!![index].y * datas) {
                        maxY = (rotatePoints!![index].y * datas).toInt()
                    }
                }
            }
            setMeasuredDimension(Math.abs(maxX - minx) + outRadius * 2, Math.abs(maxY - minY) + outRadius * 2)
        }

        override fun onDraw(canvas: Canvas?) {
            super.onDraw(canvas)
            if (measuredWidth == 0 || measuredHeight == 0) {
                return
            }
            val count = canvas?.save() ?: 0
            // Shifting by outRadius keeps dots at the box edge inside the view.
            canvas?.translate(outRadius.toFloat(), outRadius.toFloat())
            drawRadar(canvas)
            canvas?.restoreToCount(count)
        }

        /**
         * Stores the references as given, including FundRadarView's rotatePoints list, and
         * restarts the grow animation. scale drops to 0, any running animator is cancelled, and a
         * new one runs from 0 to 1 over 1000 ms with ease-in-out, invalidating on each frame.
         */
        fun setRadarDatas(datas: List<RadarData>?, radarEntits: List<RadarEntity>?, rotatePointF: List<PointF>?) {
            this.mDatas = datas
            this.radarEntitys = radarEntits
            this.rotatePoints = rotatePointF

            scale = 0.0f
            invalidate()
            if (animator?.isRunning == true) {
                animator?.cancel()
            }
            animator = ValueAnimator.ofFloat(0.0f, 1.0f)
            animator?.addUpdateListener {
                scale = it.animatedValue as Float
                invalidate()
            }
            animator?.duration = 1000
            animator?.interpolator = AccelerateDecelerateInterpolator()
            animator?.start()
        }

        /**
         * Draws the data sets in list order, later ones over earlier ones. For each set it closes
         * a path through the scaled points, fills it with bgColor, strokes it with lineColor and
         * lineWidth, then draws a white dot with a smaller lineColor dot at each point.
         */
        private fun drawRadar(canvas: Canvas?) {
            if (mDatas == null) {
                return
            }
            mDatas!!.forEach { x ->
                run {
                    val path = Path()
                    val points: ArrayList<PointF> = arrayListOf()
                    x.values?.forEachIndexed { index, value ->
                        if (value == 0.0 || (radarEntitys!![index].radarMaxValue ?: 0.0f) <= 0.0) {
                            // A zero value or unusable maximum puts the point at (|minx|, |minY|),
                            // the data origin in this view's shifted coordinates.
                            points.add(PointF(Math.abs(minx).toFloat(), Math.abs(minY).toFloat()))
                            if (index == 0) {
                                path.moveTo(Math.abs(minx).toFloat(), Math.abs(minY).toFloat())
                            } else {
                                path.lineTo(Math.abs(minx).toFloat(), Math.abs(minY).toFloat())
                            }
                        } else {
                            // Non-zero values scale the vertex by value × scale / max, then shift
                            // by |minx| and |minY| so that negative coordinates land inside the
                            // box.
                            val datas = (value * scale) / radarEntitys!![index].radarMaxValue!!
                            var ox = rotatePoints!![index].x * datas
                            var oy = rotatePoints!![index].y * datas

                            if (minx < 0) {
                                ox = (ox + Math.abs(minx))
                            } else if (minx > 0) {
                                ox = (ox - Math.abs(minx))
                            }

                            if (minY < 0) {
                                oy = (oy + Math.abs(minY))
                            } else if (minY > 0) {
                                oy = (oy - Math.abs(minY))
                            }
                            points.add(PointF(ox.toFloat(), oy.toFloat()))
                            if (index == 0) {
                                path.moveTo(ox.toFloat(), oy.toFloat())
                            } else {
                                path.lineTo(ox.toFloat(), oy.toFloat())
                            }
                        }
                    }
                    path.close()

                    realRadarBgPaint.color = x.bgColor
                    canvas?.drawPath(path, realRadarBgPaint)

                    realRadarLinePaint.strokeWidth = x.lineWidth.toFloat()
                    realRadarLinePaint.color = x.lineColor

                    canvas?.drawPath(path, realRadarLinePaint)

                    points.forEach {
                        dotPaint.color = Color.WHITE
                        canvas?.drawCircle(it.x, it.y, outRadius.toFloat(), dotPaint)
                        dotPaint.color = x.lineColor
                        canvas?.drawCircle(it.x, it.y, innerRadius.toFloat(), dotPaint)
                    }
                }
            }
        }
    }

    /**
     * One data set: a value per axis in vertex order (FundRadarView requires exactly edgeNum),
     * plus its outline color, fill color and outline width in pixels.
     */
    class RadarData {
        var values: MutableList<Double>? = null
        var lineColor = Color.BLACK
        var name: String = ""
        var bgColor: Int = 0
        var lineWidth: Int = DisplayUtil.dp2px(3.0f)

        // The names the fund's rating reads and sets these by.
        var label: String
            get() = name
            set(value) { name = value }
        var fillColor: Int
            get() = bgColor
            set(value) { bgColor = value }
        val color: Int
            get() = lineColor
    }

    /**
     * One axis: the value that reaches its vertex, and an optional label view placed beside that
     * vertex. A null or non-positive maximum draws every value on this axis at the center.
     */
    open class RadarEntity(val radarMaxValue: Float?, val descView: View?)

    /** An axis of the radar under the name the fund's rating builds it by. */
    class RadarAxis(radarMaxValue: Float?, descView: View?) : RadarEntity(radarMaxValue, descView)
}
