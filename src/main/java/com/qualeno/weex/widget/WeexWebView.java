/*
 * A WebView that applies its own settings in every constructor: scripts, DOM storage, caching, a
 * database, a wide viewport and a cache mode chosen from the network state. It also holds a URL
 * string that callers can set and read.
 */
package com.qualeno.weex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.qualeno.weex.utils.WeexUtil;

public class WeexWebView extends WebView {
    /**
     * Starts as "weex" rather than null, so getCurrentUrl returns a non-null value until someone
     * passes null to setCurrentUrl.
     */
    private String currentUrl = "weex";

    public WeexWebView(Context context) {
        super(context);
        initView();
    }

    public WeexWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public WeexWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Each of the three constructors calls this once. The cache mode is chosen here, from the
     * network state at the moment the view is built.
     */
    private void initView() {

        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        getSettings().setAppCacheEnabled(true);
        // Used together with the wide viewport, a page is laid out at the width its viewport asks
        // for and then zoomed out to fit the screen.
        getSettings().setLoadWithOverviewMode(true);
        getSettings().setUseWideViewPort(true);

        getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);


        getSettings().setDatabaseEnabled(true);
        getSettings().setDatabasePath("/data/data/com.qualeno.news/weex/databases/");

        // -1 means no network: prefer cached content
        if (WeexUtil.getNetworkType() == -1) {
            getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        } else {
            getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        }
        // A view that is not a scroll container is not a candidate for shrinking when the soft
        // keyboard resizes the window.
        setScrollContainer(false);
    }

    public String getCurrentUrl() {
        return currentUrl;
    }

    public void setCurrentUrl(String currentUrl) {
        this.currentUrl = currentUrl;
    }
}
