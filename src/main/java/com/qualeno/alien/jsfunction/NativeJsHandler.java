package com.qualeno.alien.jsfunction;

import android.text.TextUtils;

import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.webview.Widget.WSCNWebView;
import com.qualeno.webview.javascript.BaseJsHandler;
import com.qualeno.webview.javascript.JsBridge;

import org.json.JSONObject;

/**
 * The "Native" group: a page opens a screen of the app by its route (route: url), and learns
 * whether the app has it.
 */
public class NativeJsHandler extends BaseJsHandler {
    public NativeJsHandler() {
        this.url = "Native";
    }

    @Override
    public void handle(WSCNWebView webView, String action, JSONObject args) {
        if (TextUtils.equals(action, "route")) {
            boolean opened = UrlRouter.open(args.optString("url"), webView.getContext());
            webView.loadJavaScript(args.optString("callbackId"), JsBridge.createResponse(opened, opened));
        }
    }
}
