/*
 * Detail screen that switches between loading the page at targetUrl directly in the web view and a
 * read mode rendered through loadTemplate. The mode is stored in the "readMode" preference, read
 * in doInitData and flipped by toggleReadMode from the title bar's first right button. Each path
 * installs its own WscnWebViewClient before loading, so link handling follows the current mode.
 * Both clients end pull-to-refresh when a page finishes. Pull-to-refresh and theme visibility
 * branch on readMode; sharing branches on whether detail data has loaded.
 */
package com.qualeno.newsdetail.Sub;

import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.core.content.ContextCompat;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.qualeno.global.widget.SlideDetailsLayout;
import com.qualeno.helper.utils.PreferenceUtils;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.analytics.EventTracker;
import com.qualeno.newsdetail.R;
import com.qualeno.newsdetail.Sub.util.ArticleShareHelper;
import com.qualeno.rpc.ApiClient;
import com.qualeno.share.ShareEntity;
import com.qualeno.share.ShareEntityBuilder;
import com.qualeno.share.ShareHelper;
import com.qualeno.webview.Widget.WscnWebViewClient;

public class ReadModeDetailFragment extends NewsDetailFragment {
    public View readModeView;
    public SlideDetailsLayout slideLayout;

    private String targetUrl;

    @Override
    public void doInitSubViews(View view) {
        super.doInitSubViews(view);

        // Pull-to-refresh reloads data in read mode and reloads the web page otherwise.
        ptrLayout.setOnRefreshListener(layout->onPullRefresh(layout));
    }

    private void onPullRefresh(RefreshLayout layout) {
        if(readMode)
            reloadData();
        else
            initWebView();
    }

    @Override
    public void showMoreDialog(){
        // Without loaded detail data, shares a minimal entity with the app name as title and
        // targetUrl as link.
        if(detailEntity != null)
            ArticleShareHelper.showShareDialog(getActivity(),detailEntity,getArguments());
        else{
            ShareEntity shareEntity=new ShareEntityBuilder().setTitle(getString(R.string.app_name)).setUrl(targetUrl).build();
            ShareHelper.share(getActivity(),shareEntity,null);
        }
    }

    @Override
    public void setThemeVisibility(int visibility) {
        // Outside read mode the theme control is always hidden, whatever visibility is requested.
        if(readMode)
            super.setThemeVisibility(visibility);
        else
            super.setThemeVisibility(View.GONE);
    }

    @Override
    public void doInitData() {
        // Returns before reading arguments when there is no title bar, since the steps below use
        // it; targetUrl then stays unset.
        if(titleBar == null)
            return;
        targetUrl=getArguments().getString("targetUrl");
        // Shows the "guide1" guide page highlighting the first right button of the title bar.
        NewbieGuide.with(this).setLabel("guide1").addGuidePage(
                GuidePage.newInstance().addHighLight(titleBar.getRight1View()).setLayoutRes(R.layout.news_detail_view_guide_outside, new int[]{0})
        ).show();
        titleBar.setRightBtn1Text(ResourceUtils.getString(R.string.icon_read_mode));
        titleBar.setRightBtn1OnclickListener(v->toggleReadMode(v));
        // Falls back to normal web mode when no preference is saved.
        readMode= PreferenceUtils.getBoolean("readMode", false);
        if(!readMode)
            initWebView();
        else
            loadTemplate();
        updateRightButtonColor();
    }

    private void toggleReadMode(View v) {
        readMode=!readMode;
        // Saved at once so later screens open in the same mode.
        PreferenceUtils.putBoolean("readMode", readMode);
        if(!readMode)
            initWebView();
        else {
            loadTemplate();
            EventTracker.onEvent(getContext(),"articles_header_interaction","articles_interaction","阅读模式");
        }
        // readModeView and slideLayout are public and may be null; each follows the new mode only
        // when set.
        if(readModeView != null)
            readModeView.setVisibility(readMode ? View.VISIBLE : View.GONE);
        if(slideLayout != null){
            // Leaving read mode closes the slide layout before disabling it.
            if(!readMode)
                slideLayout.smoothClose(true);
            slideLayout.setEnabled(readMode);
        }
        updateRightButtonColor();
        updateViews();
    }

    @Override
    public void loadTemplate() {
        // In read mode every link, redirects included, is passed to UrlRouter and never loaded in
        // the web view.
        webView.setWebViewClient(new WscnWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                UrlRouter.route(request.getUrl().toString(),view.getContext());
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                UrlRouter.route(url,view.getContext());
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Ends the refresh indicator and reveals the web view once the page has finished
                // loading.
                ptrLayout.onRefreshComplete();
                super.onPageFinished(view, url);
                webView.setVisibility(View.VISIBLE);
            }
        });
        super.loadTemplate();
    }

    private void initWebView() {
        webView.setWebViewClient(new WscnWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Redirects go to the base client so the target page can still load; other
                // requests go to UrlRouter. The String overload is left entirely to the base
                // client.
                if(request.isRedirect())
                    return super.shouldOverrideUrlLoading(view,request);
                UrlRouter.route(request.getUrl().toString(),view.getContext());
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view,url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                ptrLayout.onRefreshComplete();
                super.onPageFinished(view, url);
                webView.setVisibility(View.VISIBLE);
            }
        });
        // Scrolls to the top so a reload or mode switch starts at the top of the page.
        webView.scrollTo(0, 0);
        // Loads targetUrl with the ApiClient headers attached.
        webView.loadUrl(targetUrl, ApiClient.getInstance().getHeaders());
    }

    private void updateRightButtonColor() {
        // The button text colour shows which mode is active.
        if(!readMode)
            titleBar.setRightBtn1TextColor(ContextCompat.getColor(getActivity(), R.color.day_mode_text_color));
        else
            titleBar.setRightBtn1TextColor(ContextCompat.getColor(getActivity(), R.color.day_mode_text_color_1482f0));
    }

    private boolean readMode;
}
