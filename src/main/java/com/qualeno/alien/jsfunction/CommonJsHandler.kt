/*
 * Routes web page calls named alert or toast to a native alert dialog or toast that shows the
 * call's message argument.
 */
package com.qualeno.alien.jsfunction

import com.qualeno.global.preferences.DialogUtils
import com.qualeno.helper.utils.ToastUtils
import com.qualeno.webview.Widget.WSCNWebView
import com.qualeno.webview.javascript.BaseJsHandler
import org.json.JSONObject

class CommonJsHandler : BaseJsHandler() {
    init {
        url = "Dialogs"
    }

    override fun handle(view: WSCNWebView, function: String, args: JSONObject) {
        // Other function names are ignored, and a missing message becomes an empty string.
        when (function) {
            "alert" -> DialogUtils.showAlert(view.context, args.optString("message", ""), null)
            "toast" -> ToastUtils.show(args.optString("message", ""))
        }
    }
}
