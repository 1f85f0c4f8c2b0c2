/*
 * Shows the account held in the bind_account argument, together with its error message as the hint
 * text. The user can log in to that account or quit, and both choices dismiss the dialog.
 */
package com.qualeno.account.main.dialog

import android.widget.ImageView
import com.obvilin.dialoglib.base.BaseDialogFragment
import com.qualeno.account.R
import com.qualeno.account.main.Manager.AccountManager
import com.qualeno.account.main.entity.BindAccountEntity
import com.qualeno.helper.utils.image.ImageUrlUtils
import com.qualeno.imageloader.ImageLoader
import kotlinx.android.synthetic.main.acc_dialog_bind_account.*

class BindAccountDialog : BaseDialogFragment() {
    override fun getLayoutRes() = R.layout.acc_dialog_bind_account
    override fun setupContent() {
        // The dialog must be created with a bind_account parcelable, otherwise the !! assertions
        // throw.
        val bindAccount = arguments!!.getParcelable<BindAccountEntity>("bind_account")!!
        val account = bindAccount.account
        val avatar = account.avatar
        ImageLoader.displayImage(ImageUrlUtils.resizeUrl(avatar, avatarImage as ImageView), avatarImage, 0, 0)
        displayNameTv.text = account.display_name
        bindTips.text = bindAccount.err_message
        accountLogin.setOnClickListener {
            // The login call gets an empty string as its first argument and the account object
            // from the argument.
            AccountManager.sharedInstance().login("", account)
            dismiss()
        }
        bindQuit.setOnClickListener {
            dismiss()
        }
    }
}
