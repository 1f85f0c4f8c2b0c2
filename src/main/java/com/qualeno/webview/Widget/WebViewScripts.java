package com.qualeno.webview.Widget;

import android.os.Looper;
import android.webkit.WebView;

/**
 * Runs a script in the page of a web view, on the main thread; no view, no script, nothing runs.
 */
public class WebViewScripts {

    public static void runScript(final WebView view, final String script) {
        if (view == null || script == null || script.isEmpty()) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            view.evaluateJavascript(script, null);
        } else {
            view.post(() -> view.evaluateJavascript(script, null));
        }
    }
}
