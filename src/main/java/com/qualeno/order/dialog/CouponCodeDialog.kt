/*
 * Dialog that shows a generated coupon code from a Parcelable "entity" argument in a
 * NewGenCouponCodeView and closes when that view reports a copy or save click.
 */
package com.qualeno.order.dialog

import android.view.View
import android.view.ViewGroup
import com.obvilin.dialoglib.base.BaseDialogFragment
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.order.R
import com.qualeno.order.model.GenCouponCodeEntity
import com.qualeno.order.widget.NewGenCouponCodeView

class CouponCodeDialog : BaseDialogFragment() {

    /**
     * Read on first access; it is null when there are no arguments or no "entity" key.
     */
    val entity by lazy {
        arguments?.getParcelable<GenCouponCodeEntity>("entity")
    }

    override fun setupContent() {
        val codeView = view?.findViewById<NewGenCouponCodeView>(R.id.codeView)
        codeView?.bindData(entity)
        codeView?.copySaveListener = View.OnClickListener {
            // Dismissing only while the fragment is added avoids acting on a dialog that is
            // already detached.
            if(isAdded) {
                dismiss()
            }
        }
    }

    override fun getLayoutRes() = R.layout.order_dialog_gen_coupon_code

    override fun getStyleRes(): Int {
        return R.style.DefaultDialog
    }

    override fun getHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun getWidth(): Int {
        // Leaves a 70dp margin, e.g. on a 1080px screen at density 3: 1080 - 210 = 870px.
        return DensityUtils.getScreenWidth() - DensityUtils.dp2px(70f)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
