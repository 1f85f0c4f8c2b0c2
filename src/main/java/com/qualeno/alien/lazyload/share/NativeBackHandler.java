/*
 * Router action for going back. It steps back in the activity's web view history when it can,
 * otherwise it finishes the activity, which also happens when there is no view with id webView.
 * The router context must hold an Activity.
 */
package com.qualeno.alien.lazyload.share;

import android.app.Activity;
import android.webkit.WebView;

import com.pelviza.router.RouterCallback;
import com.pelviza.router.RouterContext;
import com.qualeno.alien.R;

/**
 * native back handler
 */

public class NativeBackHandler implements RouterCallback {

    @Override
    public void run(RouterContext context) {
        WebView webView = ((Activity) context.getContext()).findViewById(R.id.webView);
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            ((Activity) context.getContext()).finish();
        }
    }
}
