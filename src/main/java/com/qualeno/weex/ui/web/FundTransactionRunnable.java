package com.qualeno.weex.ui.web;

import com.qualeno.weex.utils.RotateStateManager;

/**
 * Opens a transaction page the web page names, in the same web view, with the iFast access token.
 */
class FundTransactionRunnable implements Runnable {
    private final WeexJsOperation operation;
    private final String redirectUrl;

    FundTransactionRunnable(WeexJsOperation operation, String redirectUrl) {
        this.operation = operation;
        this.redirectUrl = redirectUrl;
    }

    @Override
    public void run() {
        String url = redirectUrl + (redirectUrl.contains("?") ? "&" : "?") + "accessToken="
                + RotateStateManager.getInstance().getAccessToken();
        operation.weexWebView.setCurrentUrl(url);
        operation.weexWebView.loadUrl(url);
    }
}
