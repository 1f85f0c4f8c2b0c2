package com.qualeno.webview.Widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.qualeno.webview.javascript.BaseJsHandler;
import com.qualeno.webview.javascript.JsCallbackBuilder;
import com.qualeno.webview.javascript.JsHandlerRegistry;
import com.qualeno.webview.util.DownloadHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's web view: JavaScript on, the app's client, downloads through the system, and the
 * bridge a page calls as window.WSCNJSBridge.call(group, action, argsJson). The call goes to this
 * view's own handler of that group (addMethod), else to the shared one (JsHandlerRegistry), on
 * the main thread; answers go back by callbackId (loadJavaScript). It also reads the page's share
 * data (title, description, image) once the page has loaded.
 */
public class WSCNWebView extends WebView {

    public static final String BRIDGE = "WSCNJSBridge";

    /** The page scrolled by dy pixels (down is positive). */
    public interface OnScrollListener {
        void onScroll(int dy);
    }

    private static final String SHARE_DATA_SCRIPT = "(function(){function m(n){var e=document.querySelector("
            + "'meta[name=\"'+n+'\"],meta[property=\"og:'+n+'\"]');return e?e.getAttribute('content'):'';}"
            + "return {title:m('title')||document.title,content:m('description'),image:m('image')};})()";

    private final Map<String, BaseJsHandler> methods = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnScrollListener onScrollListener;
    private String shareTitle;
    private String shareContent;
    private String shareImgUrl;
    private boolean loadingFinish;

    public WSCNWebView(Context context) {
        super(context);
        init();
    }

    public WSCNWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WSCNWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        setWebViewClient(new WscnWebViewClient());
        setDownloadListener((url, userAgent, contentDisposition, mimeType, length) ->
                DownloadHelper.startDownload(url, mimeType, getContext()));
        addJavascriptInterface(new Bridge(), BRIDGE);
    }

    /** Lets the page call handler under its group name, before the shared handlers. */
    public void addMethod(BaseJsHandler handler) {
        methods.put(handler.getUrl(), handler);
    }

    /** Hands result to the page's pending call callbackId; calls without one expect no answer. */
    public void loadJavaScript(String callbackId, String result) {
        if (callbackId == null || callbackId.isEmpty()) {
            return;
        }
        WebViewScripts.runScript(this, JsCallbackBuilder.build(callbackId, result));
    }

    /** A page of the app's assets: folder/fileName under assets. */
    public void loadHtml(String folder, String fileName) {
        loadUrl("file:///android_asset/" + folder + "/" + fileName);
    }

    /** A page stored on the device (a downloaded template): fileName in the folder at path. */
    public void loadHtmlFolder(String path, String fileName) {
        loadUrl(Uri.fromFile(new File(path, fileName)).toString());
    }

    @Override
    public void loadUrl(String url) {
        loadingFinish = false;
        super.loadUrl(url);
    }

    /** Loads the shown page again (pull to refresh, a changed article). */
    public void refreshData() {
        loadingFinish = false;
        reload();
    }

    /** Reads the loaded page's share data; isLoadingFinish turns true once it is in. */
    public void loadShareData() {
        evaluateJavascript(SHARE_DATA_SCRIPT, value -> {
            try {
                JSONObject data = new JSONObject(value);
                shareTitle = data.optString("title");
                shareContent = data.optString("content");
                shareImgUrl = data.optString("image");
            } catch (JSONException | NullPointerException e) {
                e.printStackTrace();
            }
            loadingFinish = true;
        });
    }

    public boolean isLoadingFinish() {
        return loadingFinish;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getShareImgUrl() {
        return shareImgUrl;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.onScrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            onScrollListener.onScroll(t - oldt);
        }
    }

    @Override
    public void destroy() {
        methods.clear();
        mainHandler.removeCallbacksAndMessages(null);
        removeJavascriptInterface(BRIDGE);
        super.destroy();
    }

    void dispatch(String group, String action, String args) {
        BaseJsHandler handler = methods.get(group);
        if (handler == null) {
            handler = JsHandlerRegistry.getInstance().copyHandlers().get(group);
        }
        if (handler == null) {
            return;
        }
        Activity activity = findActivity(getContext());
        if (activity != null) {
            handler.setActivity(activity);
        }
        if (!handler.canHandle()) {
            return;
        }
        JSONObject params;
        try {
            params = args == null || args.isEmpty() ? new JSONObject() : new JSONObject(args);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        handler.handle(this, action, params);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** What the page sees as window.WSCNJSBridge; calls arrive on a binder thread. */
    private class Bridge {
        @JavascriptInterface
        public void call(final String group, final String action, final String args) {
            mainHandler.post(() -> dispatch(group, action, args));
        }
    }
}
