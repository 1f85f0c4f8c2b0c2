/*
 * Binds a coupon promotion banner. The view is hidden when the entity is missing, already
 * dismissed or has no items. Otherwise it shows the largest coupon amount in a colored line, the
 * close icon hides it, and a tap opens a purchase URL for the VIP type. The dismissal is kept on
 * the entity itself, so binding the same entity again keeps the banner hidden.
 */
package com.qualeno.member.view

import android.view.View
import com.qualeno.baseui.customView.IconView
import com.qualeno.global.config.VipHelper
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.format.PriceFormatter
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.helper.utils.text.TextSpanUtils
import com.qualeno.member.R
import com.qualeno.order.model.coupon.CouponListEntity

object CouponBannerHelper {
    fun bindCoupon(listEntity: CouponListEntity?, vipTyp: String, view: View) {
        if (listEntity == null || listEntity.isShown || listEntity.items == null || listEntity.items.isEmpty()) {
            view.visibility = View.GONE
            return
        }

        val tvDes = view.findViewById<IconView>(R.id.ivCoupon)
        val ivClose = view.findViewById<IconView>(R.id.ivClose)

        view.visibility = View.VISIBLE
        var amount = 0.0

        // Keeps the largest amount and skips items without a coupon. Amounts 10, 30 and 20 give
        // 30. If no item has a coupon, the price reads 0.
        for (item in listEntity.items) {
            if (item.coupon != null && amount < item.coupon.amount) {
                amount = item.coupon.amount.toDouble()
            }
        }
        val price = ResourceUtils.getString(R.string.icon_cny) + PriceFormatter.format(amount)
        TextSpanUtils.applyIconText(
            "开通" + VipHelper.getVipName(vipTyp) + "立减" + price,
            tvDes,
            price,
            ResourceUtils.getColor(R.color.day_mode_renewal_f04149)
        )

        ivClose.setOnClickListener { _ ->
            view.visibility = View.GONE
            // Setting isShown makes the first check in bindCoupon hide the banner on any later
            // bind of this entity.
            listEntity.isShown = true
        }

        view.setOnClickListener { _ ->
            UrlRouter.open("https://finance.example/member/buy/$vipTyp", view.context)
        }
    }
}
