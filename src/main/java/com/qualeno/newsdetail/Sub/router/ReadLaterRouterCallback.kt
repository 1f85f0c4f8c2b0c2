/*
 * Opens the read-later list route and logs a read_later_list event. A logged-out user is first
 * sent through LoginActivity, and the open and log steps run only if login returns RESULT_OK. Both
 * branches perform the same two steps in the same order.
 */
package com.qualeno.newsdetail.Sub.router

import android.app.Activity
import com.pelviza.router.RouterCallback
import com.pelviza.router.RouterContext
import com.qualeno.account.main.LoginActivity
import com.qualeno.account.main.Manager.AccountManager
import com.qualeno.baseui.manager.ActivityStack
import com.qualeno.helper.utils.analytics.EventTracker
import com.qualeno.helper.utils.UrlRouter
import io.github.anotherjack.avoidonresult.AvoidOnResult

/**
 * Describe: 稍后阅读路由回调
 */
class ReadLaterRouterCallback : RouterCallback {

    override fun run(context: RouterContext) {
        val accountManager = AccountManager.sharedInstance()
        if (accountManager.isLogin()) {
            UrlRouter.open("wscn://app.example/readlater/list")
            EventTracker.trackEvent(context.getContext(), "read_later_list", "稍后阅读列表")
        } else {
            // With no current activity, the route is neither opened nor tracked.
            ActivityStack.getInstance().currentActivity?.let {
                AvoidOnResult(it).startForResult(LoginActivity::class.java)
                    .filter { result ->
                        result.resultCode == Activity.RESULT_OK
                    }
                    .doOnNext {
                        UrlRouter.open("wscn://app.example/readlater/list")
                        // Runs after login and uses the router context captured when run was
                        // called.
                        EventTracker.trackEvent(context.getContext(), "read_later_list", "稍后阅读列表")
                    }
                    .subscribe()
            }
        }
    }
}
