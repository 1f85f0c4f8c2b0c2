/*
 * Shows three tappable level icons and passes each tap to an optional external clickListener, then
 * closes; its width is 90% of the screen.
 */
package com.qualeno.setting.Push

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.obvilin.dialoglib.base.BaseDialogFragment
import com.qualeno.global.preferences.UserSettings
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.setting.R

class PushToggleDialog : BaseDialogFragment(), View.OnClickListener {

    /**
     * Set by the caller; when null, a tap only dismisses.
     */
    var clickListener: View.OnClickListener? = null

    override fun getStyleRes(): Int = R.style.DefaultDialog

    override fun getLayoutRes(): Int = R.layout.set_dialog_push_toggle

    override fun setupContent() {
        // The first row's label is replaced only when silent push is enabled; otherwise the
        // layout's text stays.
        if (UserSettings.isSilentPushEnabled())
            requireView().findViewById<TextView>(R.id.level_1_tv).text = "开启静默推送"
        requireView().findViewById<ImageView>(R.id.level_1).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.level_2).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.level_3).setOnClickListener(this)
    }


    override fun onClick(v: View) {
        clickListener?.onClick(v)
        dismiss()
    }

    override fun getWidth(): Int {
        return (0.9 * DensityUtils.screenWidth()).toInt()
    }
}
