package com.qualeno.weex.widget;

import android.view.View;

/**
 * Hides the web view's progress bar after a page finished.
 */
class HideProgressTask implements Runnable {
    private final WeexProgressWebView webView;

    HideProgressTask(WeexProgressWebView webView) {
        this.webView = webView;
    }

    @Override
    public void run() {
        webView.progressBar.setVisibility(View.GONE);
    }
}
