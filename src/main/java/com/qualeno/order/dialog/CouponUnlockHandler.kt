/*
 * Asks the server which of the user's coupons can unlock a resource and, only if there are any,
 * shows a fresh instance of this class as a coupon-picking dialog. The router's run call builds
 * one Bundle from the route parameters. That same Bundle becomes the new dialog's arguments, with
 * the returned coupon ids added. When the dialog's content is set up, it adds the list path and
 * selection mode to those arguments before the superclass setup runs. Pressing the button sends
 * the selected coupon with the stored resource fields to the unlock endpoint.
 */
package com.qualeno.order.dialog

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.pelviza.router.RouterCallback
import com.pelviza.router.RouterContext
import com.obvilin.observer.LiveDataBus
import com.qualeno.baseui.customView.IconView
import com.qualeno.global.api.PathRequest
import com.qualeno.helper.utils.event.EventKeys
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.ToastUtils
import com.qualeno.order.R
import com.qualeno.rpc.RequestCallback
import org.json.JSONObject

class CouponUnlockHandler : ReceiveCouponFragment(), RouterCallback {
    override fun run(context: RouterContext) {

        val bundle = Bundle()
        // The `!!` throws if the route carries no params map; a missing key simply stores a null
        // string.
        bundle.putString("unlock_type", context.params!!["unlock_type"])
        bundle.putString("resource_type", context.params!!["resource_type"])
        bundle.putString("resource_id", context.params!!["resource_id"])


        val request = PathRequest("store/coupon/available/unlock/coupon", bundle, object : RequestCallback<String> {
            override fun onSuccess(jsonString: String?, fromCache: Boolean) {
                val obj = JSONObject(jsonString)
                val array = obj.optJSONArray("coupon_ids")
                //没有可用优惠券，不提示解锁
                if (array == null || array.length() < 1) {
                    return
                }
                val couponIds = StringBuilder()
                for (i in 0 until array.length()) {
                    // Every id gets a trailing comma, so ids 12 and 34 become "12,34,".
                    couponIds.append(array.get(i).toString() + ",")
                }
                bundle.putString("user_coupon_ids", couponIds.toString())
                // The dialog is a new instance that receives the same Bundle, so it also carries
                // the unlock and resource fields read back by unlockSelectedCoupon.
                val unlockCouponDialog = CouponUnlockHandler()
                unlockCouponDialog.arguments = bundle
                // Throws ClassCastException if the router context is not a FragmentActivity.
                val activity = context.context as FragmentActivity
                unlockCouponDialog.show(activity.supportFragmentManager, "")
            }

            override fun onFailure(code: Int, message: String?) {

            }
        })
        request.setCacheEnabled(false)
        request.start()
    }

    override fun setupContent() {
        // These keys are written before the superclass setup runs, so they are already in the
        // arguments when it reads them.
        arguments!!.apply {
            putString("path", "store/coupon/coupons")
            putBoolean("mode_select", true)
        }
        super.setupContent()
        val button = requireView().findViewById<IconView>(R.id.dialogClose)
        titleTv.text = "文章解锁券"
        button.text = ResourceUtils.getString(R.string.wall_global_sure_text)
        button.text = "解锁"

        button.setOnClickListener {
            unlockSelectedCoupon()
        }
        // Tapping a list item does nothing here; the selection is read from the list only when the
        // button is pressed.
        couponListFragment.setItemClickListener(NoopClickListener.instance)
    }

    private fun unlockSelectedCoupon() {
        // With nothing selected, no request is sent and the dialog stays open.
        val coupon = couponListFragment.getSelectedCoupon()
        coupon?.let {
            val bundle = Bundle()
            bundle.putString("coupon_id", it.id)
            bundle.putString("resource_id", arguments!!.getString("resource_id"))
            bundle.putString("resource_type", arguments!!.getString("resource_type"))
            bundle.putString("unlock_type", arguments!!.getString("unlock_type"))
            PathRequest("store/coupon/product/unlock", bundle, object : RequestCallback<String> {
                override fun onSuccess(result: String?, fromCache: Boolean) {
                    // The purchase event is posted before the toast and dismissal; on failure the
                    // dialog stays open and the server message is shown.
                    LiveDataBus.getInstance().postUpdate(EventKeys.PURCHASE_SUCCESS)
                    ToastUtils.show("文章解锁成功")
                    dismiss()
                }

                override fun onFailure(code: Int, message: String?) {
                    ToastUtils.show(message)
                }
            }).start()
        }
    }

    /**
     * One shared stateless instance is enough, since onClick does nothing.
     */
    class NoopClickListener : View.OnClickListener {
        companion object {
            val instance = NoopClickListener()
        }

        override fun onClick(v: View?) {
        }
    }
}
