/*
 * awaitReady asks the coupon list API for usable coupons sorted by end time, keeps those ending
 * within three days, puts them in the arguments and shows this dialog, suspending until it is
 * dismissed. onStart then loads those arguments into the shared adapter and launches a coroutine
 * that resizes the dialog by the list's reported extra height. setupContent wires up the list, the
 * two buttons and the per-coupon routing, and show records the display time in preferences.
 */
package com.qualeno.order.dialog

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentManager
import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.baseui.adapter.RVLinearLayoutManager
import com.qualeno.baseui.manager.ActivityStack
import com.qualeno.global.dialog2.BaseDialogFragment
import com.qualeno.helper.utils.PreferenceUtils
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.order.R
import com.qualeno.order.adapter.CouponListAdapter
import com.qualeno.order.api.CouponListRequest
import com.qualeno.order.coupon.CouponDialogHelper
import com.qualeno.order.model.coupon.CouponInfoEntity
import com.qualeno.rpc.coroutine.RpcCall
import kotlinx.android.synthetic.main.order_dialog_coupon_tips.*
import kotlin.coroutines.suspendCoroutine

class CouponTipsDialog : BaseDialogFragment() {


    override fun onStart() {
        // The adapter is filled before super.onStart; "list_text" replaces the heading only when
        // it is present and non-empty.
        if (arguments != null) {
            val items = arguments?.getParcelableArrayList<CouponInfoEntity>("items")
            adapter.setData(items)
            val text = arguments?.getString("list_text")
            if (!TextUtils.isEmpty(text)) {
                listText.text = text
            }
        }
        super.onStart()
        // Resizes the dialog once the coupon list reports its extra height.
        RpcCall.launch {
            // Without a couponList view, or if getDeffer yields null, the coroutine ends without
            // resizing.
            val defer: Int = couponList?.getDeffer() ?: return@launch
            if (view!!.height - couponList.height > 0) {
                view?.let {
                    val layoutParams = it.layoutParams
                    // New height is the root height minus the list height plus defer, e.g. 1200 -
                    // 800 + 500 = 900px.
                    layoutParams.height = view!!.height - couponList.height + defer
                    it.layoutParams = layoutParams
                }
                try {
                    dialog!!.window.setLayout(getWidth(), view!!.height - couponList.height + defer)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun setupContent() {
        couponList.layoutManager = RVLinearLayoutManager(context)
        couponList.adapter = adapter
        sureTv.setOnClickListener {
            UrlRouter.open("example://app.example/mycoupon", context)
            dismiss()
        }
        cancelTv.setOnClickListener { dismiss() }
        adapter.setClickListener(object : HeaderFooterAdapter.OnViewClickListener<Any?> {
            override fun onViewClick(view: View?, entity: Any?, pos: Int) {
                handleClick(view, entity as CouponInfoEntity?, pos)
            }

            // A "single" coupon opens its own uri, a "global" one opens the premium route, and any
            // other type only dismisses; dismiss runs on every click, even for a null entity.
            fun handleClick(view: View?, entity: CouponInfoEntity?, pos: Int) {
                if (entity != null) {
                    val couponType = entity.coupon.coupon_type
                    if (TextUtils.equals(couponType, "single")) {
                        if (entity.coupon != null) {
                            UrlRouter.open(entity.coupon.uri, activity)
                        }
                    } else if (TextUtils.equals(couponType, "global")) {
                        UrlRouter.open("example://app.example/premium", activity)
                    }
                }
                dismiss()
            }
        })
        top_bg?.let {
            val layoutParams = it.layoutParams
            // The top background is one third of the dialog width, e.g. 930 / 3 = 310px.
            layoutParams.height = getWidth() / 3
            it.layoutParams = layoutParams
        }
        val param: RelativeLayout.LayoutParams? = img_bg?.layoutParams as? RelativeLayout.LayoutParams
        param?.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        img_bg?.layoutParams = param
    }

    override fun getLayoutRes() = R.layout.order_dialog_coupon_tips

    override fun getStyleRes(): Int {
        return R.style.DefaultDialog
    }

    override fun getWidth(): Int {
        // Leaves a 50dp margin across the screen width.
        return DensityUtils.getScreenWidth() - DensityUtils.dp2px(50f)
    }

    /**
     * Created with an empty Bundle and shared by setupContent, which attaches it, and onStart,
     * which fills it.
     */
    var adapter = CouponListAdapter(Bundle())

    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
        // The current time in milliseconds is stored under SHOW_TIME_KEY on every call to show.
        PreferenceUtils.putLong(SHOW_TIME_KEY, System.currentTimeMillis())
    }

    // Shows the usable coupons that expire within three days and suspends until the dialog is dismissed.
    override suspend fun awaitReady() {
        // The helper's check stops the request from being made at all.
        if (!CouponDialogHelper.shouldShowCouponDialog()) return
        try {
            val couponParams = Bundle()
            couponParams.putString("sort_type", "end_time")
            couponParams.putString("status", "can_use")

            val call = CouponListRequest(null, couponParams)

            val couponListEntity = RpcCall.execute(call).body()
            // end_time is compared in seconds, so the current time is converted from milliseconds.
            val currSecond = System.currentTimeMillis() / 1000
            if (couponListEntity != null && couponListEntity.items != null && couponListEntity.items.size > 0) {
                val items = ArrayList<CouponInfoEntity>()
                val iterator = couponListEntity.items.iterator()
                while (iterator.hasNext()) {
                    val entity = iterator.next()
                    // Keeps only coupons not yet expired and ending within 259200 seconds (three
                    // days), e.g. with now = 1,000,000 an end of 1,100,000 is kept and 1,300,000
                    // is dropped.
                    if (entity.coupon.end_time > currSecond && entity.coupon.end_time - currSecond < 259200) {
                        items.add(entity)
                    }
                }
                // Shown only when this instance is neither already dismissed nor currently added.
                if (items.isNotEmpty() && !isDismissed && !isAdded) {
                    // Suspends until DismissResumeListener resumes on dismiss; the Boolean result
                    // is discarded.
                    suspendCoroutine<Boolean> { continuation ->
                        val args = Bundle()
                        args.putParcelableArrayList("items", items)
                        // Arguments are set before show so that onStart finds the items.
                        arguments = args
                        setOnDismissListener(DismissResumeListener(continuation))
                        show(ActivityStack.getInstance().currentActivity.supportFragmentManager, "couponTipsList")
                    }
                }
            }
        } catch (e: Exception) {
            // Failures in the request or in show are printed and swallowed, so awaitReady returns
            // normally.
            e.printStackTrace()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        const val SHOW_TIME_KEY = "coupon_dialog_show_time"
    }
}
