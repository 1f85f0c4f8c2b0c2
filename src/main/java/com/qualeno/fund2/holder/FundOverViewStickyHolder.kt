/*
 * Builds the fixed header row of the fund size change table: labels, colours, alignment and
 * padding are all set once in init, and bind does nothing. measureItemView must run before the
 * three width getters, because a view's measuredWidth is 0 until it has been measured; after that,
 * each getter reports its column's width including the 30dp left padding.
 */
package com.qualeno.fund2.holder

import android.content.Context
import android.os.Parcelable
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.fund2.R
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.screen.DensityUtils

//基金概况-规模变动标题行
class FundOverViewStickyHolder(context: Context?) : BaseRecycleViewHolder<Parcelable>(context) {
    init {
        itemView?.setTag(R.id.is_sticky, false)
        itemView?.findViewById<TextView>(R.id.date_tv)?.let {
            it.gravity = Gravity.LEFT
        }
        // The date label is left-aligned and the three numeric labels right-aligned, using the
        // same date_tv, apply_tv, redeem_tv and end_tv ids as the data rows in
        // FundOverViewChangeHolder.
        itemView?.findViewById<TextView>(R.id.apply_tv)?.let {
            it.gravity = Gravity.RIGHT
        }
        itemView?.findViewById<TextView>(R.id.redeem_tv)?.let {
            it.gravity = Gravity.RIGHT
        }
        itemView?.findViewById<TextView>(R.id.end_tv)?.let {
            it.gravity = Gravity.RIGHT
        }

        itemView?.findViewById<TextView>(R.id.date_tv)?.setTextColor(ResourceUtils.getColor(R.color.day_mode_text_color_999999))
        itemView?.findViewById<TextView>(R.id.apply_tv)?.setTextColor(ResourceUtils.getColor(R.color.day_mode_text_color_999999))
        itemView?.findViewById<TextView>(R.id.redeem_tv)?.setTextColor(ResourceUtils.getColor(R.color.day_mode_text_color_999999))
        itemView?.findViewById<TextView>(R.id.end_tv)?.setTextColor(ResourceUtils.getColor(R.color.day_mode_text_color_999999))

        val padding = DensityUtils.dp2px(30f)
        // The !! calls make these three views required: if apply_tv, redeem_tv or end_tv is
        // missing from the layout, construction throws NullPointerException.
        itemView?.findViewById<TextView>(R.id.apply_tv)!!.setPadding(padding, 0, 0, 0)
        itemView?.findViewById<TextView>(R.id.redeem_tv)!!.setPadding(padding, 0, 0, 0)
        itemView?.findViewById<TextView>(R.id.end_tv)!!.setPadding(padding, 0, 0, 0)


        itemView?.findViewById<TextView>(R.id.date_tv)?.text = ResourceUtils.getString(R.string.fund_overview_change_date)
        itemView?.findViewById<TextView>(R.id.apply_tv)?.text = ResourceUtils.getString(R.string.fund_overview_change_applying)
        itemView?.findViewById<TextView>(R.id.redeem_tv)?.text = ResourceUtils.getString(R.string.fund_overview_change_redeem)
        itemView?.findViewById<TextView>(R.id.end_tv)?.text = ResourceUtils.getString(R.string.fund_overview_change_end)

        itemView?.setBackgroundColor(ResourceUtils.getColor(R.color.day_mode_background_color_f8f8f8))
    }

    override fun getLayoutId(): Int = R.layout.fund_recycler_item_overview_sticky
    override fun bind(data: Parcelable?) {

    }

    fun measureItemView() {
        // Both width and height are measured exactly at the screen width, so the column widths
        // reflect a full-screen-wide row wherever the view is attached.
        val widthSpec = View.MeasureSpec.makeMeasureSpec(DensityUtils.getScreenWidth(), View.MeasureSpec.EXACTLY)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(DensityUtils.getScreenWidth(), View.MeasureSpec.EXACTLY)
        itemView.measure(widthSpec, heightSpec)
    }

    fun getApplyWidth(): Int {
        // Returns 0 when the view is missing or not yet measured; FundOverViewChangeHolder treats
        // a width of 0 as keeping the layout width.
        return itemView?.findViewById<TextView>(R.id.apply_tv)?.let {
            it.measuredWidth
        } ?: 0
    }

    fun getRedeemWidth(): Int {
        return itemView?.findViewById<TextView>(R.id.redeem_tv)?.let {
            it.measuredWidth
        } ?: 0
    }

    fun getEndWidth(): Int {
        return itemView?.findViewById<TextView>(R.id.end_tv)?.let {
            it.measuredWidth
        } ?: 0
    }
}
