/*
 * Shows a full-screen tips overlay at most once per logged-in user. The launcher skips it when the
 * space above is under 100dp. Otherwise it stores a per-user preference flag and then shows the
 * dialog. The dialog stretches topBlank to the height it was given and closes on a tap on the
 * background.
 */
package com.qualeno.member.dialog

import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentManager
import com.obvilin.dialoglib.base.BaseDialogFragment
import com.qualeno.account.main.Manager.AccountManager
import com.qualeno.helper.utils.PreferenceUtils
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.member.R
import kotlinx.android.synthetic.main.member_dialog_tips.*

class MemberTipsDialog : BaseDialogFragment() {

    companion object MemberTipsDialogLauncher {
        /**
         * Nothing is shown to logged-out users. For user id 42 the flag key is
         * "MemberTipsDialogShown42". The flag is written before show(), so the tips are never
         * offered again for that user even if showing fails.
         */
        fun showIfNeeded(manager: FragmentManager, topHeight: Float) {
            if (topHeight < DensityUtils.dp2px(100f)) {
                //topBlank too small.
                return
            }
            if (AccountManager.sharedInstance().isLoggedIn()) {
                "MemberTipsDialogShown${AccountManager.sharedInstance().getUserId()}".apply {
                    if (!PreferenceUtils.getBoolean(this)) {
                        PreferenceUtils.put(this, true)
                        MemberTipsDialog().apply {
                            this.topBlankHeight = topHeight
                        }.show(manager, "")
                    }
                }
            }
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.member_dialog_tips
    }

    // Must be set before the dialog is shown; setupContent reads it once, and at 0f topBlank
    // collapses to zero height.
    var topBlankHeight = 0f
    override fun setupContent() {
        applyTopBlankHeight()
    }

    private fun applyTopBlankHeight() {
        // Keep the area above the tips at the given height
        if (AccountManager.sharedInstance().isLoggedIn()) {
            (topBlank.layoutParams as RelativeLayout.LayoutParams).apply {
                // The float is truncated, so 180.9f px gives a 180 px blank.
                height = topBlankHeight.toInt()
                topBlank.layoutParams = this
            }
            // The tap-to-dismiss handler is only attached while logged in.
            bgMemberTips.setOnClickListener { dismiss() }
        }
    }

    override fun getStyleRes(): Int {
        return R.style.dialog_loading
    }


    override fun getWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getHeight(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

}
