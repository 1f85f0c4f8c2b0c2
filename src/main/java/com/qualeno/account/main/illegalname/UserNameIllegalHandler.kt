/*
 * On an RPC error, shows the illegal-name dialog over the current activity, and does nothing when
 * there is no current activity.
 */
package com.qualeno.account.main.illegalname

import com.qualeno.account.main.dialog.UserNameIllegalDialog
import com.qualeno.baseui.manager.ActivityStack
import com.qualeno.rpc.exception.RpcExceptionHandler

class UserNameIllegalHandler : RpcExceptionHandler {
    override fun onError() {
        val activity = ActivityStack.getInstance().getCurrentActivity()
        activity?.let {
            UserNameIllegalDialog().show(it.supportFragmentManager, "userNameIllegal")
        }
    }
}
