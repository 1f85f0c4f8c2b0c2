/*
 * Shows one article inside a web view that renders a local HTML template, and acts as the view
 * half of a presenter pair. The page's JavaScript calls into NewsDetailJsBridge, which reaches
 * NewsDetailPresenter. The presenter answers through the NewsArticleView methods here, which reply
 * to the page with callback ids or by running window functions. detailEntity is stored once the
 * article arrives and feeds the star, comment, note, share, poster and video actions. Each
 * article's scroll offset and reading time are kept across pause/resume and saved or reported on
 * destroy. A native video player can float over the page and follow its scroll.
 */
package com.qualeno.newsdetail.Sub;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.obvilin.observer.LiveDataBus;
import com.obvilin.observer.UpdateListener;
import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.base.BaseFragment;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.baseui.widget.TitleBar;
import com.qualeno.baseui.widget.pulltorefresh.PullToRefreshAdapterView;
import com.qualeno.global.dialog.FontDialogFragment;
import com.qualeno.global.media.widget.WscnMediaView;
import com.qualeno.global.model.ShareOperationEntity;
import com.qualeno.global.model.news.NewsDetailEntity;
import com.qualeno.global.preferences.GuideStore;
import com.qualeno.global.preferences.PageTracker;
import com.qualeno.global.preferences.ReadTimeReporter;
import com.qualeno.global.template.TemplateManager;
import com.qualeno.global.widget2.VideoPlayDelegate;
import com.qualeno.global.widget.LaterReadEntryView;
import com.qualeno.helper.utils.Logger;
import com.qualeno.helper.utils.PreferenceUtils;
import com.qualeno.helper.utils.StatusBarUtils;
import com.qualeno.helper.utils.analytics.EventTracker;
import com.qualeno.helper.utils.anim.ViewAnimUtils;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.helper.utils.event.EventKeys;
import com.qualeno.helper.utils.AppInitHelper;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.text.StringFormatUtils;
import com.qualeno.helper.utils.text.TextSpanUtils;
import com.qualeno.news.entry.dialog.EntryPopupDialog;
import com.qualeno.news.entry.model.EntryDetailEntity;
import com.qualeno.news.entry.model.EntryPositionEntity;
import com.qualeno.news.note.dialog.NoteEditDialog;
import com.qualeno.newsdetail.Main.laterread.NewsDetailView;
import com.qualeno.newsdetail.R;
import com.qualeno.newsdetail.R2;
import com.qualeno.newsdetail.Sub.bridge.NewsDetailJsBridge;
import com.qualeno.newsdetail.Sub.dialog.NewCommentDialog;
import com.qualeno.newsdetail.Sub.model.NewCommentListEntity;
import com.qualeno.newsdetail.Sub.model.NewsRelatedDataEntity;
import com.qualeno.newsdetail.Sub.poster.ShareCardHolder;
import com.qualeno.newsdetail.Sub.presenter.NewsDetailCallback;
import com.qualeno.newsdetail.Sub.presenter.NewsDetailPresenter;
import com.qualeno.newsdetail.Sub.util.ArticleShareHelper;
import com.qualeno.newsdetail.Sub.view.NewsArticleView;
import com.qualeno.newsdetail.Sub.widget.ForbideView;
import com.qualeno.newsdetail.Sub.widget.NewsDetailLiveEntryView;
import com.qualeno.newsdetail.Sub.widget.NewsDetailThemeView;
import com.qualeno.webview.Widget.WSCNWebView;
import com.qualeno.webview.Widget.WebViewScripts;
import com.qualeno.webview.Widget.WscnWebViewClient;
import com.qualeno.webview.javascript.JsBridge;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The host screen should call setTitleBar, setHintView and setThemeView before the views are
 * initialised. Otherwise the title-bar steps in doInitSubViews and initWebView throw, the
 * exception is caught, and those listeners and the later-read entry are skipped.
 */
public class NewsDetailFragment extends BaseFragment implements UpdateListener,
        NewsArticleView {

    /**
     * Doubles as the preference group for saved scroll offsets (key "News_" plus the article id)
     * and as the page name handed to PageTracker.
     */
    private final String tag = "NewsDetailFragment";

    /**
     * Null until showNewsDetail runs; reloadData, onResume, onPause and onDestroy check it before
     * touching the saved scroll or the reading time.
     */
    NewsDetailEntity detailEntity;

    private NewsDetailJsBridge jsBridge;

    /**
     * Wall-clock start of the current reading segment; 0 means no segment has started yet, so
     * onPause adds nothing. For example, resume at 10,000 ms and pause at 25,000 ms adds 15,000 ms
     * to readDuration.
     */
    private long resumeTimeMillis = 0;
    /**
     * Top of the video in dp, as sent by the page; it is converted to px again on every scroll.
     */
    private double videoTop = 0;
    private long readDuration = 0;
    /**
     * Non-null only while a native video is shown; onVideoClose clears it and showNewsJson
     * replaces it.
     */
    private VideoPlayDelegate videoPlayer;
    private NewsDetailView listener;
    @BindView(R2.id.video_container)
    WscnMediaView videoLayout;
    @BindView(R2.id.bottom_parent)
    View bottomParent;
    /**
     * Inflated at most once, by inflateForbidView, when comments are disabled.
     */
    @BindView(R2.id.forbide_comment)
    ViewStub forbideComment;
    @BindView(R2.id.ptr_frame)
    PullToRefreshAdapterView ptrLayout;
    @BindView(R2.id.web_view)
    WSCNWebView webView;

    NewsDetailThemeView themeView;
    TitleBar titleBar;

    /**
     * Subclass hook. showNewsDetail calls it after storing the entity and requesting the star
     * state, but before the theme view and the comment bar are filled.
     */
    protected void onDetailBound(NewsDetailEntity detailEntity) {

    }

    View hintView;
    ForbideView forbidView;
    LaterReadEntryView laterReadView;

    public NewsDetailFragment() {

    }

    @Override
    protected WeakHolder doGetPresenter() {
        return createPresenter();
    }

    public void setListener(NewsDetailView listener) {
        this.listener = listener;
    }

    /**
     * Same as setListener.
     */
    public void setDetailView(NewsDetailView listener) {
        setListener(listener);
    }

    public void setTitleBar(TitleBar titleBar) {
        this.titleBar = titleBar;
    }

    public void setHintView(View hintView) {
        this.hintView = hintView;
    }

    /**
     * Drops any click listener on the theme view so that only its follow button acts, and routes
     * that button to toggleFollow.
     */
    public void setThemeView(NewsDetailThemeView themeView) {
        this.themeView = themeView;
        if (this.themeView != null) {
            this.themeView.setOnClickListener(null);
            this.themeView.setFollowListener(view -> toggleFollow(themeView, view));
        }
    }

    /**
     * Sends -1 when the theme is already followed and +1 otherwise, together with the theme id and
     * an empty third argument, through the presenter's onCommentVote.
     */
    private void toggleFollow(NewsDetailThemeView themeView, View view) {
        boolean isFollow = themeView.getFollowStatus();
        ((NewsDetailPresenter) mPresenter).onCommentVote(isFollow ? -1 : 1, themeView.getThemeId(), "");
    }

    public void setThemeVisibility(int visibility) {
        if (themeView != null)
            themeView.setVisibility(visibility);
    }

    /**
     * The theme bar is shown only once the page is scrolled more than 100dp. On a density-3 screen
     * the limit is 300px, so scrollY 450 shows it and scrollY 200 hides it.
     */
    public void updateThemeVisibility() {
        if (themeView == null) {
            return;
        }
        int scroll = -webView.getScrollY();
        int max = DensityUtils.dp2px(100F);
        if (Math.abs(scroll) > max)
            setThemeVisibility(View.VISIBLE);
        else
            setThemeVisibility(View.GONE);
    }

    /**
     * Builds the presenter from the fragment arguments; doGetPresenter delegates here, so
     * subclasses can override it.
     */
    protected NewsDetailPresenter createPresenter() {
        Bundle bundle = getArguments();
        return new NewsDetailPresenter(bundle);
    }

    @Override
    public int doGetContentViewId() {
        return R.layout.news_detail_fragment_main;
    }

    @Override
    public void doInitSubViews(View parentView) {
        super.doInitSubViews(parentView);
        viewManager.showContentView();
        ButterKnife.bind(this, parentView);
        // These four event types are handled in update(); onDestroy unregisters them.
        LiveDataBus.getInstance().register(this,
                new int[]{6100, EventKeys.RELOAD_DETAIL, EventKeys.FONT_SIZE_CHANGED, EventKeys.RELOAD_CONTENT});
        // Must follow ButterKnife.bind, because it uses webView, ptrLayout and titleBar.
        initWebView();

        try {
            // Missing arguments or a missing title bar throw here and are caught, which also skips
            // the later-read entry.
            boolean hideTitleBar = getArguments().getBoolean("hideTitleBar", false);
            if (hideTitleBar) {
                titleBar.setVisibility(View.GONE);
            } else {
                addLaterReadView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Created after mPresenter exists, and the presenter must also implement
        // NewsDetailCallback. showEmpty, showToast and onDestroy rely on this bridge.
        jsBridge = new NewsDetailJsBridge((NewsDetailCallback) mPresenter);
        webView.addMethod(jsBridge);
        if (hintView != null) {
            // The share hint appears only while GuideStore reports it unseen, and the flag is set
            // at once, so later instances skip it.
            if (!GuideStore.isShareGuideShown()) {
                hintView.setVisibility(View.VISIBLE);
                GuideStore.setShareGuideShown();
            }
        }
    }

    protected void addLaterReadView() {
        try {
            laterReadView = new LaterReadEntryView(getContext());
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // Inserts the entry at child index 3 of the title bar's button row. If the row has
            // fewer than three children, addView throws and the catch leaves the entry out.
            titleBar.btnParent.addView(laterReadView, 3, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The comment bar opens the article's comment route only once detailEntity is loaded. The
        // other ids are tested independently with plain ifs.
        if (view.getId() == R.id.comment_parent && detailEntity != null) {
            UrlRouter.open(StringFormatUtils.format("wscn://qualeno.com/articles/%s/comments",
                    new Object[]{detailEntity.id}), getActivity());
            return;
        }
        if (view.getId() == R.id.star) {
            onStarClicked();
        }
        if (view.getId() == R.id.font) {
            // The font button opens the font dialog through showError.
            showError();
        }

        if (view.getId() == R.id.et) {
            // Stops here when checkLogin returns false; otherwise the comment dialog gets the
            // article id, type "article" and the VIP type.
            if (!AccountManager.getInstance().checkLogin(getContext(), true, null)) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("nid", detailEntity.id);
            bundle.putString("type", "article");
            bundle.putString("vip_type", detailEntity.vip_type);
            NewCommentDialog dialog = new NewCommentDialog();
            dialog.setArguments(bundle);
            dialog.show(getFragmentManager(), "COMMENT_DIALOG");
        }
    }

    public void toggleStar() {
        onStarClicked();
    }

    public void showFontSetting() {
        showError();
    }

    public void share(boolean isReport) {
        showShareDialog(isReport);
    }

    /** The panel below the article slid open: the article's theme bar goes. */
    public void onDetailsOpened(int position) {
        setThemeVisibility(View.GONE);
    }

    public void onDetailsClosed() {
        updateThemeVisibility();
    }

    public void updateViews() {
        updateThemeVisibility();
    }

    /**
     * Toggles the star only after the account check passes; the presenter does the work.
     */
    public void onStarClicked() {
        if (!AccountManager.getInstance().checkAccount(getActivity(), true, null)) {
            return;
        }
        ((NewsDetailPresenter) mPresenter).toggleStar();
    }

    private void initWebView() {
        webView.setWebChromeClient(new WebChromeClient());
        // Both overloads hand every navigation to UrlRouter and return true, so the web view never
        // leaves the loaded template.
        webView.setWebViewClient(new WscnWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
                UrlRouter.open(request.getUrl().toString(), webView.getContext());
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                UrlRouter.open(s, webView.getContext());
                return true;
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                // Ends any pull-to-refresh spinner and reveals the web view once the page has
                // loaded.
                ptrLayout.onRefreshComplete();
                super.onPageFinished(webView, url);
                NewsDetailFragment.this.webView.setVisibility(View.VISIBLE);
            }
        });
        // Pull-to-refresh and the error view's retry both call reloadData.
        ptrLayout.setRefreshListener(this::reloadData);
        viewManager.setOnRetryListener(this::onRetry);

        webView.setOnScrollListener(this::onWebScroll);
        try {
            titleBar.setRightBtn2OnclickListener(this::onMoreClicked);
            titleBar.setIconBackOnclickListener(this::onBackClicked);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onRetry(View view) {
        reloadData();
    }

    private void onWebScroll(int dy) {
        int scroll = -webView.getScrollY();

        // Scrolling down hides the bottom bar and scrolling up shows it. The visibility checks
        // stop the animation from restarting on every scroll event.
        if (dy > 0 && bottomParent.getVisibility() == View.VISIBLE) {
            bottomParent.setVisibility(View.GONE);
            ViewAnimUtils.animateOut(bottomParent);
        } else if (dy < 0 && bottomParent.getVisibility() == View.GONE) {
            bottomParent.setVisibility(View.VISIBLE);
            ViewAnimUtils.animateIn(bottomParent);
        }
        updateThemeVisibility();
        if (videoPlayer != null) {
            // The video follows the page: with videoTop 200dp at density 2 (400px) and scrollY
            // 150, it is placed at 250px. This is the same formula showNewsJson uses.
            videoPlayer.setVideoY((float) (DensityUtils.dp2px((float) videoTop) + scroll));
        }

    }

    private void onMoreClicked(View view) {
        showMoreDialog();
        // The guide flag is already stored, so hiding the hint here is final for this screen.
        if (hintView != null)
            hintView.setVisibility(View.GONE);
    }

    private void onBackClicked(View view) {
        getActivity().onBackPressed();
    }

    public void reloadData() {
        if (detailEntity != null) {
            // Resets the saved offset so that the next showNewsDetail does not jump back to the
            // old position.
            PreferenceUtils.putInt(tag, "News_" + detailEntity.id, 0);
        }
        webView.refreshData();
    }

    public void showMoreDialog() {
        // The more button opens the share panel in report mode.
        showShareDialog(true);
    }

    public void showShareDialog(boolean isReport) {
        // Passes the current star state from the presenter; taps on panel items come back to
        // onMoreItemClicked.
        ArticleShareHelper.showShareDialog(getActivity(), detailEntity, getArguments(), isReport,
                ((NewsDetailPresenter) mPresenter).isStarred(), this::onMoreItemClicked);
    }

    private void onMoreItemClicked(View view) {
        // Only items tagged with a ShareOperationEntity act. Type 4 is read-later, 2 star, 3 font
        // dialog, 1 note with no selected text, and 5 opens the report page for this article.
        Object object = view.getTag();
        if (object instanceof ShareOperationEntity) {
            ShareOperationEntity operation = (ShareOperationEntity) object;
            if (operation.type == 4) {
                Bundle parcel = new Bundle();
                // The page URL comes from the fragment arguments and defaults to an empty string.
                parcel.putString("uri", getArguments().getString("url", ""));
                UrlRouter.openWithExtras("wscn://qualeno.com/add/to/later/read/action", getContext(), parcel);
                EventTracker.onEvent(getContext(), "read_later", "更多操作面板");
            } else if (operation.type == 2) {
                onStarClicked();
            } else if (operation.type == 3) {
                showError();
            } else if (operation.type == 1) {
                showNoteDialog("");
            } else if (operation.type == 5) {
                UrlRouter.openUrl("https://news.example/censor/report/reason?resource_type=article&resource_id="
                        + detailEntity.id);
            }
        }
    }

    @Override
    public void doInitData() {
        super.doInitData();
        loadTemplate();
    }

    public void loadTemplate() {
        // VIP articles use appMember.html and the rest use appNode.html. A downloaded template
        // folder is used only if TemplateManager has the file and returns a non-empty folder;
        // otherwise the bundled "dist" copy loads. update() reruns this on reload events.
        boolean reallyPay = ((NewsDetailPresenter) mPresenter).isVipArticle();
        String filename = reallyPay ? "appMember.html" : "appNode.html";
        boolean hasNew = TemplateManager.hasTemplate(getActivity(), "newsdetail", filename);
        String dir = "";
        if (hasNew) {
            dir = TemplateManager.getTemplateDir("newsdetail", filename);
        }
        if (hasNew && !TextUtils.isEmpty(dir))
            webView.loadHtmlFolder(dir, filename);
        else
            webView.loadHtml("dist", filename);
    }

    /**
     * NewsArticleView
     */

    @Override
    public void showEmpty() {
        // Even with no article data, the page is told it is ready, the blocking dialog closes and
        // the refresh spinner stops.
        viewManager.showContentView();
        ((BaseActivity) getActivity()).dismissDialog();
        jsBridge.notifyPageReady(webView);
        ptrLayout.onRefreshComplete();
    }

    @Override
    public void showNewsDetail(NewsDetailEntity detailEntity) {
        viewManager.showContentView();
        // Stored first, because loadStarState, onDetailBound and every later action read it.
        this.detailEntity = detailEntity;
        ((NewsDetailPresenter) mPresenter).loadStarState();
        onDetailBound(detailEntity);
        if (themeView != null)
            themeView.setData(detailEntity.getPremiumOrFirstTheme());
        // The disabled-comments bar appears only when the article has a non-empty id.
        if (detailEntity.comment_disabled && !TextUtils.isEmpty(this.detailEntity.id)) {
            inflateForbidView();
        }
        // When finfo is set, the title bar's second right button is hidden.
        if (detailEntity.finfo && titleBar != null)
            titleBar.setRightBtn2Visible(View.GONE);
        // Restores the offset saved by onDestroy; 0, whether unset or reset by reloadData, leaves
        // the page at the top.
        int scroll = PreferenceUtils.getInt(tag, "News_" + this.detailEntity.id, 0);
        if (scroll > 0) {
            webView.scrollTo(0, scroll);
            updateThemeVisibility();
        }
        PageTracker.trackPage(tag);
        // Starts the first reading segment here, because onResume skips that while detailEntity is
        // still null.
        recordStartTime();

        // For logged-in users, VIP articles open the newsletter check with the arguments and the
        // entity, and paid articles open the coupon unlock route. Both can fire for one article.
        if (detailEntity.article_is_vip && AccountManager.getInstance().isLoggedIn()) {
            Bundle bundle = new Bundle();
            bundle.putAll(getArguments());
            bundle.putParcelable("NewsDetailEntity", detailEntity);
            UrlRouter.openWithExtras("wscn://qualeno.com/app/newsletter/check", getActivity(), bundle);
        }

        if (detailEntity.is_need_pay && AccountManager.getInstance().isLoggedIn()) {
            AppInitHelper.init();
            UrlRouter.open("wscn://qualeno.com/coupon/unlock/article/article/" + detailEntity.id, getActivity());
        }
    }

    @Override
    public void showRelatedData(NewsRelatedDataEntity data) {
        // The listener is told even when data is null.
        if (listener != null) listener.onRelatedData(detailEntity, data);
        if (data != null && data.getFirstStreamer() != null) {
            // The live entry goes on the activity's content root. The id lookup keeps repeated
            // calls from adding a second one.
            FrameLayout rootView = (FrameLayout) getActivity().findViewById(android.R.id.content);
            View existingView = rootView.findViewById(R.id.news_live_entry);
            if (existingView == null) {
                NewsDetailLiveEntryView liveEntryView = new NewsDetailLiveEntryView(rootView.getContext());
                liveEntryView.setId(R.id.news_live_entry);
                liveEntryView.bindStreamer(data.getFirstStreamer());
                rootView.addView(liveEntryView);
                liveEntryView.startAnimation();
            }
        }
    }

    private void inflateForbidView() {
        // A ViewStub can be inflated only once, so the result is kept and reused.
        if (forbidView == null) {
            forbidView = (ForbideView) forbideComment.inflate();
            forbidView.setOnClickListener(this);
        }
    }

    @Override
    public void showToast(String msg) {
        // Sends the message to the page through the bridge.
        jsBridge.sendData(webView, msg);
    }

    @Override
    public void showLoading(boolean isStar) {
        if (forbidView != null) {
            // Pushes the star state to the disabled-comments bar, if shown, and to the listener.
            forbidView.setStarValue(isStar);
        }
        if (listener != null) listener.onStarChanged(isStar);

    }

    @Override
    public void showCommentStatus(int code, String msg) {
        ((BaseActivity) getActivity()).dismissDialog();
        // Codes 600 and 60301 get a status view keyed by the code; any other code gets the generic
        // error view.
        if (code == 600 || code == 60301) {
            viewManager.showStatusView(code);
        } else {
            viewManager.showErrorView();
        }
    }

    @Override
    public void showError() {
        // Opens the font-size dialog on the activity's support fragment manager.
        FontDialogFragment dialogFragment = new FontDialogFragment();
        if (!dialogFragment.isAdded()) {
            dialogFragment.show(getActivity().getSupportFragmentManager(), "");
        }
    }

    @Override
    public void showNewsJson(String callbackId, JSONObject object) {
        // Only one video at a time: the old player is released before the container is resized to
        // the page's width and height in dp.
        if (videoPlayer != null) {
            videoPlayer.release();
        }
        videoLayout.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoLayout.getLayoutParams();
        params.height = DensityUtils.dp2px((float) object.optInt("height"));
        params.width = DensityUtils.dp2px((float) object.optInt("width"));
        videoLayout.setLayoutParams(params);
        videoPlayer = new VideoPlayDelegate(videoLayout, getActivity());
        videoPlayer.play(callbackId, detailEntity.getPlayUrls(""), detailEntity.getVideoKey());
        videoTop = object.optDouble("top");
        // With top 120dp at density 2 (240px) and scrollY 60, the player sits at 180px.
        videoPlayer.setVideoY((float) (DensityUtils.dp2px((float) videoTop) - webView.getScrollY()));

        try {
            // Acknowledges the page's callback with an empty success response; failures are only
            // logged.
            webView.loadJavaScript(object.optString("callbackId"), JsBridge.createResponse(true, new JSONObject()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        videoPlayer.setOnCloseListener(this::onVideoClose);
        // Pull-to-refresh and swipe-back stay off while the video plays; onVideoClose turns them
        // back on.
        ptrLayout.setCanRefresh(false);

        ((BaseActivity) getActivity()).setSwipeBackEnable(false);
    }

    private void onVideoClose(View view) {
        try {
            // Tells the page that playback ended before dropping the player and restoring refresh
            // and swipe-back.
            WebViewScripts.runScript(webView, "window.videoPlayEnd()");
            videoLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        videoPlayer = null;
        videoLayout.setVisibility(View.GONE);
        ptrLayout.setCanRefresh(true);
        // Swipe-back is restored only while an activity is attached.
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).setSwipeBackEnable(true);
        }
    }

    @Override
    public void showLoginState(boolean isFollow) {
        // Only true opens the author push toggle for this article's author; false does nothing.
        if (isFollow) {
            Bundle bundle = new Bundle();
            bundle.putString("authorId", detailEntity.author.id);
            UrlRouter.openWithExtras("wscn://qualeno.com/author/push/toggle", getActivity(), bundle);
        }
    }

    private void changeFont(int fontSize) {
        // Wraps the size as {"data":size}, so 18 becomes window.changeFont({"data":18}).
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("data", fontSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String d = jsonObject.toString();
        String js = String.format("window.changeFont(%s)", d);
        WebViewScripts.runScript(webView, js);
    }

    @Override
    public void showResult(boolean successful, String callback) {
        JSONObject data = new JSONObject();
        try {
            // Answers the page callback with isFollowed set to the given flag.
            data.put("isFollowed", successful);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        webView.loadJavaScript(callback, JsBridge.createResponse(true, data));
    }


    @Override
    public void showLikeResult(boolean successful, String callback) {
        JSONObject data = new JSONObject();
        try {
            data.put("isFollowed", successful);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unlike showResult, this calls the page's judgeSubscription directly and also syncs the
        // theme view's follow state.
        String d = data.toString();
        String js = String.format("window.judgeSubscription(%s)", d);
        WebViewScripts.runScript(webView, js);

        if (themeView != null)
            themeView.setFollowStatus(successful);
    }

    @Override
    public void showCommentList(NewCommentListEntity listEntity, String callback) {
        try {
            // fastjson turns the entity into text, and org.json parses it back for the bridge
            // response. On a parse failure the error is only logged and the page gets no reply.
            JSONObject data = new JSONObject(JSON.toJSONString(listEntity));
            webView.loadJavaScript(callback, JsBridge.createResponse(true, data));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showNewComment(String data, String callback) {
        try {
            // data must be JSON object text; otherwise the error is logged and the callback is
            // never answered.
            JSONObject object = new JSONObject(data);
            webView.loadJavaScript(callback, JsBridge.createResponse(true, object));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void refreshComments() {
        // Only runs the login check.
        AccountManager.getInstance().checkLogin(getActivity(), true, null);
    }

    /**
     * Lifecycle
     */

    @Override
    public void onDestroy() {
        // Releases the video before the web view is destroyed.
        if (videoPlayer != null) {
            videoPlayer.release();
        }
        // Read before webView.destroy. The offset is saved and the reading time reported only when
        // both the article and the bridge exist; onPause has already added the last segment.
        int pos = webView.getScrollY();
        if (detailEntity != null && jsBridge != null) {
            PreferenceUtils.putInt(tag, "News_" + detailEntity.id, pos);
            ReadTimeReporter.report(readDuration, jsBridge.getReadPercent(), detailEntity.id);
        }
        webView.destroy();
        LiveDataBus.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A segment starts only once an article is loaded.
        if (detailEntity != null)
            resumeTimeMillis = System.currentTimeMillis();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoPlayer != null) {
            videoPlayer.pause();
        }
        // Adds the time since the last resume or recordStartTime to the running total.
        if (detailEntity != null && resumeTimeMillis > 0) {
            long duration = System.currentTimeMillis() - resumeTimeMillis;
            readDuration = readDuration + duration;
        }
    }

    private void recordStartTime() {
        resumeTimeMillis = System.currentTimeMillis();
    }

    @Override
    public void update(int type, Object... objects) {
        // Event 6100 and both reload events reload the template and notify the page. A font change
        // reads the second payload value as an Integer, so fewer than two values throw.
        if (type == 6100 || type == EventKeys.RELOAD_DETAIL || type == EventKeys.RELOAD_CONTENT) {
            doInitData();
            WebViewScripts.runScript(webView, "window.__YutaNotifyDataChange()");
        } else if (type == EventKeys.FONT_SIZE_CHANGED) {
            changeFont((Integer) objects[1]);
        }
    }

    private void notifyUIChange() {
        // Runs after an entry popup is dismissed, or when no entry detail is found.
        WebViewScripts.runScript(webView, "window.__YutaNotifyUIChange()");
    }

    /**
     * Poster Share
     */

    public void shareSelectedText() {
        // evaluateJavascript needs API 19, so nothing happens on older devices. The page's
        // getValue() result arrives JSON-encoded and is decoded first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript("getValue()", this::onSelectedText);
        }
    }

    private void onSelectedText(String s) {
        s = TextSpanUtils.decodeJsValue(s);
        openPosterShare(s);
    }

    private void openPosterShare(String text) {
        Bundle parcel = new Bundle();
        parcel.putString("holder", ShareCardHolder.class.getName());
        // Writes the selection onto the shared detailEntity, which is then handed to the poster
        // route along with the holder class name.
        detailEntity.selectText = text;
        parcel.putParcelable("parcel", detailEntity);
        UrlRouter.openWithExtras("wscn://qualeno.com/share/poster", getContext(), parcel);
    }

    /** copySelection and shareSelectedText under the names the stock page's text menu calls. */
    public void copyText() {
        copySelection();
    }

    public void shareText() {
        shareSelectedText();
    }

    /** shareSelectedText and onBackPressed under the names the older article screen calls. */
    public void shareSelection() {
        shareSelectedText();
    }

    public boolean handleBackPressed() {
        return onBackPressed();
    }

    public void copySelection() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript("getValue()", NewsDetailFragment::copyToClipboard);
        }
    }

    /**
     * Static because copying needs no fragment state.
     */
    private static void copyToClipboard(String s) {
        s = TextSpanUtils.decodeJsValue(s);
        TextSpanUtils.copyToClipboard((CharSequence) s);
    }

    /**
     * Note
     */

    public void addNote() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript("getValue()", this::onNoteTextReceived);
        }
    }

    private void onNoteTextReceived(String text) {
        text = TextSpanUtils.decodeJsValue(text);
        // Strips one leading and one trailing double quote after decoding, so "abc" in quotes
        // becomes abc; a lone quote becomes empty and the second check is skipped.
        if (!TextUtils.isEmpty(text) && text.charAt(0) == '\"') {
            text = text.substring(1, text.length());
        }
        if (!TextUtils.isEmpty(text) && text.charAt(text.length() - 1) == '\"') {
            text = text.substring(0, text.length() - 1);
        }
        showNoteDialog(text);
    }

    public void showNoteDialog(String selectedText) {
        // Stops here when checkAccess fails. A non-empty vip_type marks the article as VIP for the
        // dialog and for the analytics label, which falls back to premium theme and then to an
        // ordinary article.
        if (!AccountManager.getInstance().checkAccess(getActivity(), 0)) {
            return;
        }
        boolean vipArticle = !TextUtils.isEmpty(detailEntity.vip_type);
        NoteEditDialog.factory.newInstance(detailEntity.id, selectedText, vipArticle).show(getChildFragmentManager(), "");
        boolean premium = detailEntity.isPremiumTheme();
        EventTracker.onEventWithLabel(getContext(), "article_note", "article_note", vipArticle ? "会员文章页笔记" : premium ? "付费主题文章页笔记" : "普通文章页笔记");
    }


    @Override
    public boolean onBackPressed() {
        // Returns false when detached or already in portrait, so the host handles back. Otherwise
        // it forces portrait and consumes the press.
        Context context = getContext();
        if (context == null) {
            return false;
        }
        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
            try {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        return false;
    }

    @Override
    public void showDetailJson(JSONObject object) {
        // The page sends an entry's id, title and box in dp. getString and getInt throw on a
        // missing key, the catch swallows it, and nothing opens.
        try {
            Logger.e("ddddddd :" + object.toString());
            EntryPositionEntity entity = new EntryPositionEntity();
            entity.id = object.getString("id");
            if (TextUtils.isEmpty(entity.id))
                return;
            entity.title = object.getString("title");
            entity.x = DensityUtils.dp2px((float) object.getInt("x"));
            entity.y = DensityUtils.dp2px((float) object.getInt("y"));
            // Non-VIP pages add 45dp to y and VIP pages subtract the status bar height. For
            // example, y 100dp at density 2 becomes 290px on a non-VIP page.
            if (!((NewsDetailPresenter) mPresenter).isVipArticle()) {
                entity.y += DensityUtils.dp2px(45.0F);
            } else {
                entity.y -= StatusBarUtils.getStatusBarHeight(getContext());
            }
            entity.height = DensityUtils.dp2px((float) object.getInt("height"));
            int width = object.getInt("width");
            // A width of 0 leaves the entity's default width in place.
            if (width != 0)
                entity.width = DensityUtils.dp2px((float) width);
            ((BaseActivity) getActivity()).showDialog();
            ((NewsDetailPresenter) mPresenter).loadEntry(entity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showEntryDetail(EntryDetailEntity detail, EntryPositionEntity entryEntry) {
        ((BaseActivity) getActivity()).dismissDialog();

        if (detail == null) {
            notifyUIChange();
            return;
        }
        EntryPopupDialog dialog = new EntryPopupDialog();
        Bundle data = new Bundle();
        data.putParcelable("position", entryEntry);
        data.putParcelable("model", detail);
        dialog.setArguments(data);
        dialog.show(getChildFragmentManager(), "baike");
        dialog.setOnDismissListener(this::onEntryDialogDismiss);
    }

    private void onEntryDialogDismiss(DialogInterface dialog) {
        notifyUIChange();
    }
}
