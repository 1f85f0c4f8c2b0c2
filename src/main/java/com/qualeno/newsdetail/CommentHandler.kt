package com.qualeno.newsdetail

import androidx.fragment.app.FragmentActivity
import com.pelviza.router.RouterCallback
import com.pelviza.router.RouterContext
import com.qualeno.account.main.Manager.AccountManager
import com.qualeno.baseui.manager.ActivityStack
import com.qualeno.newsdetail.Sub.CommentDialogFragment

/**
 * wscn://qualeno.com/comment (nid, type, hint, replyId): the one-line comment input over the
 * current screen; a logged-out user is sent to login first.
 */
class CommentHandler : RouterCallback {

    override fun run(context: RouterContext) {
        val activity = (context.context as? FragmentActivity) ?: ActivityStack.getInstance().currentActivity ?: return
        if (!AccountManager.getInstance().checkLogin(activity, true, null)) {
            return
        }
        val dialog = CommentDialogFragment()
        dialog.arguments = context.extras
        dialog.show(activity.supportFragmentManager, "comment")
    }
}
