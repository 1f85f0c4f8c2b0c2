/*
 * Shows a header row whose item_left text carries an indicator icon at its right end, and opens a
 * tips dialog when that icon area is tapped. Touches pass from onTouchEvent to responseActionUp,
 * which hit-tests the tap. showTipsDialog then reads a title and content from a Bundle stored in
 * the view's tag and passes that Bundle as the dialog's arguments.
 */
package com.qualeno.fund2.widget

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.LinearLayout
import android.widget.TextView
import com.qualeno.baseui.manager.ActivityStack
import com.qualeno.fund2.R
import com.qualeno.fund2.dialog.RadarTipsDialog
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.helper.utils.ResourceUtils

class RadarHeaderView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        gravity = Gravity.CENTER_VERTICAL
        orientation = LinearLayout.HORIZONTAL
        LayoutInflater.from(context).inflate(R.layout.fund_view_radar_sticky_content, this, true)
        init()
    }

    private fun init() {
        //设置图标
        findViewById<TextView>(R.id.item_left).compoundDrawablePadding = DensityUtils.dp2px(5.0f)
        val drawable = ResourceUtils.getDrawable(R.drawable.fund_radar_ability_indicator)
        // setCompoundDrawables draws the drawable at the bounds it already has, so a 20 dp square
        // is set here by hand.
        drawable.setBounds(0,0,DensityUtils.dp2px(20.0f),DensityUtils.dp2px(20.0f))
        //设置图标到最右侧
        findViewById<TextView>(R.id.item_left).setCompoundDrawables(null,null,drawable,null)
    }

    /**
     * Exceptions from the hit test are printed rather than thrown, and false is returned in every
     * case.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        try {
            responseActionUp(event)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    fun setTvText(tvText: CharSequence?) {
        findViewById<TextView>(R.id.item_left).text = tvText
    }

    private fun responseActionUp(event: MotionEvent?) {
        if (event?.action == MotionEvent.ACTION_UP) {
            // A tap counts only when its x lies right of where the text ends (left edge plus left
            // padding plus text width) and left of the TextView's right edge, the strip holding
            // the icon; e.g. left 40, padding 10 and text 200 accept x between 250 and the right
            // edge.
            val tvLeft = findViewById<TextView>(R.id.item_left).left + findViewById<TextView>(R.id.item_left).paddingLeft
            val tvRight = tvLeft + findViewById<TextView>(R.id.item_left).paint.measureText(findViewById<TextView>(R.id.item_left).text.toString())
            if ((event.x > tvRight && event.x < findViewById<TextView>(R.id.item_left).right)) {
                showTipsDialog()
            }
        }
    }

    private fun showTipsDialog() {
        (tag as? Bundle)?.let {
            it.apply {
                val title = getString("title", "")
                val content = getString("content", "")
                // This return leaves showTipsDialog itself, because it sits inside inline let and
                // apply, so no dialog appears unless both strings are non-empty; a tag that is not
                // a Bundle also shows nothing.
                if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content)) {
                    return
                }
            }
            val dialog = RadarTipsDialog().apply { arguments = it }
            // The dialog attaches to whatever activity ActivityStack reports as current.
            dialog.show(ActivityStack.getInstance().currentActivity.supportFragmentManager, "tipsDialog")
        }
    }

}
