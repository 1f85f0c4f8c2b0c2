/*
 * Draws a draggable floating pill: a translucent half-disc and rectangle holding a text label, an
 * inner circle and three white bars that an infinite ValueAnimator bounces up and down. onMeasure
 * sizes the view from the label and lays out the bars. dispatchTouchEvent moves the view inside
 * its parent while dragging and opens the bound streamer's uri on a tap. After the touch ends, it
 * snaps the view back to the right edge. The overridden layout puts the view at the parent's
 * bottom right on its first placement.
 */
package com.qualeno.newsdetail.Sub.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.StatusBarUtils
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.newsdetail.R
import com.qualeno.newsdetail.Sub.model.NewsRelatedDataEntity

/**
 * 详情页快讯入口
 */
class NewsDetailLiveEntryView(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : View(context, attrs, defStyleAttr) {

    @JvmOverloads
    constructor(context: Context?, attrs: AttributeSet? = null) : this(context, attrs, 0)

    companion object {
        var LEFT_TYPE = 1
        var CENTER_TYPE = 2
        var RIGHT_TYPE = 3

        val COLUMN_RADIUS = DensityUtils.dp2px(2.0f).toFloat()
        var ANIMATION_TIME = 600L
        // Bar heights run between MINHEIGHT and MAXHEIGHT, converted to px once when the companion
        // is initialized.
        val MAXHEIGHT = DensityUtils.dp2px(15.0f)
        val MINHEIGHT = DensityUtils.dp2px(5.0f)
    }

    private var outRadius: Float = 0.0f
    private var innerRadius: Float = 0.0f

    private var cx: Float = 0.0f
    private var cy: Float = 0.0f
    private var rectF: RectF? = null

    private var rectColor: Int = 0
    private var innerColor: Int = 0

    private var drawText = ""

    private var streamerEntity: NewsRelatedDataEntity.RelatedStreamerEntity? = null

    /**
     * Guards the one-time default placement in layout and stays false afterwards.
     */
    private var isFirstLayout: Boolean = true

    private val paint = Paint()

    private val tvPaint: Paint = Paint()
    private val columnPaint: Paint = Paint()

    /**
     * Spec sizes from the last onMeasure, used as drag bounds. They are 0 until the view is first
     * measured.
     */
    private var parentWidth: Int = 0
    private var parentHeight: Int = 0

    /**
     * 判定拖动范围的头部遮挡高度
     */
    private var dragMarginTop: Int = 0

    /**
     * Screen coordinates at ACTION_DOWN, compared at ACTION_UP to tell a tap from a drag.
     */
    private var rawX: Float = 0.0f
    private var rawY: Float = 0.0f

    /**
     * Touch point inside the view at ACTION_DOWN. Because the view moves with the finger, event.x
     * minus downX in a later move is the step still to apply.
     */
    private var downX: Float = 0.0f
    private var downY: Float = 0.0f


    private var liveAnimator: ValueAnimator? = null

    private var leftColumnar: Column? = null
    private var centerColumnar: Column? = null
    private var rightColumnar: Column? = null

    init {
        paint.isAntiAlias = true

        tvPaint.textSize = DensityUtils.sp2px(12.0f).toFloat()
        tvPaint.isAntiAlias = true
        tvPaint.style = Paint.Style.FILL
        tvPaint.textAlign = Paint.Align.LEFT

        columnPaint.isAntiAlias = true
        columnPaint.style = Paint.Style.FILL
        columnPaint.color = Color.WHITE

        rectColor = ResourceUtils.getResColor(R.color.news_detail_live_entry_view)
        innerColor = ResourceUtils.getResColor(R.color.day_mode_text_color_1482f0)
        drawText = ResourceUtils.getResString(R.string.news_detail_live_entry_text)

        // The view's top is never placed above the status bar plus 45dp.
        dragMarginTop = StatusBarUtils.getStatusBarHeight(this.context) + DensityUtils.dp2px(45.0f)

        leftColumnar = Column(LEFT_TYPE, columnPaint)
        centerColumnar = Column(CENTER_TYPE, columnPaint)
        rightColumnar = Column(RIGHT_TYPE, columnPaint)

    }

    /**
     * Height is always 35dp. Width is 35dp plus the label width, capped at 200dp; at density 2, a
     * 100px label gives 70 + 100 = 170px. The cap radius and centre must be set before the bars
     * are laid out, because layoutColumn takes outRadius as their centre.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        parentWidth = MeasureSpec.getSize(widthMeasureSpec)
        parentHeight = MeasureSpec.getSize(heightMeasureSpec)

        val mwidth = DensityUtils.dp2px(35.0f)

        val rect = Rect()
        tvPaint.getTextBounds(drawText, 0, drawText.length, rect)
        outRadius = mwidth.toFloat() / 2
        var measureWidth = (2 * outRadius + Math.abs(rect.right - rect.left)).toInt()
        if (measureWidth > DensityUtils.dp2px(200.0f)) {
            measureWidth = DensityUtils.dp2px(200.0f)
        }
        innerRadius = DensityUtils.dp2px(30.0f) / 2f
        cx = outRadius
        cy = outRadius
        // The rectangle starts at the cap's centre, so it joins the left half-disc drawn in
        // onDraw.
        rectF = RectF(outRadius, 0.0f, measureWidth.toFloat(), mwidth.toFloat())

        setMeasuredDimension(measureWidth, mwidth)

        leftColumnar?.layoutColumn(outRadius)
        centerColumnar?.layoutColumn(outRadius)
        rightColumnar?.layoutColumn(outRadius)
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        Log.i("event", "eventX = ${event?.x}  ; eventY = ${event?.y}")
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y

                rawX = event.rawX
                rawY = event.rawY
            }

            MotionEvent.ACTION_MOVE -> {

                val x = event.x - downX
                val y = event.y - downY

                // New bounds follow the finger. They are then clamped horizontally to the parent
                // and vertically between dragMarginTop and parentHeight.
                var left = left + x.toInt()
                var right = left + width
                var top = top + y.toInt()
                var bottom = top + height
                if (left < 0) {
                    left = 0
                    right = 0 + width
                } else if (right > parentWidth) {
                    right = parentWidth
                    left = parentWidth - width
                }

                if (top < dragMarginTop) {
                    top = dragMarginTop
                    bottom = dragMarginTop + height
                } else if (bottom > parentHeight) {
                    bottom = parentHeight
                    top = parentHeight - height
                }
                // This goes through the overridden layout, so a clamped left of 0 is ignored after
                // the first placement.
                layout(left, top, right, bottom)

            }

            MotionEvent.ACTION_UP -> {
                // Less than 10px of movement on both axes counts as a tap. A tap opens the
                // streamer uri if one is bound.
                if (Math.abs(event.rawX - rawX) < 10
                        && Math.abs(event.rawY - rawY) < 10) {
                    streamerEntity?.let {
                        UrlRouter.open(it.uri, context)
                    }
                }

                recoverPosition()
            }

            else -> {
                // Any other action, such as a cancel, also snaps the view back.
                recoverPosition()
            }

        }
        return true
    }

    /**
     * Puts the view's right edge on the parent's right edge; here end is the new left and top the
     * new right. The current vertical position is kept but clamped to the same bounds used while
     * dragging.
     */
    private fun recoverPosition() {
        val end = parentWidth - width
        val top = parentWidth
        var start = this.top
        var end2 = this.bottom
        if (start < dragMarginTop) {
            start = dragMarginTop
            end2 = dragMarginTop + height
        } else if (end2 > parentHeight) {
            end2 = parentHeight
            start = parentHeight - height
        }
        layout(end, start, top, end2)
    }

    /**
     * A call with l == 0 is treated as the initial request. The first such call places the view at
     * the right edge with its top 140dp above the parent's bottom, and later ones are ignored. Any
     * other left is passed straight through.
     */
    override fun layout(l: Int, t: Int, r: Int, b: Int) {
        if (l == 0) {
            if (isFirstLayout) {
                super.layout(parentWidth - measuredWidth, parentHeight - DensityUtils.dp2px(140.0f), parentWidth, parentHeight - DensityUtils.dp2px(140.0f) + measuredHeight)
                isFirstLayout = false
            }
        } else {
            super.layout(l, t, r, b)
        }
    }

    /**
     * Draws, in order: the background rectangle and left half-disc at alpha 201 of 255, the inner
     * circle, the label to the right of the cap, and the three bars on top.
     */
    override fun onDraw(canvas: Canvas?) {
        paint.color = rectColor
        paint.alpha = 201
        canvas?.drawRect(rectF ?: RectF(), paint)
        // The arc sweeps 180 degrees from 90, which is the left half of the circle centred at
        // (outRadius, outRadius).
        canvas?.drawArc(0.0f, 0.0f, outRadius * 2, outRadius * 2, 90.0f, 180.0f, true, paint)

        // draw inner
        paint.alpha = 0
        paint.color = innerColor
        canvas?.drawCircle(cx, cy, innerRadius, paint)

        val rect = Rect()
        tvPaint.getTextBounds(drawText, 0, drawText.length, rect)
        // The baseline is half the view height plus half the text's bound height, which centres
        // the label vertically.
        canvas?.drawText(drawText, outRadius * 2, (height / 2 + Math.abs(rect.bottom - rect.top) / 2).toFloat(), tvPaint)

        leftColumnar?.drawColumn(canvas)
        centerColumnar?.drawColumn(canvas)
        rightColumnar?.drawColumn(canvas)
    }

    /**
     * Cancels any running animator so only one drives the bars. The value sweeps from MINHEIGHT to
     * MAXHEIGHT linearly every 600ms and repeats. Each update turns the change since the last
     * update into a positive distance, moves all bars by it and redraws.
     */
    fun startAnimation() {
        liveAnimator?.cancel()
        val animator = ValueAnimator.ofFloat(MINHEIGHT.toFloat(), MAXHEIGHT.toFloat())
        liveAnimator = animator
        animator.repeatCount = ValueAnimator.INFINITE
        animator.duration = ANIMATION_TIME
        animator.interpolator = LinearInterpolator()
        var lastValue = MINHEIGHT.toFloat()
        animator.addUpdateListener {
            val animatedValue = it.animatedValue as Float
            val movedy: Float
            // 移动的距离
            if (animatedValue < lastValue) {
                movedy = (MAXHEIGHT - lastValue) + (animatedValue - MINHEIGHT)
            } else {
                movedy = animatedValue - lastValue
            }
            leftColumnar?.moveBar(movedy)
            centerColumnar?.moveBar(movedy)
            rightColumnar?.moveBar(movedy)

            lastValue = animatedValue
            invalidate()
        }
        animator.start()
    }

    /**
     * Restarts an animator that was cancelled on detach. Nothing happens if startAnimation was
     * never called.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        liveAnimator?.let {
            if (!it.isStarted) {
                it.start()
            }
        }
    }

    override fun onDetachedFromWindow() {
        liveAnimator?.cancel()
        super.onDetachedFromWindow()
    }

    /**
     * Falls back to the default string when the entity or its title is null. The label is read in
     * onMeasure and onDraw, so the width follows it at the next measure.
     */
    fun bindStreamer(newsEntity: NewsRelatedDataEntity.RelatedStreamerEntity?) {
        this.streamerEntity = newsEntity
        drawText = this.streamerEntity?.title ?: ResourceUtils.getResString(R.string.news_detail_live_entry_text)
    }


    /**
     * One bar. Its bottom stays at cx + MAXHEIGHT/2 while its top moves between minTop and maxTop,
     * so its height ranges from MAXHEIGHT down to MINHEIGHT. movingUp flips at each bound.
     */
    private class Column(val type: Int, val paint: Paint) {
        var rect: RectF = RectF()
        var spacing: Float = DensityUtils.dp2px(2.0f).toFloat()
        var movingUp: Boolean = false
        var minTop: Float = 0.0f
        var maxTop: Float = 0.0f


        /**
         * Starting tops are staggered so the bars move out of phase. The left bar starts at mid
         * height moving up, the centre bar starts shortest moving up, and the right bar starts
         * tallest moving down. Horizontal edges sit at multiples of 2dp around cx.
         */
        fun layoutColumn(cx: Float) {
            minTop = cx - (MAXHEIGHT / 2).toFloat()
            maxTop = cx + (MAXHEIGHT / 2).toFloat() - MINHEIGHT
            when (type) {
                LEFT_TYPE -> {
                    movingUp = true
                    rect.left = cx - spacing * 4
                    rect.top = cx - (MAXHEIGHT / 2).toFloat() + ((MAXHEIGHT - MINHEIGHT) / 2).toFloat()
                    rect.right = cx - spacing * 2
                    rect.bottom = cx + (MAXHEIGHT / 2).toFloat()
                }

                CENTER_TYPE -> {
                    movingUp = true
                    rect.left = cx - spacing
                    rect.top = cx + (MAXHEIGHT / 2).toFloat() - MINHEIGHT
                    rect.right = cx + spacing
                    rect.bottom = cx + (MAXHEIGHT / 2).toFloat()

                }

                RIGHT_TYPE -> {
                    movingUp = false
                    rect.left = cx + spacing * 2
                    rect.top = cx - (MAXHEIGHT / 2).toFloat()
                    rect.right = cx + spacing * 4
                    rect.bottom = cx + (MAXHEIGHT / 2).toFloat()

                }
            }
        }

        fun drawColumn(canvas: Canvas?) {
            canvas?.drawRoundRect(rect, COLUMN_RADIUS, COLUMN_RADIUS, paint)
        }


        fun moveBar(movedy: Float) {
            // Both bounds stay 0 until layoutColumn runs, so updates before the first measure
            // leave the bar alone.
            if (minTop <= 0 || maxTop <= 0) return
            if (movingUp) {
                if (rect.top - movedy >= minTop) {
                    rect.top -= movedy
                } else {
                    movingUp = false
                    // An overshoot is reflected back from the bound. With minTop 20, top 22 and a
                    // step of 4, the top becomes 20 + |18 − 20| = 22 and the bar turns downward.
                    rect.top = minTop + Math.abs(rect.top - movedy - minTop)
                }

            } else {
                if (rect.top + movedy <= maxTop) {
                    rect.top += movedy
                } else {
                    movingUp = true
                    rect.top = maxTop - Math.abs(rect.top + movedy - maxTop)
                }
            }
        }
    }


}
