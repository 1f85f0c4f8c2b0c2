package com.qualeno.alien.jsfunction;

import android.text.TextUtils;

import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.webview.Widget.WSCNWebView;
import com.qualeno.webview.javascript.BaseJsHandler;
import com.qualeno.webview.javascript.JsBridge;

import org.json.JSONObject;

/**
 * The "Action" group: what a page asks the user to do in the app (login: opens sign-in unless a
 * user is signed in already, and answers whether one is).
 */
public class ActionJsHandler extends BaseJsHandler {
    public ActionJsHandler() {
        this.url = "Action";
    }

    @Override
    public void handle(WSCNWebView webView, String action, JSONObject args) {
        if (TextUtils.equals(action, "login")) {
            boolean isLogin = AccountManager.getInstance().isLogin();
            if (!isLogin) {
                UrlRouter.open("wscn://qualeno.com/login", webView.getContext());
            }
            webView.loadJavaScript(args.optString("callbackId"), JsBridge.createResponse(true, isLogin));
        }
    }
}
