/*
 * Shows the distribution row of order confirmation. A positive amount is displayed formatted, and
 * a zero, negative or missing amount shows an invalid message. Tapping the row opens the coupon
 * input dialog.
 */
package com.qualeno.order.holder

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.baseui.widget.CustomTextView
import com.qualeno.helper.utils.format.PriceFormatter
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.order.R
import com.qualeno.order.dialog.CouponInputDialog
import com.qualeno.order.model.price.ConfirmDistributionEntity

class DistributionViewHolder(ctx: Context) : BaseRecycleViewHolder<ConfirmDistributionEntity>(ctx) {

    /**
     * The listener is attached once at construction, not on every bind. The cast requires the
     * holder's context to be a FragmentActivity, otherwise the click throws ClassCastException.
     */
    init {
        itemView.setOnClickListener {
            val couponDialog = CouponInputDialog()
            val activity = (context as FragmentActivity)
            couponDialog.show(activity.supportFragmentManager, "CouponInputDialog")
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.order_view_confirm_distribution
    }

    override fun bind(entity: ConfirmDistributionEntity?) {
        // A null entity or a null infoEntity both fall back to 0, which selects the invalid
        // message.
        val amount = if (entity == null || entity.infoEntity == null) 0 else entity.infoEntity.amount
        if (amount <= 0) {
            itemView.findViewById<CustomTextView>(R.id.orderPriceTv).text = ResourceUtils.getString(R.string.order_distribution_invalid)
        } else {
            // Reached only when amount > 0, which requires both entity and infoEntity to be
            // non-null.
            itemView.findViewById<CustomTextView>(R.id.orderPriceTv).text = ResourceUtils.getFormatString(R.string.order_distribution_valid, PriceFormatter.formatPrice(entity!!.infoEntity.amount.toString()))
        }
    }

}
