/*
 * A vertical LinearLayout for an app update dialog: it paints a background image, scaled to its
 * width, inside a rounded rectangle and lays its children out around that image. onMeasure calls
 * zoomImg, which sets both bgBitmap and topHeight, so measuring has to come before onDraw, which
 * dereferences bgBitmap. onMeasure pushes the scroll view down so it starts below the image
 * header, and shrinks it so the whole layout fits the parent's height. The isForceUpdate setter
 * looks up children by id and tag, so they must already be attached when it runs; onDraw also
 * reads that flag to choose how far down the background reaches.
 */
package com.qualeno.alien.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.qualeno.alien.R
import com.qualeno.baseui.customView.IconView
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.StatusBarUtils
import com.qualeno.helper.utils.AppInfo
import com.qualeno.helper.utils.screen.DensityUtils
class AppUpdateLinearLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Besides storing the flag, the setter restyles the description, version label, confirm button
     * and close controls, then redraws.
     */
    var isForceUpdate = false
        set(value) {
            field=value

            var close  = findViewById<IconView>(R.id.close)
            var closeBtn = findViewById<View>(R.id.close_btn)
            var confirmBtn = findViewWithTag<TextView>("beta_confirm_button")
            var upgradeInfo = findViewWithTag<TextView>("beta_upgrade_info")
            var desc = findViewWithTag<TextView>("beta_upgrade_feature")

            if (StatusBarUtils.isNightMode()) {
                desc.setTextColor(ResourceUtils.getColor(R.color.color_999999))
            } else {
                desc.setTextColor(ResourceUtils.getColor(R.color.color_333333))
            }
            // For example, a versionName of "2.1.0" displays as "v2.1.0".
            upgradeInfo.setText("v"+AppInfo.versionName())

            confirmBtn.setText(ResourceUtils.getString(R.string.update_for_instance))

            // close_btn is always hidden; in non-forced mode the visible close icon forwards its
            // taps to it through CloseClickListener.
            closeBtn?.run {
                visibility = View.GONE
            }


            if (isForceUpdate) {
                close?.run {
                    visibility = View.GONE
                }
            } else {
                close.run {
                    setText(ResourceUtils.getString(R.string.icon_guide_view_close))
                    visibility = View.VISIBLE
                    setOnClickListener(CloseClickListener(closeBtn))
                }
            }

            // Redraw, because onDraw leaves room below the background for the close icon only when
            // the update is not forced.
            invalidate()
        }


    /**
     * The background is decoded and rescaled on every measure pass, which also refreshes topHeight
     * for the margin math below.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (StatusBarUtils.isNightMode()) {
            bgBitmap = zoomImg(R.drawable.app_update_night_bg, android.view.View.MeasureSpec.getSize(widthMeasureSpec))
        } else {
            bgBitmap = zoomImg(R.drawable.app_update_bg, android.view.View.MeasureSpec.getSize(widthMeasureSpec))
        }
        // The parent's height is kept as the cap applied after the natural measure.
        var height = android.view.View.MeasureSpec.getSize(heightMeasureSpec)
        // Measure with an effectively unbounded height first; clamped below if too tall
        val heightSpec = View.MeasureSpec.makeMeasureSpec((1 shl 30) - 1, View.MeasureSpec.AT_MOST)

        var upgradeView = findViewWithTag<View>("beta_upgrade_info")
        var titleView = findViewWithTag<View>("beta_title")
        var scrollView = findViewById<View>(R.id.scroll_view)

        // Measure these views with unspecified height so their measuredHeight is known before the
        // scroll view's margin is computed.
        upgradeView?.measure(widthMeasureSpec,android.view.View.MeasureSpec.makeMeasureSpec(0, android.view.View.MeasureSpec.UNSPECIFIED))
        titleView?.measure(widthMeasureSpec,android.view.View.MeasureSpec.makeMeasureSpec(0, android.view.View.MeasureSpec.UNSPECIFIED))

        var titleViewLayoutparam = titleView?.layoutParams
        var upgradeViewLayoutParam = upgradeView?.layoutParams
        var space = 0
        if (titleViewLayoutparam  is ViewGroup.MarginLayoutParams) {
            space += titleViewLayoutparam.topMargin
            space += titleViewLayoutparam.bottomMargin
        }
        if (upgradeViewLayoutParam  is ViewGroup.MarginLayoutParams) {
            space += upgradeViewLayoutParam.topMargin
            space += upgradeViewLayoutParam.bottomMargin
        }

        // scrollTop is the height that the title and upgrade info take above the scroll view,
        // margins included.
        var scrollTop = space + titleView!!.measuredHeight+upgradeView!!.measuredHeight


        // Push the scroll view below the scaled header image
        var real = topHeight-scrollTop
        var scrollViewLayoutParam = scrollView.layoutParams
        // For example, topHeight 576 and scrollTop 200 give a top margin of 376; when real is zero
        // or less, the margin keeps whatever value it had before.
        if (scrollViewLayoutParam is ViewGroup.MarginLayoutParams && real>0) {
            scrollViewLayoutParam.topMargin = real
        }

        // With the near-unbounded AT_MOST height, the children take their natural height, and the
        // layout can grow past the parent's size.
        super.onMeasure(widthMeasureSpec, heightSpec)

        Log.i("up","height = "+height)
        // If too tall, the scroll view gets what is left: height 1000, measured 1300 and scroll
        // view 700 give otherHeight 600, so the scroll view is set to exactly 400 and the layout
        // to 1000.
        if (measuredHeight>height) {
            var scrollView = findViewById<View>(R.id.scroll_view)
            var otherHeight = measuredHeight-scrollView.measuredHeight
            Log.i("up","otherHeight = "+otherHeight)
            scrollView.measure(widthMeasureSpec,MeasureSpec.makeMeasureSpec(height-otherHeight,MeasureSpec.EXACTLY))
            setMeasuredDimension(measuredWidth,height)
        }


    }

    /**
     * The paint receives a new shader over bgBitmap in every onDraw.
     */
    private var bitmapPaint : Paint? = null
    private var bgBitmap : Bitmap? = null
    /**
     * Scaled height of the background image, set by zoomImg.
     */
    private var topHeight = 0


    init {
        // ViewGroups skip onDraw by default; this turns it on so the background gets painted.
        setWillNotDraw(false)

        bitmapPaint = Paint()
        bitmapPaint?.run {
            this.isAntiAlias = true
            this.isFilterBitmap = true
            this.isDither = true
            this.style = Paint.Style.FILL
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // CLAMP repeats the bitmap's edge pixels wherever the view is larger than the scaled
        // image.
        var shader = BitmapShader(bgBitmap!!, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        bitmapPaint?.run {
            this.shader = shader
        }

        val radiu = DensityUtils.dpToPx(5f)
        // A forced update fills the whole view; otherwise the rect stops above the close icon,
        // e.g. a height of 900 with a 100-pixel icon ends at 800.
        if (isForceUpdate ) {
            canvas?.run {
                canvas.drawRoundRect(0f, 0f, measuredWidth.toFloat(), measuredHeight.toFloat(),
                        radiu.toFloat(),radiu.toFloat(), bitmapPaint)
            }
        } else {

            canvas?.run {
                var bottomViewHeight = 0
                findViewById<View>(R.id.close)?.run {
                    bottomViewHeight = measuredHeight
                }
                canvas.drawRoundRect(0f, 0f, measuredWidth.toFloat(), measuredHeight.toFloat()-bottomViewHeight,
                        radiu.toFloat(),radiu.toFloat(), bitmapPaint)
            }


        }

    }


    /**
     * Scales the decoded image to the width lastValue while keeping its aspect ratio, and records
     * the scaled height in topHeight: a 750x400 image at width 1080 gives scale 1.44 and topHeight
     * 576.
     */
    private fun zoomImg(resID: Int, lastValue : Int): Bitmap {
        var bitmap = BitmapFactory.decodeResource(context.resources, resID)
        var scale :Float = lastValue.toFloat()/bitmap.width
        topHeight = (bitmap.height*scale).toInt()
        var matrix = Matrix()
        matrix.postScale(scale,scale)
        var resizeBitmap = Bitmap.createBitmap(bitmap,0,0,bitmap.width,bitmap.height,matrix,true)
        return resizeBitmap
    }
}
