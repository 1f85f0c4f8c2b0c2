/*
 * Shows a product's real-goods details in a dialog that fills the screen and is anchored to the
 * bottom edge. The overrides give the base fragment its layout, size, style and gravity.
 * setupContent then treats the root view as an OrderRealGoodsView, wires its close control to
 * dismiss, and fills it from the "entity" argument.
 */
package com.qualeno.premium.sub.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import com.obvilin.dialoglib.base.BaseDialogFragment
import com.qualeno.global.model.purchased.ProductEntity
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.order.model.OrderProductEntity
import com.qualeno.order.widget.OrderRealGoodsView
import com.qualeno.premium.R

class RealGoodsDialog : BaseDialogFragment() {
    override fun getLayoutRes(): Int {
        return R.layout.order_view_real_goods
    }

    override fun getWidth(): Int {
        return DensityUtils.getScreenWidth()
    }

    override fun getHeight(): Int {
        return DensityUtils.getScreenHeight()
    }

    override fun getStyleRes(): Int {
        return R.style.DefaultDialog
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            setCanceledOnTouchOutside(true)
            // A tap outside dismisses the dialog, and the window plays the bottom-bar menu
            // animation.
            window?.attributes?.windowAnimations = R.style.anim_menu_bottombar
        }
    }

    override fun setupContent() {
        (view as? OrderRealGoodsView)?.setCloseListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
            }
        })
        // Nothing loads if the arguments or the "entity" entry are absent, or if the root view is
        // not an OrderRealGoodsView.
        arguments?.getParcelable<OrderProductEntity?>("entity")?.let {
            (view as? OrderRealGoodsView)?.loadData(it as ProductEntity)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
