/*
 * Renders one three-column row of a nested list from a FundCustomItemEntity. The constructor flags
 * set the top and bottom divider visibility once. Bind sets the left and center text, hides the
 * center column when its value is empty, and installs the entity's click listener. bindRightValue
 * splits the right value so that a trailing arrow glyph taken from resources shows in its own
 * view.
 */
package com.qualeno.fund2.holder

import android.content.Context
import android.text.TextUtils
import android.view.View
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.baseui.customView.IconView
import com.qualeno.fund2.R
import com.qualeno.fund2.model.FundCustomItemEntity
import com.qualeno.helper.utils.ResourceUtils

class FundCustomItemHolder(context: Context?, val isTopLineShow: Boolean,
                           val isBottomLineShow: Boolean) : BaseRecycleViewHolder<FundCustomItemEntity>(context) {

    /**
     * These are looked up at construction, but bind finds the same ids again rather than using
     * these fields.
     */
    var leftIcon: IconView     = itemView.findViewById(R.id.item_left)
    var centerIcon: IconView   = itemView.findViewById(R.id.item_center)
    var rightIcon: IconView    = itemView.findViewById(R.id.item_right)


    init {
        itemView.apply {
            findViewById<View>(R.id.top_line)?.visibility = if (isTopLineShow) View.VISIBLE else View.GONE
            findViewById<View>(R.id.bottom_line)?.visibility = if (isBottomLineShow) View.VISIBLE else View.GONE

        }
    }

    override fun getLayoutId(): Int = R.layout.fund_recycler_custom_child_item

    override fun bind(entity: FundCustomItemEntity?) {
        entity?.let {
            if (TextUtils.isEmpty(entity.centerValue)) {
                itemView.findViewById<IconView>(R.id.item_center)?.visibility = View.GONE
            } else {
                itemView.findViewById<IconView>(R.id.item_center)?.visibility = View.VISIBLE

            }
            itemView.findViewById<IconView>(R.id.item_left)?.text = entity.leftValue ?: ""
            itemView.findViewById<IconView>(R.id.item_center)?.text = entity.centerValue
                    ?: ""
            bindRightValue(entity.rightValue)
            // Replaces any listener from an earlier bind, even when the entity's listener is null.
            itemView.setOnClickListener(entity.onClickListener)
        }
    }

    private fun bindRightValue(rightValue: CharSequence?) {
        val endFlag   = ResourceUtils.getString(R.string.icon_arrow_right)
        // When the value ends with the arrow resource, it splits into the text before it and the
        // arrow itself. For example, with a one-character flag X and rightValue "12.5%X",
        // leftValue is "12.5%" and rightArrow is "X". Otherwise both stay null.
        val leftValue = if (rightValue?.endsWith(endFlag) == true) rightValue.subSequence(0, rightValue.length - endFlag.length) else null
        val rightArrow = if (rightValue?.endsWith(endFlag) == true) rightValue.subSequence(rightValue.length - endFlag.length, rightValue.length) else null
        if (leftValue != null && rightArrow != null) {
            itemView.findViewById<IconView>(R.id.item_right)?.text = leftValue
            itemView.findViewById<IconView>(R.id.right_arrow)?.apply {
                text = rightArrow
                visibility = View.VISIBLE
            }
        } else {
            // With no trailing arrow, the arrow view is hidden so a recycled row does not keep an
            // old arrow, and the whole value, or empty, goes into the right column.
            itemView.findViewById<IconView>(R.id.right_arrow)?.visibility = View.GONE
            itemView.findViewById<IconView>(R.id.item_right)?.text = rightValue
                    ?: ""
        }
    }

}
