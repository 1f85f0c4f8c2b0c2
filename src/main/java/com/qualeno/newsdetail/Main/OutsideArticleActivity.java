/*
 * Shows an external article in one of two modes, chosen once in doInitData: a WebView page, or a
 * read-mode fragment inside a slide layout when the launch extras carry read_model "true". Web
 * mode also fetches article data, which sets the title and enables sharing. When showNewsDetail
 * delivers an article that allows comments, the activity adds a comment fragment below, enables
 * sliding to it and wires the bottom bar for comments, starring, fonts, notes and sharing. On
 * destroy, web mode reports the elapsed read time for the article id, and the WebView is
 * destroyed.
 */
package com.qualeno.newsdetail.Main;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.widget.TitleBar;
import com.qualeno.global.model.news.NewsDetailEntity;
import com.qualeno.global.preferences.ReadTimeReporter;
import com.qualeno.global.widget.NewsDetailBottomView;
import com.qualeno.global.widget.SlideDetailsLayout;
import com.qualeno.helper.utils.FragmentUtils;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.analytics.EventTracker;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.news.note.api.NoteRequests;
import com.qualeno.news.note.dialog.NoteEditDialog;
import com.qualeno.newsdetail.Main.laterread.NewsDetailMarker;
import com.qualeno.newsdetail.Main.laterread.NewsDetailView;
import com.qualeno.newsdetail.Main.presenter.DetailPresenter;
import com.qualeno.newsdetail.R;
import com.qualeno.newsdetail.Sub.CommentReplyFragment;
import com.qualeno.newsdetail.Sub.ReadModeDetailFragment;
import com.qualeno.newsdetail.Sub.dialog.NewCommentDialog;
import com.qualeno.newsdetail.Sub.model.NewsRelatedDataEntity;
import com.qualeno.newsdetail.Sub.request.NewsDetailDataRequest;
import com.qualeno.newsdetail.Sub.util.ArticleShareHelper;
import com.qualeno.newsdetail.Sub.widget.NewsDetailThemeView;
import android.webkit.WebChromeClient;
import com.qualeno.webview.Widget.WSCNWebView;
import com.qualeno.webview.Widget.WscnWebViewClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

/**
 * 外部文章详情
 */
public class OutsideArticleActivity
  extends BaseActivity<NewsDetailMarker, DetailPresenter>
  implements NewsDetailView, NewsDetailMarker {
    /**
     * Created only by showReadModeContent; loadWebPage removes it and sets it back to null.
     */
    ReadModeDetailFragment detailFragment;
    WSCNWebView webView;
    SlideDetailsLayout slideDetailsLayout;
    private NewsDetailBottomView bottomView;
    TitleBar titleBar;
    NewsDetailThemeView themeView;

    private String targetUrl;
    /**
     * Set only when loadRelatedData succeeds, so the share button does nothing before then.
     */
    NewsDetailEntity newsDetailEntity;
    /**
     * Decided in doInitData; onDestroy reports read time only when this is false.
     */
    private boolean readModel;
    /**
     * Milliseconds from doInitData; onDestroy subtracts it, so opening at 1000 and closing at
     * 61000 reports 60000.
     */
    private long openTime;
    private String targetArticleId;
    /**
     * Created lazily and at most once by showCommentFragment.
     */
    private CommentReplyFragment commentFragment;

    @Override
    public int doGetContentViewId() {
        return R.layout.news_detail_activity_outside_article;
    }

    @Override
    public void doInitSubViews(View mdRootVIew) {
        super.doInitSubViews(mdRootVIew);
        webView = (WSCNWebView) mdRootVIew.findViewById(R.id.outsideWebView);
        slideDetailsLayout = (SlideDetailsLayout) mdRootVIew.findViewById(R.id.slideDetailLayout);
        bottomView = (NewsDetailBottomView) mdRootVIew.findViewById(R.id.canComment);
        themeView = (NewsDetailThemeView) mdRootVIew.findViewById(R.id.themeView);
        // Stays disabled until onArticleLoaded enables it for an article whose comments are not
        // disabled.
        slideDetailsLayout.setEnabled(false);
        titleBar = (TitleBar) mdRootVIew.findViewById(R.id.titleBar);
        webView.setWebViewClient(new WscnWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final WebResourceRequest request) {
                if (request.isRedirect()) {
                    return super.shouldOverrideUrlLoading(view, request);
                }
                UrlRouter.open(request.getUrl().toString(), view.getContext());
                return true;
            }

            @Override

            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override

            public void onPageFinished(final WebView view, final String url) {
                super.onPageFinished(view, url);
                // The WebView becomes visible only after a page has finished loading.
                webView.setVisibility(View.VISIBLE);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override

            public void onReceivedTitle(final WebView view, final String title) {
                super.onReceivedTitle(view, title);
                // The page title only fills an empty bar; loadRelatedData sets the article title
                // unconditionally, so that title wins whenever it arrives.
                if (TextUtils.isEmpty(titleBar.getTitle())) {
                    titleBar.setTitle(title);
                }
            }
        });
        titleBar.setRightBtn2Text(ResourceUtils.getString(R.string.icon_three_point));
        // The three-dot button shares the article.
        titleBar.setRightBtn2OnclickListener(this::onRightButtonClick);
        slideDetailsLayout.setOnSlideDetailsListener(this::onSlideStateChanged);
    }

    private void onRightButtonClick(final View view) {
        NewsDetailEntity data = this.newsDetailEntity;
        if (data != null) {
            ArticleShareHelper.share(this, data, this.getIntent().getExtras());
        }
    }

    /**
     * OPEN tells the fragment it opened with offset 0; every other state counts as closed.
     */
    private void onSlideStateChanged(final SlideDetailsLayout.SlideState state) {
        if (state == SlideDetailsLayout.SlideState.OPEN) {
            detailFragment.onDetailsOpened(0);
        } else {
            detailFragment.onDetailsClosed();
        }
    }

    @Override
    public void doInitData() {
        super.doInitData();
        Bundle extraStart = getIntent().getExtras();
        targetUrl = extraStart.getString("targetUrl");
        targetArticleId = extraStart.getString("target_article_id");
        String readModelValue = extraStart.getString("read_model");
        openTime = System.currentTimeMillis();
        // Only the exact string "true" selects read mode; a missing or different value gives web
        // mode.
        if (TextUtils.equals(readModelValue, "true")) {
            readModel = true;
            showReadModeContent();
        } else {
            readModel = false;
            loadWebPage();
            loadRelatedData();
        }
    }

    /**
     * Passes all launch extras plus "nid" copied from target_article_id. With no extras the
     * request gets an empty bundle. Errors are only printed, which leaves newsDetailEntity null.
     */
    private void loadRelatedData() {
        Bundle args = new Bundle();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String targetArticleId = bundle.getString("target_article_id");
            args.putAll(bundle);
            args.putString("nid", targetArticleId);
        }
        // Results are observed on the main thread because the success handler updates the title
        // bar.
        new NewsDetailDataRequest(args).getObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NewsDetailEntity>() {
                    @Override
                    public void accept(final NewsDetailEntity data) throws Exception {
                        if (data != null) {
                            newsDetailEntity = data;
                            titleBar.setTitle(data.title);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(final Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
    }

    private void loadWebPage() {
        // Any read-mode fragment is removed before the page loads.
        if (detailFragment != null) {
            FragmentUtils.remove(getSupportFragmentManager(), detailFragment);
            detailFragment = null;
        }
        slideDetailsLayout.setVisibility(View.GONE);
        webView.loadUrl(targetUrl);
    }

    /**
     * Hides the WebView and shows the slide layout. The fragment is built once and gets the title
     * bar, the theme view and this activity as its detail view. A repeat call only changes
     * visibility.
     */
    private void showReadModeContent() {
        webView.setVisibility(View.GONE);
        slideDetailsLayout.setVisibility(View.VISIBLE);
        if (detailFragment == null) {
            detailFragment = new ReadModeDetailFragment();
            detailFragment.slideLayout = slideDetailsLayout;
            detailFragment.setTitleBar(this.titleBar);
            detailFragment.setThemeView(this.themeView);
            detailFragment.setDetailView(this);
            Bundle arguments = new Bundle();
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                String targetArticleId = bundle.getString("target_article_id");
                arguments.putAll(bundle);
                // This is put after putAll, so it replaces any "nid" already in the extras.
                arguments.putString("nid", targetArticleId);
            }
            detailFragment.setArguments(arguments);
            FragmentUtils.add(getSupportFragmentManager(), R.id.top_layout, detailFragment);
        }
    }

    @Override
    protected void onDestroy() {
        // The report is wrapped in try, so a failure there cannot skip destroying the WebView.
        super.onDestroy();
        try {
            if (!this.readModel) {
                if (!TextUtils.isEmpty(targetArticleId)) {
                    ReadTimeReporter.reportReadTime(System.currentTimeMillis() - openTime, -1.0, targetArticleId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (webView != null) {
            webView.destroy();
        }
    }

    /**
     * When comments are disabled it returns early, so the slide stays disabled and the bottom bar
     * stays unbound. Otherwise the comment fragment is added before sliding is enabled. In read
     * mode the fragment also receives the bottom view.
     */
    public void onArticleLoaded(NewsDetailEntity data) {
        if (data.comment_disabled) {
            return;
        }
        showCommentFragment();
        slideDetailsLayout.setEnabled(true);
        bindBottomView(data);
        if (detailFragment != null) {
            detailFragment.readModeView = this.bottomView;
        }
    }

    @Override
    public void showNewsDetail(NewsDetailEntity data, NewsRelatedDataEntity relatedDataEntity) {
        onArticleLoaded(data);
        if (relatedDataEntity != null) {
            this.bottomView.showCount(relatedDataEntity.comment_count);
            if (commentFragment != null) {
                if (relatedDataEntity.related_interactives != null && !relatedDataEntity.related_interactives.isEmpty()) {
                    commentFragment.showInteractive(relatedDataEntity.related_interactives.get(0));
                }
                commentFragment.showRelatedArticles(relatedDataEntity.related_articles);
                commentFragment.setRelatedData(relatedDataEntity);
            }
        }
    }

    @Override
    public void setLoading(final boolean show) {
        // Passes the loading flag straight to the bottom view's star value.
        bottomView.setStarValue(show);
    }

    private void showCommentFragment() {
        if (commentFragment == null) {
            final Bundle bundle = new Bundle();
            final Bundle extras = this.getIntent().getExtras();
            if (extras != null) {
                // Here "nid" goes in before putAll, so an "nid" already in the extras overrides
                // it, unlike the other two bundles.
                bundle.putString("nid", extras.getString("target_article_id"));
                bundle.putAll(extras);
            }
            commentFragment = new CommentReplyFragment();
            commentFragment.setArguments(bundle);
            FragmentUtils.add(getSupportFragmentManager(), R.id.bottomLayout, commentFragment);
        }
    }

    private void bindBottomView(NewsDetailEntity article) {
        bottomView.bindData(article);
        bottomView.setVisibility(View.VISIBLE);
        // The listener captures this article and opens the note dialog with an empty note id.
        bottomView.mNoteListener = view -> this.onNoteClick(article, view);
        bottomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int id = v.getId();
                if (id == R.id.comment_parent) {
                    if (article != null) {
                        // After toggling, if the slide is now open, the comment fragment scrolls
                        // to its related section.
                        slideDetailsLayout.toggle();
                        if (slideDetailsLayout.isStatusOpen() && commentFragment != null) {
                            commentFragment.scrollToRelated();
                        }
                    }
                } else if (id == R.id.star) {
                    detailFragment.toggleStar();
                } else if (id == R.id.font) {
                    detailFragment.showFontSetting();
                } else if (id == R.id.et) {
                    // The comment dialog opens only if the login check passes. It gets the article
                    // id, the fixed type "article" and the VIP type.
                    if (AccountManager.getInstance().checkLogin(v.getContext(), true, null)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("nid", article.id);
                        bundle.putString("type", "article");
                        bundle.putString("vip_type", article.vip_type);
                        NewCommentDialog dialog = new NewCommentDialog();
                        dialog.setArguments(bundle);
                        dialog.show(getSupportFragmentManager(), "COMMENT_DIALOG");
                    }
                } else if (id == R.id.comment_share) {
                    detailFragment.share(false);
                }
            }

        });
        // Binds the note marker's visibility for this article; onNoteDialogDismiss binds it again
        // after the note dialog closes.
        NoteRequests.INSTANCE.bindVisibility(article.id, this.bottomView.noteSpotView());
    }

    private void onNoteClick(NewsDetailEntity article, View view) {
        this.showNoteDialog("", article);
    }

    public void showNoteDialog(String noteId, NewsDetailEntity data) {
        // Returns without a dialog when the login requirement is not met.
        if (!AccountManager.getInstance().requireLogin(this, 0)) {
            return;
        }
        // An article counts as VIP when vip_type is non-empty.
        boolean isVip = !TextUtils.isEmpty(data.vip_type);
        NoteEditDialog dialog = NoteEditDialog.factory.newInstance(data.id, noteId, isVip);
        dialog.show(getSupportFragmentManager(), "");
        // On dismissal the note marker is bound again so it reflects the edited note.
        dialog.setOnDismissListener((dialogI) -> {
            this.onNoteDialogDismiss(data, dialogI);
        });
        boolean isPremiumTheme = data.isPremiumTheme();
        // The analytics label is chosen in order: VIP first, then premium theme, otherwise the
        // ordinary label.
        String analyticStr = isVip ? "会员文章页笔记" : (isPremiumTheme ? "付费主题文章页笔记" : "普通文章页笔记");
        EventTracker.onEvent(this, "article_note", "article_note", analyticStr);
    }

    private void onNoteDialogDismiss(NewsDetailEntity data, DialogInterface diaog) {
        if (this.bottomView != null) {
            NoteRequests.INSTANCE.bindVisibility(data.id, this.bottomView.noteSpotView());
        }
    }
}
