/*
 * Shows a dialog that a tap outside does not cancel. It offers to close, or to open
 * EditNickNameActivity pre-filled with the nickname AccountManager currently holds. The dialog's
 * width is a fixed share of the screen width.
 */
package com.qualeno.account.main.dialog

import android.app.Dialog
import android.os.Bundle
import com.obvilin.dialoglib.base.BaseDialogFragment
import com.qualeno.account.R
import com.qualeno.account.main.Manager.AccountManager
import com.qualeno.account.main.edit.EditNickNameActivity
import com.qualeno.baseui.widget.CustomTextView
import com.qualeno.helper.utils.ActivityNavigator
import com.qualeno.helper.utils.screen.DensityUtils
class UserNameIllegalDialog : BaseDialogFragment() {
    override fun getLayoutRes() = R.layout.acc_dialog_user_name_illegal

    /**
     * 83% of the screen width, truncated: for example, 1080 px gives 896.4, which becomes 896.
     */
    override fun getWidth() = (DensityUtils.getScreenWidth() * 0.83f).toInt()

    override fun getStyleRes() = R.style.DefaultDialog

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val onCreateDialog = super.onCreateDialog(savedInstanceState)
        onCreateDialog.setCanceledOnTouchOutside(false)
        return onCreateDialog
    }

    override fun setupContent() {
        // Lookups go through view?., so if the view is not yet created no listeners are attached.
        view?.findViewById<CustomTextView>(R.id.close)?.setOnClickListener {
            dismiss()
        }
        view?.findViewById<CustomTextView>(R.id.modify)?.setOnClickListener {
            val bundle = Bundle()
            val accountManager = AccountManager.sharedInstance()
            bundle.putString("nickName", accountManager.getNickName())
            ActivityNavigator.startActivity(activity, EditNickNameActivity::class.java, bundle)
            // Dismissal comes after the activity start, so the dialog closes only once navigation
            // has been requested.
            dismiss()
        }
    }
}
