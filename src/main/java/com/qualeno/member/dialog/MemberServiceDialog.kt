/*
 * Shows a service-contact dialog and lets the user copy a contact ID and open the app registered
 * under a fixed package name. Its content comes from fragment arguments plus values read from
 * GuideStore. BaseDialogFragment supplies the layout, style and wrap-content size through the
 * getter overrides, and setupContent then fills the inflated view.
 */
package com.qualeno.member.dialog

import android.text.TextUtils
import android.view.ViewGroup
import android.widget.TextView
import com.obvilin.dialoglib.base.BaseDialogFragment
import com.qualeno.global.preferences.GuideStore
import com.qualeno.global.preferences.TitleBarColorHelper
import com.qualeno.helper.utils.text.TextSpanUtils
import com.qualeno.helper.utils.ToastUtils
import com.qualeno.imageloader.ImageLoader
import com.qualeno.imageloader.WscnImageView
import com.qualeno.member.R

class MemberServiceDialog : BaseDialogFragment() {
    /**
     * Reads requireView(), so it relies on the base class calling it only after the layout is
     * inflated.
     */
    override fun setupContent() {
        val arguments = this.arguments
        var type: String? = null
        // When the "type" key is absent the type defaults to "member", but with no arguments at
        // all it stays null, and in both cases the login branch is skipped.
        if (arguments != null) {
            type = arguments.getString("type", "member")
        }
        var serviceWechat = ""
        // The ID and colour start at default values, and only the "login" branch overrides them.
        var wechatColor = R.color.day_text_color_d9ad64

        if (TextUtils.equals("login", type)) {
            serviceWechat = GuideStore.getServiceWeChat()
            requireView().findViewById<TextView>(R.id.copyWeChat).setBackgroundResource(R.drawable.order_drawable_rectangle_1482f0)
            wechatColor = R.color.day_mode_text_color_1482f0
            requireView().findViewById<TextView>(R.id.serviceTitle).text = "登录遇到问题？"
            // The QR code, phone and time are each applied only when their stored value is
            // non-empty, so the layout's own defaults remain otherwise.
            val qr = GuideStore.getString("qrcode", "")
            if (!TextUtils.isEmpty(qr)) {
                ImageLoader.load(qr, requireView().findViewById<WscnImageView>(R.id.qrCodeImg), 0)
            }

            val phone = GuideStore.getString("phone", "")
            if (!TextUtils.isEmpty(phone)) {
                requireView().findViewById<TextView>(R.id.phoneTv).text = "" + phone
            }

            val time = GuideStore.getString("time", "")
            if (!TextUtils.isEmpty(time)) {
                requireView().findViewById<TextView>(R.id.timeTv).text = "" + time
            }
        }

        // Runs for every type, so non-login dialogs show the default ID in the default colour.
        TextSpanUtils.setTextSpan(
                "" + serviceWechat,
                requireView().findViewById<TextView>(R.id.serviceWechat),
                serviceWechat,
                TitleBarColorHelper.getColorById(this, wechatColor),
                20
        )

        // Captures the final ID in a val so the click lambda copies the value chosen above.
        val copySp = serviceWechat
        requireView().findViewById<TextView>(R.id.copyWeChat).setOnClickListener {
            TextSpanUtils.copyText(copySp)
            // The !! throws if the fragment is detached when the click arrives.
            val intent = context!!.packageManager.getLaunchIntentForPackage("com.tencent.mm")
            // A null launch intent means no app with that package name is installed, so the
            // activity start is skipped.
            if(intent == null){
                ToastUtils.showToast("")
            } else {
                startActivity(intent)
            }
        }
    }

    override fun getStyleRes(): Int = R.style.DefaultDialog

    override fun getLayoutRes(): Int = R.layout.member_dialog_member_service

    override fun getWidth(): Int = ViewGroup.LayoutParams.WRAP_CONTENT

    override fun getHeight(): Int = ViewGroup.LayoutParams.WRAP_CONTENT

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
