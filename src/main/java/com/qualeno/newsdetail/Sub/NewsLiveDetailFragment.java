/*
 * Shows one live news item inside a WebView. On data init it opens a loading dialog and loads an
 * HTML page, preferring a downloaded template folder over the bundled copy, and keeps the WebView
 * hidden until the page finishes. The presenter, built from the fragment arguments, reports back
 * through NewsLiveDetailView: onDataLoaded pushes data into the page through the JsBridge, and
 * setNewsLiveDetail stores the item that the share button uses. Links tapped inside the page are
 * opened by the app's router instead of in the WebView.
 */
package com.qualeno.newsdetail.Sub;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.base.BaseFragment;
import com.qualeno.baseui.base.BasePresenter;
import com.qualeno.baseui.widget.TitleBar;
import com.qualeno.baseui.widget.pulltorefresh.PullToRefreshAdapterView;
import com.qualeno.global.holder.ShareHolder;
import com.qualeno.global.template.TemplateManager;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.analytics.EventTracker;
import com.qualeno.helper.utils.router.NavigationRouter;
import com.qualeno.helper.utils.rx.DelayedRunner;
import com.qualeno.helper.utils.text.RichTextUtils;
import com.qualeno.helper.utils.text.StringFormatter;
import com.qualeno.helper.utils.text.StringUtils;
import com.qualeno.newsdetail.NewsDetailResources;
import com.qualeno.newsdetail.Sub.bridge.JsBridge;
import com.qualeno.newsdetail.Sub.presenter.NewsLiveContract;
import com.qualeno.newsdetail.Sub.presenter.NewsLiveDetailPresenter;
import com.qualeno.newsdetail.Sub.view.NewsLiveDetailView;
import com.qualeno.newsdetail.Sub.model.live.NewsLiveDetailEntity;
import com.qualeno.rpc.exception.RpcErrorCodes;
import com.qualeno.share.ShareEntity;
import com.qualeno.share.ShareEntityBuilder;
import com.qualeno.share.ShareHelper;
import com.qualeno.webview.Widget.BaseWebViewClient;
import com.qualeno.webview.Widget.WSCNWebView;

public class NewsLiveDetailFragment extends BaseFragment implements NewsLiveDetailView {
    private WSCNWebView webView;
    private JsBridge jsBridge;

    @Override
    protected BasePresenter initPresenter() {

        // createPresenter is protected, so a subclass can override it to supply another
        // NewsLiveDetailPresenter while this hook stays the same.
        return createPresenter();
    }

    protected NewsLiveDetailPresenter createPresenter() {

        // The presenter gets the raw argument Bundle. shareNews later reads "nid" from the same
        // arguments.
        return new NewsLiveDetailPresenter(getArguments());
    }

    @BindView(2131493471)
    TitleBar titleBar;

    @BindView(2131493287)
    PullToRefreshAdapterView ptrLayout;

    String newsId;

    io.reactivex.c.c_2 disposable;

    NewsLiveDetailEntity newsLiveDetail;

    @Override
    public int doGetContentViewId() {
        return NewsDetailResources.NewsDetailLayouts.news_detail_fragment_live;
    }

    @Override
    public void doInitSubViews(View view) {
        super.doInitSubViews(view);
        ButterKnife.bind(this, view);
        titleBar.setBtn2TextSize(22);

        webView = (WSCNWebView) viewFinder.findView(NewsDetailResources.NewsDetailIds.wscnWebView);
        // The cast throws unless the presenter returned by initPresenter also implements
        // NewsLiveContract. The bridge is attached before any page loads, so page scripts can
        // reach it from the first load.
        jsBridge = new JsBridge((NewsLiveContract) presenter);
        webView.addMethod(jsBridge);
        // initWebView uses ptrLayout and titleBar, so it must run after ButterKnife.bind has
        // filled them.
        initWebView();
    }

    private void initWebView() {
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new BaseWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                EventTracker.onEvent(getActivity(), "live_detail_news");
                NavigationRouter.route(url, view.getContext());
                return true;
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                // Ends the pull-to-refresh, shows the WebView again after loadPage hid it, and
                // closes the dialog opened by doInitData or by retry.
                ptrLayout.onRefreshComplete();
                NewsLiveDetailFragment.this.webView.setVisibility(View.VISIBLE);
                ((BaseActivity) getActivity()).dismissDialog();
                super.onPageFinished(webView, s);
            }
        });

        // Pull-to-refresh and retry both reload the whole page. Only the retry path opens the
        // loading dialog first.
        ptrLayout.setRefreshListener(this::loadPage);
        statusView.setOnRetryListener(v -> {
            ((BaseActivity) getActivity()).showDialog();
            loadPage();
        });
        titleBar.setRightBtn2OnclickListener(v -> shareNews());
    }

    @Override
    public void doInitData() {
        super.doInitData();
        ((BaseActivity) getActivity()).showDialog();
        loadPage();
    }

    public void loadPage() {
        // INVISIBLE keeps the view's layout space while the new page loads.
        webView.setVisibility(View.INVISIBLE);
        // Prefer a downloaded template folder, else fall back to the bundled page.
        boolean exist = TemplateManager.hasTemplate(getActivity(), "newsdetail", "appLiveNode.html");

        String folder = "";
        if (exist) {
            folder = TemplateManager.getTemplateFolder("newsdetail", "appLiveNode.html");
        }
        // The folder path is checked as well, so a template reported as present but with an empty
        // folder path still falls back to the bundled "newsnode" page.
        if (exist && !TextUtils.isEmpty(folder)) {
            webView.loadHtmlFolder(folder, "appLiveNode.html");
        } else {
            webView.loadHtml("newsnode", "appLiveNode.html");
        }
    }

    @Override
    public void onLoadError(int code, String message) {
        // Only AUTH_FAILED gets its own state; every other code shows the generic error view.
        if (code == RpcErrorCodes.AUTH_FAILED) {
            statusView.showAuthFailed();
        } else {
            statusView.showError();
        }
    }

    @Override
    public void setNewsLiveDetail(NewsLiveDetailEntity newsLiveDetail) {
        // Stored only for shareNews; the page itself is not refreshed from this value.
        this.newsLiveDetail = newsLiveDetail;
    }

    @Override
    public void loadBanner() {
        jsBridge.callMethod(webView, "banner");
    }

    @Override
    public void onLikeResult(boolean liked, String type) {
    }

    @Override
    public void onActionStateChanged(boolean enabled) {

    }

    @Override
    public void requestLogin() {
        AccountManager.getInstance().checkLogin(getActivity(), true, null);
    }

    private void shareNews() {
        EventTracker.onEvent(getContext(), "live_detail_share");
        // Until the presenter has delivered the item, tapping share only logs the event.
        if (newsLiveDetail != null) {
            // With no related theme name, the title and content are parsed as HTML, the extra
            // content is appended, and the text is shown in ShareHolder with the "nid" argument
            // and the display time. Otherwise a ShareEntity is built from a formatted title, the
            // first image and an item URL, and shared directly.
            if (TextUtils.isEmpty(newsLiveDetail.getRelatedThemeName())) {
                newsId = getArguments().getString("nid");
                SpannableStringBuilder shareContent = RichTextUtils.parseHtml(TextUtils.concat(newsLiveDetail.title, "\n", newsLiveDetail.content)
                        .toString(), true);
                shareContent.append("\n")
                        .append(RichTextUtils.toRichText(newsLiveDetail.content_more));
                new ShareHolder(getActivity()).setData(newsId, shareContent, newsLiveDetail.display_time).show();
            } else {
                String msg = StringUtils.normalize(
                        (CharSequence) RichTextUtils.toRichText(newsLiveDetail.content + newsLiveDetail.content_more)
                ).toString();
                String title=StringFormatter.format(ResourceUtils.getString(NewsDetailResources.NewsDetailStrings.news_detail_live_share_content),
                        new Object[]{newsLiveDetail.getRelatedThemeName()});
                // Uses the first image, or an empty string when the list is null or empty.
                String image = (newsLiveDetail.image_uris == null || newsLiveDetail.image_uris.isEmpty()) ? "" : newsLiveDetail.image_uris.get(0);
                ShareEntity shareEntity = new ShareEntityBuilder()
                        .setImageUrl(image)
                        .setTitle(title)
                        .setContent(msg)
                        .setUrl("https://qualeno.com/livenews/" + newsLiveDetail.id)
                        .build();
                ShareHelper.share(getActivity(), shareEntity, null);
            }
        }
    }

    @Override
    public void onDestroy() {
        if (disposable != null) {
            DelayedRunner.dispose(new io.reactivex.c.c_2[]{disposable});
        }
        // The WebView is destroyed before super.onDestroy.
        webView.destroy();
        super.onDestroy();
    }

    @Override
    public void onDataLoaded() {
        statusView.showContent();
        // The content state is shown first, then the bridge injects the data into the WebView.
        jsBridge.injectData(webView);
    }
}
