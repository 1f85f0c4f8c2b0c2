/*
 * Answers JavaScript calls from the web page, with url set to "NewsDetail". A "loadData" call asks
 * the presenter to load the detail and stores the call's callback id, and sendResult later passes
 * the data back to the page through that id. A "loadTheme" call is answered at once with the
 * current day or night theme name.
 */
package com.qualeno.news.entry.view;

import android.text.TextUtils;

import com.qualeno.baseui.manager.ThemeManager;
import com.qualeno.news.entry.presenter.EntryDetailPresenter;
import com.qualeno.webview.Widget.WSCNWebView;
import com.qualeno.webview.javascript.BaseJsHandler;
import com.qualeno.webview.javascript.JsBridge;

import org.json.JSONException;
import org.json.JSONObject;

public class EntryJsBridge extends BaseJsHandler {

    private EntryDetailPresenter controller;
    /**
     * Holds only the most recent loadData callback id; a second loadData before sendResult
     * overwrites it.
     */
    private String callbackId;

    public EntryJsBridge(EntryDetailPresenter controller) {
        super();
        this.url = "NewsDetail";
        this.controller = controller;
    }

    @Override
    public void handle(WSCNWebView webView, String action, JSONObject object) {
        if (TextUtils.equals(action, "loadData")) {
            handleLoadData(object);
        } else if (TextUtils.equals(action, "loadTheme")) {
            JSONObject param = new JSONObject();
            try {
                param.put("theme", getThemeName());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The reply goes to the callback id carried by this incoming message, not to the
            // stored one.
            webView.loadJavaScript(object.optString("callbackId"), JsBridge.createResponse(true, param));
        }
    }

    private void handleLoadData(JSONObject object) {
        controller.loadDetail();
        callbackId = object.optString("callbackId");
    }

    /**
     * data must be the text of a JSON object; if it fails to parse, the error is printed and
     * nothing is sent to the page.
     */
    public void sendResult(WSCNWebView webView, String data) {
        try {
            JSONObject object = new JSONObject(data);

            webView.loadJavaScript(callbackId, JsBridge.createResponse(true, object));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Any night-mode value other than 32 yields "day".
     */
    private String getThemeName() {
        // 32 is the night mode value
        return ThemeManager.getNightMode() == 32 ? "night" : "day";
    }
}
