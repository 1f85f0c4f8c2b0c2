package com.qualeno.alien.jsfunction;

import android.text.TextUtils;

import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.helper.utils.AppInfo;
import com.qualeno.webview.Widget.WSCNWebView;
import com.qualeno.webview.javascript.BaseJsHandler;
import com.qualeno.webview.javascript.JsBridge;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "Common" group: what a page asks about the app it is shown in (getAppInfo: version,
 * platform, device and whether a user is signed in).
 */
public class CommonJsHandler extends BaseJsHandler {
    public CommonJsHandler() {
        this.url = "Common";
    }

    @Override
    public void handle(WSCNWebView webView, String action, JSONObject args) {
        if (TextUtils.equals(action, "getAppInfo")) {
            try {
                JSONObject info = new JSONObject();
                info.put("version", AppInfo.getAppVersion());
                info.put("versionCode", AppInfo.getVersionCode());
                info.put("platform", "android");
                info.put("deviceId", AppInfo.getDeviceId());
                info.put("isLogin", AccountManager.getInstance().isLogin());
                webView.loadJavaScript(args.optString("callbackId"), JsBridge.createResponse(true, info));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
