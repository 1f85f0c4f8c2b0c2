/*
 * Fills one recycler row from a coupon entity: a price with a unit suffix, type text, an optional
 * name, a period line, a date range, a status button, a background and a check box. The owner sets
 * the public flags selectMode and received before binding, and they change which views show. The
 * received flag gives the same greyed look as status "2". The check box shows only for a usable
 * coupon in that branch while selectMode is on, and the status button hides then.
 */
package com.qualeno.order.holder

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import butterknife.ButterKnife

import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.baseui.customView.IconView
import com.qualeno.baseui.widget.CustomTextView
import com.qualeno.helper.utils.format.PriceFormatter
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.date.TimeFormatter
import com.qualeno.helper.utils.text.TextSpanUtils
import com.qualeno.order.R
import com.qualeno.order.model.coupon.CouponInfoEntity

class ReceiveCouponHolder(context: Context) :
    BaseRecycleViewHolder<CouponInfoEntity>(context) {

    /**
     * When true, usable coupons in the received branch show the check box instead of the status
     * button.
     */
    @JvmField
    var selectMode: Boolean = false
    /**
     * Forces the greyed received look unless status is "1", which is checked first.
     */
    @JvmField
    var received: Boolean = false

    init {
        ButterKnife.bind(this, itemView)
    }

    override fun getLayoutId(): Int =
        R.layout.order_recycler_item_coupon

    override fun bind(entity: CouponInfoEntity?) {
        // A null entity or coupon updates no views, so a reused row keeps the data it was last
        // bound with.
        entity?.coupon?.let { coupon ->
            val unit = if (coupon.isUnlockArticle) "篇" else ResourceUtils.getString(R.string.order_cny_text)
            // Unlock-article coupons always show "1" with a fixed unit string, whatever their
            // amount; others show the formatted amount with the currency text.
            val price = if (coupon.isUnlockArticle) "1" else PriceFormatter.formatPrice(coupon.amount)
            // Unit suffix is shown at a smaller text size
            TextSpanUtils.setSpanText("$price$unit", itemView.findViewById<IconView>(R.id.couponPrice), unit, 12)

            itemView.findViewById<CustomTextView>(R.id.couponDes).text = coupon.typeString


            // TextUtils.isEmpty treats null as empty, so a missing name hides the view.
            if (TextUtils.isEmpty(coupon.name)) {
                itemView.findViewById<CustomTextView>(R.id.couponName).visibility = View.GONE
            } else {
                itemView.findViewById<CustomTextView>(R.id.couponName).text = coupon.name
                itemView.findViewById<CustomTextView>(R.id.couponName).visibility = View.VISIBLE
            }

            // Visibility is set in every branch because rows are reused and may carry a GONE or
            // VISIBLE state from an earlier item.
            if (coupon.isUnlockArticle) {
                itemView.findViewById<CustomTextView>(R.id.couponPeriod).text = "适用类型：${coupon.product_name}"
                itemView.findViewById<CustomTextView>(R.id.couponPeriod).visibility = View.VISIBLE
            } else {
                // Uses only the first spec name, and hides the line when the list is null, empty
                // or starts with an empty string.
                if ((coupon.spec_names?.isNotEmpty() == true) && !TextUtils.isEmpty(coupon.spec_names[0])) {
                    itemView.findViewById<CustomTextView>(R.id.couponPeriod).text = coupon.spec_names[0]
                    itemView.findViewById<CustomTextView>(R.id.couponPeriod).visibility = View.VISIBLE
                } else {
                    itemView.findViewById<CustomTextView>(R.id.couponPeriod).visibility = View.GONE
                }

            }


            // Both ends use the yyyy-MM-dd pattern, followed by the validity suffix from
            // resources.
            itemView.findViewById<CustomTextView>(R.id.couponDate).text = "${TimeFormatter.format(coupon.start_time,
                "yyyy-MM-dd")} - ${TimeFormatter.format(coupon.end_time,
                "yyyy-MM-dd")}" + ResourceUtils.getString(R.string.order_valid_text)
            // Default text and blue colour, which the two non-"1" branches below override.
            itemView.findViewById<CustomTextView>(R.id.couponSure).text = coupon.statusString
            itemView.findViewById<CustomTextView>(R.id.couponSure).setTextColor(ContextCompat.getColor(context, R.color.day_mode_text_color_1482f0))

            // Whether the coupon can be picked with the check box
            var valid: Boolean = false

            // Branch order matters: a status "1" coupon ignores the received flag, and valid stays
            // false except in the received branch.
            when {
                TextUtils.equals(coupon.status, "1") -> {
                    itemView.findViewById<LinearLayout>(R.id.couponItem).setBackgroundResource(R.drawable.order_coupon_valid_png)
                    itemView.findViewById<CustomTextView>(R.id.couponSure).setBackgroundResource(R.drawable.order_bg_coupon_valid)
                }
                TextUtils.equals(coupon.status, "2") || received -> {
                    itemView.findViewById<CustomTextView>(R.id.couponSure).text = ResourceUtils.getString(R.string.order_received_text)
                    itemView.findViewById<CustomTextView>(R.id.couponSure).setBackgroundResource(R.drawable.order_bg_coupon_invalid)
                    itemView.findViewById<LinearLayout>(R.id.couponItem).setBackgroundResource(R.drawable.order_coupon_valid_png)
                    itemView.findViewById<CustomTextView>(R.id.couponSure).setTextColor(ContextCompat.getColor(context, R.color.day_mode_text_color_a6a6a6))
                    valid = coupon.isUsable
                }
                else -> {
                    itemView.findViewById<LinearLayout>(R.id.couponItem).setBackgroundResource(R.drawable.order_coupon_invalid_png)
                    itemView.findViewById<CustomTextView>(R.id.couponSure).setBackgroundResource(R.drawable.order_bg_coupon_invalid)
                    itemView.findViewById<CustomTextView>(R.id.couponSure).setTextColor(ContextCompat.getColor(context, R.color.day_mode_text_color_a6a6a6))
                }
            }

            // With selectMode true, the received branch and isUsable true, the check box shows and
            // the button hides; any false input reverses both.
            itemView.findViewById<ImageView>(R.id.couponCheckBox).visibility = if (valid && selectMode) View.VISIBLE else View.GONE
            itemView.findViewById<CustomTextView>(R.id.couponSure).visibility = if (valid && selectMode) View.GONE else View.VISIBLE

            val checkBox: ImageView = itemView.findViewById(R.id.couponCheckBox)

            // The image follows entity.select even when the check box is hidden.
            checkBox.setImageResource(if (entity.select) R.drawable.global_drawable_confirm else R.drawable.global_drawable_not_confirm)
        }
    }

}
