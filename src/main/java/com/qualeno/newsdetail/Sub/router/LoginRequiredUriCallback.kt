/*
 * Checks login state in run: a logged-in user goes straight to openUri, while anyone else is sent
 * through LoginActivity via AvoidOnResult and continues only on RESULT_OK. openUri rebuilds the
 * uri extra and submits a ReadLaterAddRequest. ReadLaterResultCallback toasts the outcome and, on
 * success, posts READ_LATER_UPDATE through LiveDataBus.
 */
package com.qualeno.newsdetail.Sub.router

import android.app.Activity
import android.net.Uri
import android.text.TextUtils
import com.pelviza.router.RouterCallback
import com.pelviza.router.RouterContext
import com.obvilin.observer.LiveDataBus
import com.qualeno.account.main.LoginActivity
import com.qualeno.account.main.Manager.AccountManager
import com.qualeno.baseui.manager.ActivityStack
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.event.EventKeys
import com.qualeno.helper.utils.ToastUtils
import com.qualeno.newsdetail.R
import com.qualeno.newsdetail.Sub.request.ReadLaterAddRequest
import com.qualeno.rpc.RequestCallback
import io.github.anotherjack.avoidonresult.AvoidOnResult

/**
 * describe:未登录时先调起登录，登录成功后再把传入的 Uri 加入稍后阅读
 */
class LoginRequiredUriCallback : RouterCallback {

    override fun run(context: RouterContext) {
        val accountManager = AccountManager.sharedInstance()
        if (accountManager.isLogin()) {
            openUri(context)
        } else {
            // With no current activity, nothing happens and the request is never sent.
            ActivityStack.getInstance().currentActivity?.let {
                AvoidOnResult(it).startForResult(LoginActivity::class.java)
                    .filter { result ->
                        result.resultCode == Activity.RESULT_OK
                    }
                    .doOnNext { openUri(context) }.subscribe()
            }
        }
    }

    private fun openUri(context: RouterContext?) {
        context?.let {
            val bundle = it.extras
            bundle?.let { bd ->
                val uri = bd.getString("uri", "")
                if (TextUtils.isEmpty(uri))
                    return
                val building = Uri.parse(uri)
                val sb = Uri.Builder()
                val scheme = building.scheme
                val authority = building.authority
                // Only scheme, authority and path are copied, so any query or fragment is left out
                // of the request.
                val path = building.encodedPath
                // 路径去掉开头的 "/" 后再追加
                sb.scheme(scheme).authority(authority)
                if (!path.isNullOrEmpty()) sb.appendEncodedPath(path.substring(1))
                ReadLaterAddRequest(sb.build().toString(), ReadLaterResultCallback()).start()
            }
        }
    }

    class ReadLaterResultCallback : RequestCallback<String> {
        override fun onSuccess(response: String?, paging: Boolean) {
            // This runs whatever the response body holds.
            ToastUtils.show(ResourceUtils.getResString(R.string.news_add_to_later_read_success))
            // Notifies observers of the read-later list so they can reload.
            LiveDataBus.getInstance().postUpdate(EventKeys.READ_LATER_UPDATE)
        }

        override fun onFailure(code: Int, msg: String?) {
            ToastUtils.show(ResourceUtils.getResString(R.string.news_add_to_later_read_failed))
        }
    }
}
