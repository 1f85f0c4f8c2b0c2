/*
 * A WebView with JavaScript, DOM storage, database and cache support turned on, which carries a
 * GradientProgressView child as a loading bar. Its chrome client feeds page-load progress to the
 * bar, shows it while loading and hides it through the handler 200 ms after progress reaches 100.
 * The cache mode is chosen once, at construction, from whether an active network exists.
 */
package me.wangyuwei.thoth.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import me.wangyuwei.thoth.ThothContext;

@SuppressLint("SetJavaScriptEnabled")
public class ThothProgressWebView extends WebView {

    private Handler handler;
    private GradientProgressView progressBar;
    /**
     * Only stored and returned here; callers set it, and it starts as "thoth".
     */
    private String currentUrl = "thoth";

    public ThothProgressWebView(Context context) {
        super(context);
        initSettings();
    }

    public ThothProgressWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initSettings();
    }

    public ThothProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initSettings() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        getSettings().setAppCacheEnabled(true);

        getSettings().setLoadWithOverviewMode(true);
        getSettings().setUseWideViewPort(true);

        getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        getSettings().setDatabaseEnabled(true);
        getSettings().setDatabasePath("/data/data/com.example.newsapp/thoth/databases/");
        // 无网络时优先使用缓存
        if(getNetworkType() == -1){
            getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }else {
            getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        }

        setScrollContainer(false);

        progressBar = new GradientProgressView(getContext());
        progressBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Starts hidden; the chrome client shows it on the first progress update below 100.
        progressBar.setVisibility(GONE);
        addView(progressBar);
        // Created on the constructing thread, so the delayed hide runs on that thread's looper.
        handler = new Handler();
        setWebChromeClient(new ProgressChromeClient());
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes long presses, so the WebView's default long-press
                // handling does not start.
                return true;
            }
        });
    }

    public String getCurrentUrl() {
        return currentUrl;
    }

    public void setCurrentUrl(String currentUrl) {
        this.currentUrl = currentUrl;
    }

    private class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (newProgress == 100) {
                progressBar.setProgress(100);
                // The bar stays at full width for 200 ms before the runnable hides it.
                handler.postDelayed(hideProgressRunnable, 200);
            } else {
                // A new load that starts within the 200 ms window makes the bar visible and
                // cancels the already-posted hide.
                handler.removeCallbacks(hideProgressRunnable);
                if (progressBar.getVisibility() == GONE) {
                    progressBar.setVisibility(VISIBLE);
                }
            }
            progressBar.setProgress(newProgress);
            super.onProgressChanged(view, newProgress);
        }
    }

    private Runnable hideProgressRunnable = new Runnable() {
        @Override
        public void run() {
            progressBar.setVisibility(GONE);
        }
    };

    private int getNetworkType() {

        int netType = -1;
        ConnectivityManager connectivityManager = (ConnectivityManager) ThothContext.getInstance().getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or no active network both yield -1; otherwise the
        // ConnectivityManager TYPE_ constant is returned, for example 1 for Wi-Fi.
        NetworkInfo networkInfo = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null)
            return netType;
        netType = networkInfo.getType();
        return netType;
    }
}
