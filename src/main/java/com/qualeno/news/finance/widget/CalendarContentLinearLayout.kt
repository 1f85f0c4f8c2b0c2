/*
 * Builds a vertical calendar row from an inflated layout that holds a content text and a bottom
 * block of six cells in left, center and right columns. Construction inflates the layout, gives
 * each text an ExpandMovementMethod, then measures sample text once to fix maxHeight. bindData
 * fills the texts and, through setBottomValue and setWeight, decides the content's line count,
 * whether the bottom block shows and how wide the left column is. reMeasre, set on each bind,
 * decides whether onMeasure forces maxHeight.
 */
package com.qualeno.news.finance.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.qualeno.baseui.widget.expand.ExpandMovementMethod
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.news.finance.R
import com.qualeno.news.finance.calendar.CalendarItemInfo

class CalendarContentLinearLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Fixed row height in pixels, set only by calMaxHeight during init; while it is zero,
     * onMeasure keeps its own result.
     */
    var maxHeight: Int = 0
    /**
     * Sample text read only by calMaxHeight, so assigning it after construction does not change
     * maxHeight.
     */
    var textString = "测试"
    /**
     * When true, onMeasure replaces the measured height with maxHeight; every bindData call
     * overwrites it.
     */
    var reMeasre = true
    init {
        orientation = LinearLayout.VERTICAL
        LayoutInflater.from(context).inflate(R.layout.finance_item_calendar_content, this, true)
        findViewById<FinanceTextView>(R.id.left_top)?.let { it.setMovementMethod(ExpandMovementMethod()) }
        findViewById<FinanceTextView>(R.id.left_bottom)?.let { it.setMovementMethod(ExpandMovementMethod()) }
        findViewById<FinanceTextView>(R.id.center_top)?.let { it.setMovementMethod(ExpandMovementMethod()) }
        findViewById<FinanceTextView>(R.id.center_bottom)?.let { it.setMovementMethod(ExpandMovementMethod()) }
        findViewById<FinanceTextView>(R.id.right_top)?.let { it.setMovementMethod(ExpandMovementMethod()) }
        findViewById<FinanceTextView>(R.id.right_bottom)?.let { it.setMovementMethod(ExpandMovementMethod()) }
        findViewById<FinanceTextView>(R.id.content_tv)?.let { it.setMovementMethod(ExpandMovementMethod()) }

        // Must run after inflation, since it looks up and measures the inflated children.
        calMaxHeight()
    }

    private fun calMaxHeight() {
        // A width this large lets the sample text lay out on one line, so each measured height is
        // one line tall.
        val width = MeasureSpec.makeMeasureSpec(100000, MeasureSpec.AT_MOST)
        var lineLengthHeight = paddingTop
        var columnHeight = paddingTop
        val height = DensityUtils.dp2px(10f)

        //内容显示三行时的高度(paddingTop + 间距 + 三行内容高度)
        findViewById<FinanceTextView>(R.id.content_tv).apply {
            text = textString
        }
        findViewById<FinanceTextView>(R.id.content_tv).measure(width, MeasureSpec.makeMeasureSpec(1000, MeasureSpec.AT_MOST))
        lineLengthHeight += height
        // One measured line times three gives the height of three content lines.
        lineLengthHeight += findViewById<FinanceTextView>(R.id.content_tv).measuredHeight * 3


        //内容显示一行并带下方两行时的高度(paddingTop + 间距 + 内容高度 + 下方上边距 + 下方两行高度)
        columnHeight += height
        columnHeight += findViewById<FinanceTextView>(R.id.content_tv).measuredHeight
        findViewById<LinearLayout>(R.id.bottom_parent).apply {
            // Params that are missing or not LinearLayout params add 0.
            columnHeight += (layoutParams as? LinearLayout.LayoutParams)?.topMargin ?: 0
        }
        val bottomLeftTextView = findViewById<FinanceTextView>(R.id.left_top)
        bottomLeftTextView?.apply {
            text = textString
        }
        bottomLeftTextView.measure(width, MeasureSpec.makeMeasureSpec(1000, MeasureSpec.AT_MOST))
        columnHeight += bottomLeftTextView.measuredHeight

        val bottomLeftTextView1 = findViewById<FinanceTextView>(R.id.left_bottom)
        bottomLeftTextView1?.apply {
            text = textString
        }
        bottomLeftTextView1.measure(width, MeasureSpec.makeMeasureSpec(1000, MeasureSpec.AT_MOST))
        columnHeight += bottomLeftTextView1.measuredHeight

        // Example: with paddingTop 0, a 30 px gap, 20 px lines and an 8 px top margin, the
        // three-line case gives 0+30+60=90 and the column case gives 0+30+20+8+20+20=98, so
        // maxHeight is 98 and both layouts fit.
        maxHeight = Math.max(lineLengthHeight, columnHeight)

        // Clears the sample text so nothing shows until bindData supplies real text.
        findViewById<FinanceTextView>(R.id.content_tv)?.apply { text = "" }
        findViewById<FinanceTextView>(R.id.left_top)?.apply { text = "" }
        findViewById<FinanceTextView>(R.id.left_bottom)?.apply { text = "" }

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // super runs first so the children are measured and measuredWidth is set before the height
        // is replaced.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (maxHeight > 0 && reMeasre){
            // Ignores the parent's height spec, so every row with reMeasre true gets the same
            // height.
            setMeasuredDimension(measuredWidth,maxHeight)
        }
    }

    /**
     * A null info only updates reMeasre and leaves all texts unchanged.
     */
    fun bindData(info: CalendarItemInfo?, value: String?,reMeasre:Boolean=true) {
        this.reMeasre = reMeasre
        info?.apply {
            findViewById<FinanceTextView>(R.id.content_tv)?.apply {
                text = content
            }
            setBottomValue(this, value)
        }
    }

    /**
     * An empty or null value fills all six cells from info and lets setWeight pick the layout;
     * otherwise value goes into left_top alone, the bottom block shows and the left column gets
     * weight 3.
     */
    private fun setBottomValue(info: CalendarItemInfo, value: String?) {
        if (TextUtils.isEmpty(value)) {
            findViewById<FinanceTextView>(R.id.left_top)?.apply {
                text = info.leftTop
            }
            findViewById<FinanceTextView>(R.id.left_bottom)?.apply {
                text = info.leftBottom
            }
            findViewById<FinanceTextView>(R.id.center_top)?.apply {
                text = info.centerTop
            }
            findViewById<FinanceTextView>(R.id.center_bottom)?.apply {
                text = info.centerBottom
            }
            findViewById<FinanceTextView>(R.id.right_top)?.apply {
                text = info.rightTop
            }
            findViewById<FinanceTextView>(R.id.right_bottom)?.apply {
                text = info.rightBottom
            }
            findViewById<FinanceTextView>(R.id.left_top)?.apply {
                // Resets left_top to one line, undoing the two lines that the value branch may
                // have set on an earlier bind.
                maxLines = 1
            }
            setWeight(info)
        } else {
            findViewById<FinanceTextView>(R.id.left_top)?.apply {
                // Only left_top is written here, so the other five cells keep whatever text they
                // held before.
                text = value
            }
            findViewById<FinanceTextView>(R.id.left_top)?.apply {
                maxLines = 2
            }
            findViewById<FinanceTextView>(R.id.content_tv)?.apply {
                maxLines = 1
            }
            findViewById<LinearLayout>(R.id.bottom_parent)?.apply {
                visibility = View.VISIBLE
            }
            findViewById<LinearLayout>(R.id.left_parent)?.let {
                var layoutParams = it.layoutParams as? LinearLayout.LayoutParams
                layoutParams?.weight = 3f
                // Assigning layoutParams again makes the view apply the changed weight on the next
                // layout.
                it.layoutParams = layoutParams
            }

        }
    }

    /**
     * Picks the bottom layout from which of the six cells are empty and does nothing for a null
     * info. Example: with only leftBottom set, the content gets one line, the bottom block shows
     * and the left weight is 3; adding rightTop drops the left weight to 1.
     */
    private fun setWeight(info: CalendarItemInfo?) {
        info?.let {
            if (TextUtils.isEmpty(it.leftTop) && TextUtils.isEmpty(it.leftBottom) && TextUtils.isEmpty(it.centerTop)
                    && TextUtils.isEmpty(it.centerBottom) && TextUtils.isEmpty(it.rightTop) && TextUtils.isEmpty(it.rightBottom)
            ) {
                //   下方三列全为空，整个下边部分隐藏，内容放大至3行
                findViewById<LinearLayout>(R.id.bottom_parent)?.apply {
                    visibility = View.GONE
                }
                findViewById<FinanceTextView>(R.id.content_tv)?.apply {
                    maxLines = 3
                }
            } else {
                findViewById<FinanceTextView>(R.id.content_tv)?.apply {
                    maxLines = 1
                }
                findViewById<LinearLayout>(R.id.bottom_parent)?.apply {
                    visibility = View.VISIBLE
                }
                if (TextUtils.isEmpty(it.centerTop) && TextUtils.isEmpty(it.centerBottom) && TextUtils.isEmpty(it.rightTop) && TextUtils.isEmpty(
                        it.rightBottom)
                ) {
                    //  第二、三列全为空，则第一列权重等于3
                    findViewById<LinearLayout>(R.id.left_parent)?.let {
                        // Inside this let, it is left_parent, which shadows the info of the outer
                        // let.
                        var layoutParams = it.layoutParams as? LinearLayout.LayoutParams
                        layoutParams?.weight = 3f
                        it.layoutParams = layoutParams
                    }
                } else {
                    //   第二、三列至少一列不为空，则第一列权重等于1
                    findViewById<LinearLayout>(R.id.left_parent)?.let {
                        var layoutParams = it.layoutParams as? LinearLayout.LayoutParams
                        layoutParams?.weight = 1f
                        it.layoutParams = layoutParams
                    }
                }
            }
        }
    }
}
