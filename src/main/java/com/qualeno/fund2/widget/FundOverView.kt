/*
 * Lists the strings of a FundOverViewEntity as a vertical stack of single-line text rows inside
 * 15dp side padding, with thin dividers between rows. bindData rebuilds the whole stack on each
 * call, creating rows through createTv and dividers through addLine.
 */
package com.qualeno.fund2.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.qualeno.fund2.R
import com.qualeno.fund2.model.FundOverViewEntity
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.screen.DensityUtils

class FundOverView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        val padding = DensityUtils.dp2px(15f)
        setPadding(padding, 0, padding, 0)
        orientation = VERTICAL
    }

    fun bindData(entity: FundOverViewEntity?) {
        // Clearing first keeps repeated binds from stacking rows; a null entity or list leaves the
        // view empty.
        removeAllViews()
        val fundOverViews = entity?.fundOverViews
        fundOverViews?.forEachIndexed { index, key ->
            createTv().text = key
            // A divider follows every row except the last, so three strings give text, line, text,
            // line, text.
            if (index != fundOverViews.size - 1) {
                addLine();
            }
        }
    }

    /**
     * Adds the row with 10dp top and bottom margins before returning it, so the caller only sets
     * its text.
     */
    private fun createTv(): TextView {
        val textView = TextView(context)
        textView.setTextColor(ResourceUtils.getColor(R.color.day_mode_text_color))
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
        textView.ellipsize = TextUtils.TruncateAt.END
        textView.maxLines = 1
        val layoutparams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        layoutparams.topMargin = DensityUtils.dp2px(10f)
        layoutparams.bottomMargin = layoutparams.topMargin
        addView(textView, layoutparams)
        return textView
    }

    private fun addLine() {
        val divider = View(context)
        val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dp2px(0.5f))
        divider.setBackgroundColor(ResourceUtils.getColor(R.color.day_mode_divider_color))
        addView(divider, layoutParams)
    }
}
