/*
 * Shows a confirmation dialog whose message embeds the share count passed in the arguments. The
 * confirm button runs the caller's listener and then closes the dialog, while the cancel button
 * only closes it.
 */
package com.qualeno.newsdetail.Sub.dialog

import android.view.View
import android.widget.TextView
import com.obvilin.dialoglib.base.BaseDialogFragment
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.newsdetail.R

class InviteReadingDialog : BaseDialogFragment() {

    /**
     * Set by the caller before the user taps confirm. When it is null, confirm only dismisses the
     * dialog.
     */
    var sureListener: View.OnClickListener? = null

    override fun getLayoutRes(): Int = R.layout.newsdetail_dialog_invite_reading

    override fun setupContent() {

        // Arguments must be set before the dialog is shown, because the !! throws when they are
        // absent.
        val availableShareCount = arguments!!.getString("available_share_count")

        val contentTv = requireView().findViewById<TextView>(R.id.contentTv)
        contentTv.text = String.format(ResourceUtils.getResString(R.string.news_detail_invite_reading), availableShareCount)
        val cancelTv = requireView().findViewById<TextView>(R.id.cancelTv)
        cancelTv.setOnClickListener { dismiss() }
        val sureTv = requireView().findViewById<TextView>(R.id.sureTv)
        sureTv.setOnClickListener { v ->
            sureListener?.onClick(v)
            dismiss()
        }
    }

    override fun getWidth(): Int {
        // The width is ninety percent of the screen width, truncated to whole pixels. For example,
        // a 1080 px screen gives 972.
        return (DensityUtils.getScreenWidth() * 0.9).toInt()
    }

}
