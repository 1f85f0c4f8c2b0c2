/*
 * Shows a web page named in the launch extras inside a nested web view, with a title bar, a close
 * button and an optional share button. doInitSubViews finds the views and wires the web view
 * clients and title bar, doInitData sets the title and title bar visibility, and doAfter shows a
 * loading dialog and starts the load. Page callbacks dismiss the dialog, record the page title and
 * icon for sharing, and switch the view manager between content and error. A wscnfullscreen=1
 * query flag in the url hides the whole title area.
 */
package com.qualeno.webview.Template;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.manager.CoordinatorHelper;
import com.qualeno.baseui.widget.TitleBar;
import com.qualeno.baseui.widget.pulltorefresh.OnRefreshListener;
import com.qualeno.baseui.widget.pulltorefresh.PullToRefreshAdapterView;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.executor.SchedulerProvider;
import com.qualeno.helper.utils.StatusBarUtils;
import com.qualeno.share.ShareEntityBuilder;
import com.qualeno.share.ShareHelper;
import com.qualeno.webview.R;
import android.webkit.WebChromeClient;
import com.qualeno.webview.Widget.NestedWebView;
import com.qualeno.webview.Widget.WscnWebViewClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.Set;
import java.util.concurrent.TimeUnit;

public class WSCNWebViewActivity extends BaseActivity
        implements OnRefreshListener {
    private String url = "";
    /**
     * Starts as the title extra and is replaced by each title the page reports.
     */
    private String title = "";
    private NestedWebView webView;
    private TitleBar titleBar;
    private ViewGroup titleLayout;
    private View titleBarLine;
    private PullToRefreshAdapterView refreshLayout;
    /**
     * The page's favicon, used as the share picture only when the page gives no share image url.
     */
    private Bitmap shareImage;

    @Override
    public int doGetContentViewId() {
        return R.layout.wscn_activity_webview;
    }

    @Override
    public void doInitSubViews(View view) {
        setStatusBarTranslucentCompat();
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            url = bundle.getString("url", "");
            // This is true only when the url's query has wscnfullscreen=1; those pages also get
            // the light status bar check.
            if (isFullScreen(url)) {
                setStatusBarTranslucentCompat();
                checkLightStatusBar();
            }
        }
        super.doInitSubViews(view);
        CoordinatorHelper.addBottomPlayer((CoordinatorLayout) findViewById(R.id.coordinator));
        titleBar = mViewQuery.findView(R.id.titleBar);
        titleLayout = mViewQuery.findView(R.id.titleLayout);
        titleBarLine = mViewQuery.findView(R.id.titleBarLine);
        webView = mViewQuery.findView(R.id.webView);
        refreshLayout = mViewQuery.findView(R.id.mPullToRefreshLayout);
        // Pull to refresh is switched off, although the refresh listener is still wired in
        // setupWebView.
        refreshLayout.setCanRefresh(false);
        mViewQuery.findView(R.id.deleteIv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WSCNWebViewActivity.this.finish();
            }
        });
        setupWebView();
        setupTitleBar();
    }

    private void setupTitleBar() {
        Bundle bundle = getIntent().getExtras();
        // Sharing is on by default, both when there are no extras and when the isShowShare extra
        // is absent.
        boolean isShowShare = bundle != null ? bundle.getBoolean("isShowShare", true) : true;
        if (isShowShare) {
            titleBar.setRightBtn2Text(ResourceUtils.getString(R.string.icon_share));
            // The back icon steps back through page history before closing, and this handler is
            // installed only when sharing is shown.
            titleBar.setIconBackOnclickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        finish();
                    }
                }
            });
            titleBar.setRightBtn2OnclickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareWhenReady();
                }
            });
        } else {
            // Blank text leaves the right button without its share label.
            titleBar.setRightBtn2Text("");
        }

    }

    private void setupWebView() {
        refreshLayout.setRefreshListener(this);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The dialog shown in doAfter is dismissed once progress passes 60; later progress
                // updates call dismiss again.
                if (newProgress > 60) {
                    dismissDialog();
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The page title overwrites the title extra and is also the fallback share title
                // in shareNow.
                titleBar.setTitle(title);
                WSCNWebViewActivity.this.title = title;
            }

            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {
                super.onReceivedIcon(view, icon);
                shareImage = icon;
            }
        });
        webView.setWebViewClient(webViewClient);
    }

    /**
     * A field initializer, so the client exists before setupWebView hands it to the web view.
     */
    WscnWebViewClient webViewClient = new WscnWebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Each finished load shows the web view and the content state and stops any refresh
            // indicator.
            webView.setVisibility(View.VISIBLE);
            viewManager.showContent();
            refreshLayout.onRefreshComplete();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Both error overloads, the API 23 one and the older one, stop the refresh indicator;
            // the API 23 one shows the error state only when the page itself failed, not one of
            // its images or scripts.
            if (request.isForMainFrame()) {
                viewManager.showError();
            }
            refreshLayout.onRefreshComplete();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // The older overload has no request to check, so any error it reports shows the error
            // state.
            super.onReceivedError(view, errorCode, description, failingUrl);
            viewManager.showError();
            refreshLayout.onRefreshComplete();
        }
    };

    /**
     * Returns true only when the query parameter wscnfullscreen equals "1"; for example,
     * "?wscnfullscreen=1" gives true, while "?wscnfullscreen=true", an absent parameter or an
     * empty url give false.
     */
    private boolean isFullScreen(String url) {
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            Set<String> mSet = uri.getQueryParameterNames();
            if (mSet != null && mSet.contains("wscnfullscreen")) {
                String wscnfullscreen = uri.getQueryParameter("wscnfullscreen");
                if (TextUtils.equals(wscnfullscreen, "1")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * If the page has finished loading, this shares at once. Otherwise it asks the web view for
     * the page's share data and shares from the completion callback on the main thread, 100 ms
     * later. If the observable fails, the error is printed and nothing is shared.
     */
    private void shareWhenReady() {
        if (webView.isLoadingFinish()) {
            shareNow();
        } else {

            webView.loadShareData();
            // wait briefly for the page's share data, then share
            SchedulerProvider.createObservable()
                    .delay(100, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            handleShareText(s);
                        }

                        public void handleShareText(String content) throws Exception {

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            handleShareError(throwable);
                        }

                        public void handleShareError(Throwable e) throws Exception {
                            e.printStackTrace();
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                            shareNow();
                        }
                    });

        }
    }

    private void shareNow() {
        String destUrl = webView.getUrl();
        // A blank page share title falls back to the title bar's text.
        String shareTitle =
                TextUtils.isEmpty(webView.getShareTitle()) ? titleBar.getTitle().toString() :
                        webView.getShareTitle();
        ShareEntityBuilder mBuilder =
                new ShareEntityBuilder().setTitle(shareTitle).setContent(webView.getShareContent()).setUrl(destUrl);
        // The share picture is chosen in order: the page's share image url, then the favicon, then
        // the image_wscn_web_share_url extra; if none is set, the share has no picture.
        if (!TextUtils.isEmpty(webView.getShareImgUrl())) {
            mBuilder.setImageUrl(webView.getShareImgUrl());
        } else if (shareImage != null) {
            mBuilder.setBitmap(shareImage);
        } else {
            String imageUrl = getIntent().getStringExtra("image_wscn_web_share_url");
            if (!TextUtils.isEmpty(imageUrl)) {
                mBuilder.setImageUrl(imageUrl);
            }
        }
        ShareHelper.share(this, mBuilder.build(), null);
    }

    @Override
    public void doInitData() {
        super.doInitData();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The url is read again here along with the title, so both are current when the title
            // bar and status bar are set.
            url = bundle.getString("url", "");
            title = bundle.getString("title", "");
            titleBar.setTitle(title);
        }
        updateTitleVisibility();
        applyStatusBarStyle();
    }

    private void applyStatusBarStyle() {
        boolean isLight = false;
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            Set<String> mSet = uri.getQueryParameterNames();
            if (mSet != null && mSet.contains("wscnstatusbarlight")) {
                String wscnstatusbarlight = uri.getQueryParameter("wscnstatusbarlight");
                if (TextUtils.equals(wscnstatusbarlight, "1")) {
                    isLight = true;
                }
            }
        }
        if (isLight) {
            StatusBarUtils.setStatusBarAlpha(this, 1f);
        } else {
            StatusBarUtils.setStatusBarAlpha(this, 1f);
        }
    }

    private void updateTitleVisibility() {
        // Full screen hides the title bar, its divider line and the layout holding them; any other
        // url shows all three.
        if (isFullScreen(url)) {
            titleBar.setVisibility(View.GONE);
            titleBarLine.setVisibility(View.GONE);
            titleLayout.setVisibility(View.GONE);
        } else {
            titleBar.setVisibility(View.VISIBLE);
            titleBarLine.setVisibility(View.VISIBLE);
            titleLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void doAfter() {
        super.doAfter();
        // The loading dialog stays up until onProgressChanged reports progress past 60.
        showDialog();
        if (!TextUtils.isEmpty(url)) {
            // Asset urls one folder deep load through loadHtml with the last two path segments;
            // ".../html/about.html" gives filePath "html" and fileName "about.html". Other asset
            // urls load as they are. The share button is hidden for every asset page.
            if (url.contains("file:///android_asset/")) {
                String[] paths = url.split("/");
                if (paths.length == 6) {
                    int len = paths.length;
                    String fileName = paths[len - 1];
                    String filePath = paths[len - 2];
                    webView.loadHtml(filePath, fileName);
                } else {
                    webView.loadUrl(url);
                }
                // This runs after setupTitleBar, so asset pages lose the share label even when
                // isShowShare is true.
                titleBar.setRightBtn2Text("");
            } else {
                webView.loadUrl(url);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key walks page history first and leaves the activity only when there is
        // none.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // The web view's onResume is looked up by name at run time; a missing method or
            // failing call is printed, and the activity carries on.
            webView.getClass().getMethod("onResume").invoke(webView, (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // The pause call is looked up the same way as the resume call, and failures are
            // printed and ignored in the same way.
            webView.getClass().getMethod("onPause").invoke(webView, (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // The web view is destroyed before the base activity's own teardown.
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // Reloading ends the refresh indicator through onPageFinished or one of the error
        // callbacks.
        webView.reload();
    }

    @Override
    public void finish() {
        // Every way of closing, including the close button and the back key, returns the current
        // url with RESULT_OK.
        Intent mIntent = new Intent();
        mIntent.putExtra("url", url);
        setResult(RESULT_OK, mIntent);
        super.finish();
    }
}
