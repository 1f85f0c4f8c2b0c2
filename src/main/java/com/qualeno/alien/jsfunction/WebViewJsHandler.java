/*
 * Serves web-page requests that control the hosting screen and web view: opening or loading URLs,
 * closing the activity, setting cookies, saving images, starting a purchase, logging analytics
 * events and reporting login state. handle compares the action string against fixed names. Results
 * go back to the page only for isLogin and saveImage, through loadJavaScript with the page's
 * callbackId.
 */
package com.qualeno.alien.jsfunction;

import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.pelviza.download.DownloadManager;
import com.pelviza.download.DownloadTask;
import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.alien.R;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.FileIoUtils;
import com.qualeno.helper.utils.ActivityNavigator;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.ToastUtils;
import com.qualeno.helper.utils.tracking.EventReporter;
import com.qualeno.helper.utils.analytics.EventTracker;
import com.qualeno.premium.main.cart.OrderNavigator;
import com.qualeno.taotie.TaotieEventBuilder;
import com.qualeno.webview.Widget.WSCNWebView;
import com.qualeno.webview.javascript.BaseJsHandler;
import com.qualeno.webview.javascript.JsBridge;

import org.json.JSONObject;

public class WebViewJsHandler extends BaseJsHandler {
    public WebViewJsHandler() {
        this.url = "WebView";
    }

    @Override
    public void handle(final WSCNWebView webView, String action, JSONObject args) {
        if (TextUtils.equals(action, "open")) {
            openUrl(webView, args);
        }
        if (TextUtils.equals(action, "close")) {
            closeWindow(webView, args);
        }
        if (TextUtils.equals(action, "closeAll")) {
            closeAllWindows(webView, args);
        }
        if (TextUtils.equals(action, "load")) {
            loadUrl(webView, args);
        }
        if (TextUtils.equals(action, "cookie")) {
            syncCookie(args);
        }
        if (TextUtils.equals(action, "saveImage")) {
            saveImage(webView, args);
        } else if (TextUtils.equals(action, "pay")) {
            pay(webView, args);
        } else if (TextUtils.equals(action, "trace")) {
            trackEvent(webView, args);
        } else if (TextUtils.equals(action, "isLogin")) {
            // Replies at once with the current login state, wrapped by JsBridge.createResponse
            // with a true success flag.
            webView.loadJavaScript(args.optString("callbackId"), JsBridge.createResponse(true, AccountManager.getInstance().isLogin()));
        }
    }

    private void trackEvent(WSCNWebView webView, JSONObject args) {
        try {
            // getString throws when eventName is missing. The catch below then drops the whole
            // event, so nothing is reported.
            String actionName = args.getString("eventName");
            String topicName = args.optString("topicName");
            // A page that sends {"eventName":"open"} with no topicName reports under topic "open".
            if (TextUtils.isEmpty(topicName)) {
                topicName = actionName;
            }
            TaotieEventBuilder builder = new TaotieEventBuilder();
            if (args.has("additional")) {
                JSONObject eventParams = args.optJSONObject("additional");
                builder.append("actionName", (Object) eventParams.optString("actionName"));
                builder.append("actionValue", (Object) eventParams.optString("actionValue"));
            }
            EventReporter.report(actionName, topicName, builder);

            EventTracker.trackAction(webView.getContext(), (String) builder.get("actionName"), (String) builder.get("actionValue"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void pay(WSCNWebView webView, JSONObject args) {
        try {
            // When product_id is absent, the integer "id" is copied into it (0 if that is also
            // absent). This changes the args object that is then passed on to the purchase.
            if (!args.has("product_id")) {
                args.put("product_id", args.optInt("id"));
            }
            OrderNavigator.purchaseFromJs(args, args.optString("coupon_no"), webView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showDownloadedImage(DownloadTask task) {
        // state 30 marks a completed download
        if (task.getState() == 30) {
            // Decodes the finished file into a bitmap and writes it to the gallery before the
            // success toast.
            FileIoUtils.saveBitmapToGallery(getAppCompatActivity(), BitmapFactory.decodeFile(task.getFilePath()));
            ToastUtils.show(ResourceUtils.getString(R.string.premium_save_success));
        }
    }

    private void saveImage(final WSCNWebView webView, JSONObject args) {
        final String callback = args.optString("callbackId");
        String url = args.optString("src");
        // The src download and the base64 path below are independent. A call carrying both runs
        // both, and each success sends its own callback.
        if (!TextUtils.isEmpty(url)) {
            DownloadManager.INSTANCE.download(url, getAppCompatActivity());
            // The task is fetched right after the download starts, so an already finished file is
            // saved at once. Otherwise the observer waits for it.
            final DownloadTask task = DownloadManager.INSTANCE.getTask(url);
            if (task.getState() == 30) {
                showDownloadedImage(task);
                webView.loadJavaScript(callback, JsBridge.createResponse(true, "true"));
            } else {
                // The observer runs on each state change of the task and acts only once the state
                // reaches the finished value.
                task.registerDataSetObserver(() -> onDownloadStateChanged(task, webView, callback));
            }
        }
        String base = args.optString("base");
        if(!TextUtils.isEmpty(base)){
            // The callback is sent only when saving the base64 data succeeds. On failure the page
            // gets no reply.
            boolean isSuc=FileIoUtils.saveBase64Image(getAppCompatActivity(),base);
            if (isSuc) {
                ToastUtils.show(ResourceUtils.getString(R.string.premium_save_success));
                 webView.loadJavaScript(callback, JsBridge.createResponse(true, "true"));
            }
        }

    }

    private void onDownloadStateChanged(DownloadTask task, WSCNWebView webView, String callback) {
        if (task.getState() == 30) {
            showDownloadedImage(task);
            webView.loadJavaScript(callback, JsBridge.createResponse(true, "true"));
        }
    }

    private void syncCookie(JSONObject args) {
        // Syncs pending cookies before the new one is set. setCookie takes the domain as the URL
        // the cookie belongs to, plus the raw cookie string.
        CookieSyncManager.getInstance().sync();
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(args.optString("domain"), args.optString("cookie"));
    }

    private void openUrl(WSCNWebView webView, JSONObject args) {
        String address = args.optString("url");
        // An agent of "browser" opens the URL in an external browser. Any other value, or none,
        // routes it inside the app.
        String agent = args.has("agent") ? args.optString("agent") : "";
        if (TextUtils.equals(agent, "browser")) {
            ActivityNavigator.openInBrowser(getAppCompatActivity(), address);
        } else {
            UrlRouter.open(address, getAppCompatActivity());
        }
    }

    private void closeWindow(WSCNWebView webView, JSONObject args) {
        getAppCompatActivity().finish();
    }

    private void closeAllWindows(WSCNWebView webView, JSONObject args) {
        // Like close, this finishes only the hosting activity.
        getAppCompatActivity().finish();
    }

    private void loadUrl(WSCNWebView webView, JSONObject args) {
        // Loads the URL into the calling web view itself instead of opening a new screen.
        webView.loadUrl(args.optString("url"));
    }
}
