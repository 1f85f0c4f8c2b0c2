/*
 * Centered dialog that fills its message with the WeChat contact name read from GuideStore and,
 * when the copy button is tapped, copies that name and closes.
 */
package com.qualeno.order.dialog

import android.view.Gravity
import android.view.View
import com.obvilin.dialoglib.base.BaseDialogFragment
import com.qualeno.baseui.widget.CustomTextView
import com.qualeno.global.preferences.GuideStore
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.text.TextSpanUtils
import com.qualeno.order.R

class ContactUsDialog : BaseDialogFragment() {

    override fun bindViews(view: View?) {
        super.bindViews(view)
        // The name is read once at bind time, so the copy button copies exactly the name shown in
        // the text.
        val userName = GuideStore.getContactWeChat()
            // The format string's placeholder gets userName; if either view is missing from the
            // layout, the safe calls skip it.
            view?.findViewById<CustomTextView>(R.id.contactText)?.text = String.format(ResourceUtils.getResString(R.string.order_contact_us_des), userName)
            view?.findViewById<CustomTextView>(R.id.copyWeChat)?.setOnClickListener {
                TextSpanUtils.copyText(userName)
                dismiss()
            }
    }

    override fun getLayoutRes() = R.layout.order_dialog_contact_us

    override fun setupContent() {
    }

    override fun getStyleRes(): Int {
        return R.style.DefaultDialog
    }

    override fun getHeight(): Int {
        return super.getHeight()
    }

    override fun getGravity(): Int {
        return Gravity.CENTER
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
