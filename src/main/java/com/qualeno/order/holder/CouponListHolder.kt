/*
 * Binds one coupon row: price with a smaller suffix, description, optional name, an
 * applicable-type line, expiry date, a status button and a membership badge. Validity picks the
 * badge variant and the button colours. The `selected` flag, set from outside before bind, swaps
 * the status text for a use or receive label. A null entity or null coupon leaves the recycled row
 * unchanged.
 */
package com.qualeno.order.holder

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.baseui.customView.IconView
import com.qualeno.baseui.widget.CustomTextView
import com.qualeno.helper.utils.format.PriceFormatter
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.date.TimeFormatter
import com.qualeno.helper.utils.text.TextSpanUtils
import com.qualeno.order.R
import com.qualeno.order.model.coupon.CouponInfoEntity

class CouponListHolder(context: Context) : BaseRecycleViewHolder<CouponInfoEntity>(context) {
    /**
     * Assigned in onContentViewCreated and null before that callback runs.
     */
    @JvmField
    var sureButton: View? = null
    /**
     * Read only in bind, so it must be set before binding to take effect.
     */
    @JvmField
    var selected = false

    override fun getLayoutId(): Int {
        return R.layout.order_recycler_item_coupon_2
    }

    override fun onContentViewCreated(contentView: View?) {
        super.onContentViewCreated(contentView)
        sureButton = contentView?.findViewById<CustomTextView>(R.id.couponSure)
    }

    override fun bind(entity: CouponInfoEntity?) {
        entity?.let {
            // bind data
            entity.coupon?.apply {
                // Article-unlock coupons always show "1篇". For other coupons the formatted amount
                // is followed by the currency string.
                val suffix = if (isUnlockArticle()) "篇" else ResourceUtils.getString(R.string.order_cny_text)
                val suffixValue = if (isUnlockArticle()) "1" else PriceFormatter.formatAmount(amount)
                val priceText = suffixValue + suffix
                // Only the suffix is sized to 12, so the number stays visually dominant.
                TextSpanUtils.setSuffixTextSize(priceText, itemView.findViewById<IconView>(R.id.couponPrice), suffix, 12)
                itemView.findViewById<CustomTextView>(R.id.couponDes).text = typeString

                //显示优惠券名称
                if (TextUtils.isEmpty(name)) {
                    itemView.findViewById<CustomTextView>(R.id.couponName).visibility = View.GONE
                } else {
                    itemView.findViewById<CustomTextView>(R.id.couponName).text = name
                    itemView.findViewById<CustomTextView>(R.id.couponName).visibility = View.VISIBLE
                }

                //显示阅读卡的免费篇文章
                if (isUnlockArticle() && !TextUtils.isEmpty(product_name)) {
                    itemView.findViewById<CustomTextView>(R.id.couponPeriod).text = "适用类型：${product_name}"
                    itemView.findViewById<CustomTextView>(R.id.couponPeriod).visibility = View.VISIBLE
                } else {
                    if (spec_names.isNullOrEmpty() || TextUtils.isEmpty(spec_names?.get(0))) {
                        itemView.findViewById<CustomTextView>(R.id.couponPeriod).visibility = View.GONE
                    } else {
                        itemView.findViewById<CustomTextView>(R.id.couponPeriod).text = "适用类型：${spec_names?.get(0)}"
                        itemView.findViewById<CustomTextView>(R.id.couponPeriod).visibility = View.VISIBLE
                    }
                }
                //增值服务优惠券 不分类型
                if (TextUtils.equals("global", coupon_type)) {
                    itemView.findViewById<CustomTextView>(R.id.couponPeriod).visibility = View.GONE
                }

                itemView.findViewById<CustomTextView>(R.id.couponDate).text = "有效期至：${TimeFormatter.format(end_time, "yyyy.MM.dd")}"
                itemView.findViewById<CustomTextView>(R.id.couponSure).text = this.statusString

                // Each `when` takes the first matching membership check, so if several are true
                // the order decides. 0 means no member badge.
                val memberIconId: Int = if (this.valid()) {
                    when {
                        this.isAllMemberType() -> R.drawable.coupon_member_valid
                        this.isMemberGold() -> R.drawable.coupon_gold_valid
                        this.isMemberPlatinum() -> R.drawable.coupon_platium_valid
                        this.isMemberBlack() -> R.drawable.coupon_black_valid
                        else -> 0
                    }
                } else {
                    when {
                        this.isAllMemberType() -> R.drawable.coupon_member_invalid
                        this.isMemberGold() -> R.drawable.coupon_gold_invalid
                        this.isMemberPlatinum() -> R.drawable.coupon_platium_invalid
                        this.isMemberBlack() -> R.drawable.coupon_black_invalid
                        else -> 0
                    }
                }

                if (this.valid()) {
                    itemView.findViewById<CustomTextView>(R.id.couponSure).setBackgroundResource(R.drawable.order_bg_coupon_valid)
                    itemView.findViewById<CustomTextView>(R.id.couponSure).setTextColor(ContextCompat.getColor(context, R.color.day_mode_text_color_1482f0))
                } else {
                    itemView.findViewById<CustomTextView>(R.id.couponSure).setBackgroundResource(R.drawable.order_bg_coupon_invalid)
                    itemView.findViewById<CustomTextView>(R.id.couponSure).setTextColor(ContextCompat.getColor(context, R.color.day_mode_text_color_a6a6a6))
                }

                // Text colour depends only on the badge, not on validity: blue when there is no
                // badge, dark grey when there is one.
                var textColor: Int
                if (memberIconId == 0) {
                    textColor = R.color.day_mode_text_color_1482f0

                } else {
                    textColor = R.color.color_333333
                }
                textColor = ContextCompat.getColor(context, textColor)

                itemView.findViewById<IconView>(R.id.couponPrice).setTextColor(textColor)
                itemView.findViewById<CustomTextView>(R.id.couponDes).setTextColor(textColor)

                // Must come after the statusString assignment above, which it overrides. Example:
                // selected and valid but not usable shows the receive label.
                if (selected && this.valid()) {
                    itemView.findViewById<CustomTextView>(R.id.couponSure).text =
                            if (this.isUsable()) ResourceUtils.getString(R.string.order_use_text) else ResourceUtils.getString(R.string.order_receive_text)
                }
                // Clearing the image to a transparent drawable keeps a recycled row from holding
                // an old badge when it is hidden.
                itemView.findViewById<ImageView>(R.id.iconMember).setImageResource(if (memberIconId == 0) R.drawable.transparent else memberIconId)
                itemView.findViewById<ImageView>(R.id.iconMember).visibility = if (memberIconId == 0) View.GONE else View.VISIBLE

            }
        }
    }
}
