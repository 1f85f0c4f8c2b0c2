/*
 * Shows one paid article in a web view, with a collapsing image header and either a price bar or a
 * favorite/comment bar at the bottom. An ArticlePresenter built from the intent extras loads the
 * data and calls back through the ArticleView methods. onHtmlLoaded binds the JavaScript handler,
 * onDetailLoaded binds header, paid state, related topic and saved scroll position, and
 * onCipherLoaded passes the cipher to the page. The page calls back through ArticleJsHandler to
 * open the purchase dialog or play inline video. Login results and notification events set
 * pendingPurchase and refresh the page, and onDestroy saves the reading position and may hand a
 * playing video to a floating player.
 */
package com.qualeno.premium.main.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelviza.router.BindRouter;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.baseui.base.BasePresenter;
import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.customView.CustomToolBar;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.global.dialog.FontDialogFragment;
import com.qualeno.global.util.ShareStatistics;
import com.qualeno.global.util.ShareDialogHelper;
import com.qualeno.global.util.Analytics;
import com.qualeno.global.util.PageTracker;
import com.qualeno.global.media.WscnMediaEntity;
import com.qualeno.global.media.MediaHelper;
import com.qualeno.global.media.widget.WscnMediaView;
import com.qualeno.global.model.ShareOperationEntity;
import com.qualeno.global.model.news.NewsDetailEntity;
import com.qualeno.global.model.news.child.ContentArgsEntity;
import com.qualeno.global.model.news.child.RelatedTopicEntity;
import com.qualeno.global.model.purchased.ProductEntity;
import com.qualeno.global.widget.NewsDetailBottomView;
import com.qualeno.global.widget.PayVideoControl;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.premium.R;
import com.qualeno.premium.main.bridge.ArticleJsHandler;
import com.qualeno.premium.main.binder.HeaderBinder;
import com.qualeno.premium.main.presenter.ArticlePresenter;
import com.qualeno.premium.main.view.ArticleView;
import com.qualeno.premium.main.price.PriceViewBuilder;
import com.qualeno.premium.main.price.PriceSubscribeHolder;
import com.qualeno.premium.main.model.CipherHashEntity;
import com.qualeno.premium.main.model.TopicDetailEntity;
import com.qualeno.premium.main.widget.UnSubscribeView;
import com.qualeno.premium.sub.helper.SubscribeActionHelper;
import com.qualeno.premium.sub.helper.PremiumShareHelper;
import com.qualeno.premium.sub.helper.ArticleDeleter;
import com.qualeno.premium.sub.dialog.NoteEditDialog;
import com.qualeno.premium.sub.dialog.PurchaseDialog;
import com.qualeno.premium.sub.listener.DistributionListener;
import com.qualeno.premium.sub.model.CheckDistributionEntity;
import com.qualeno.premium.sub.widget.DistrbutionView;
import com.qualeno.share.CustomShareListener;
import com.qualeno.share.ShareEntity;
import com.qualeno.share.ShareHelper;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.PrefUtils;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.helper.utils.screen.StatusBarUtils;
import com.qualeno.helper.utils.router.NavigationRouter;
import com.qualeno.helper.utils.toast.ToastUtils;
import com.qualeno.helper.utils.text.StringFormatter;
import com.qualeno.helper.utils.observer.NotificationCenter;
import com.qualeno.helper.utils.observer.EventType;
import com.qualeno.helper.utils.observer.ManagerObserver;
import com.qualeno.global.customView.indicator.ColorEvaluator;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.global.template.TemplateManager;
import com.qualeno.webview.Widget.WSCNWebView;
import com.qualeno.webview.Widget.BaseWebViewClient;
import com.qualeno.webview.Widget.WebViewHelper;
import com.qualeno.webview.javascript.JsBridge;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The comment-route click handler reads a "nid" string from the intent extras, which matches the
 * :nid placeholder of this pattern.
 */
@BindRouter(urls = {"wscn://qualeno.com/premium/articles/:nid"})
public class PremiumDetailActivity extends BaseActivity implements ArticleView, ManagerObserver {
    public static final String SHOW_EXPIRE_KEY = "showExpire";
    // Passed to checkLoginForResult in showPurchaseDialog; onActivityResult matches it with
    // RESULT_OK to resume the purchase after login.
    private static final int LOGIN_REQUEST_CODE = 300;
    @BindView(R.id.header)
    WscnImageView imageBackground;
    @BindView(R.id.subscribeLayout)
    NewsDetailBottomView subscribeLayout;
    @BindView(R.id.toolBar)
    CustomToolBar toolBar;

    @BindView(R.id.toolBarTitle)
    TextView toolBarTitle;
    @BindView(R.id.smoothAppbarLayout)
    AppBarLayout smoothAppbarLayout;
    // Article body; updateAudioLayout gives it a top padding of 210 or 245 dp so the content
    // starts below the header or audio card.
    @BindView(R.id.webView)
    WSCNWebView webView;
    @BindView(R.id.priceSubscribeView)
    UnSubscribeView priceSubscribeView;
    @BindView(R.id.divider)
    View divider;
    @BindView(R.id.distrbutionView)
    DistrbutionView distrbutionView;

    // Audio card area, shown when the article has an audio part or an unpaid audio placeholder
    // with a title.
    @BindView(R.id.videoCardView)
    View videoCardView;
    // Inline video player; its being shown is one of the three conditions isVideoPlaying checks.
    @BindView(R.id.videoView)
    WscnMediaView wscnMediaView;

    @BindView(R.id.iconBack)
    IconView iconBack;
    @BindView(R.id.iconFont)
    public IconView iconFont;
    @BindView(R.id.iconShare)
    public IconView iconShare;
    // Placeholder audio bar for unpaid articles; clicking it opens the purchase dialog.
    @BindView(R.id.emptyAudio)
    public View emptyAudio;

    // Null until onDetailLoaded runs; responseToShare skips all work while it is null.
    private NewsDetailEntity newsDetail;

    private HeaderBinder headerBinder;

    private ArticleJsHandler jsHandler;

    // Created on the first playVideo call and kept afterwards, so a non-null value only means a
    // video was started at some point.
    private PayVideoControl videoControl;
    // Built once with the newsDetail current at that moment and reused, so its "entity" argument
    // is not replaced by later refreshes.
    private PurchaseDialog purchaseDialog;
    // Set after a successful login or event 6100; while it is true, updatePaidState opens the
    // purchase dialog whenever the article is still unpaid.
    private boolean pendingPurchase;

    // Created once with the article and topic ids known at that time; later opens reuse those
    // arguments.
    private NoteEditDialog noteDialog;

    @Override
    protected BasePresenter doGetPresenter() {
        // createPresenter is protected, so a subclass can supply a different presenter through it.
        return createPresenter();
    }

    // Id of the first related topic, filled in onDetailLoaded and handed to the note editor.
    private String topicId;
    private String articleId;

    // Called from the page with a JSON object holding "src" and "callbackId". The controller is
    // built only once, but the drop, completion, prepared and error listeners are replaced on
    // every call, so closing always answers the callbackId of the latest request.
    private void playVideo(final JSONObject jsonObject) {
        String videoUrl = jsonObject.optString("src");
        if (videoControl == null) {
            videoControl = new PayVideoControl(this, false);
            videoControl.setCloseListener(v -> closeVideo(jsonObject));
            // Full-screen button flips the requested orientation based on the current one:
            // portrait requests landscape, anything else requests portrait.
            videoControl.setOnFullScreenListener(v -> {
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    videoControl.onScreenOrientationChanged(true);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    videoControl.onScreenOrientationChanged(false);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            });
            wscnMediaView.setMediaController(videoControl);
            wscnMediaView.setNeedWifiTips(true);
        }
        videoControl.onScreenOrientationChanged(true);

        WscnMediaEntity entity = WscnMediaEntity.buildEntity(videoUrl);
        wscnMediaView.setMediaEntity(entity);
        wscnMediaView.setOnDropListener(() -> closeVideo(jsonObject));
        wscnMediaView.setOnCompletionListener(mp -> closeVideo(jsonObject));
        // When the source is ready, playback is started again, the controller is synced to the
        // current orientation and the toolbar is forced fully transparent.
        wscnMediaView.setOnPreparedListener(mp -> {
            if (wscnMediaView != null) {
                wscnMediaView.start();
                wscnMediaView.setVisibility(View.VISIBLE);
            }
            if (videoControl != null) {
                if (getResources().getConfiguration().orientation
                        == Configuration.ORIENTATION_PORTRAIT) {
                    videoControl.onScreenOrientationChanged(true);
                } else {
                    videoControl.onScreenOrientationChanged(false);
                }
            }
            applyScrollAlpha(0);
        });
        // Any playback error closes the player, so the page still gets its callback, and then
        // shows a toast.
        wscnMediaView.setOnErrorListener((mp, what, extra) -> {
            closeVideo(jsonObject);
            ToastUtils.showToast(getString(R.string.premium_video_play_error));
            return false;
        });
        // Playback is started right away as well as on prepare; the audio placeholder and card are
        // hidden so only the video occupies the header.
        wscnMediaView.start();
        wscnMediaView.setVisibility(View.VISIBLE);
        emptyAudio.setVisibility(View.GONE);
        videoCardView.setVisibility(View.GONE);
        applyScrollAlpha(0);
        MediaHelper.attach(this);
    }

    // Returns to portrait, hides the player and rebuilds the audio card and padding through
    // updateAudioLayout. It then answers the page's callbackId with a success result and an empty
    // object. A failure of that JavaScript call is caught and only logged.
    private void closeVideo(JSONObject jsonObject) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        videoControl.onScreenOrientationChanged(false);
        wscnMediaView.setVisibility(View.GONE);
        updateAudioLayout();
        try {
            webView.loadJavaScript(jsonObject.optString("callbackId"), JsBridge.createResult(true, new JSONObject()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Checks no play state: it is true when a controller exists, the player view is shown on
    // screen and it holds a media player.
    private boolean isVideoPlaying() {
        return videoControl != null && wscnMediaView.isShown() && wscnMediaView.getMediaPlayer() != null;
    }

    // Resizes the player only while a video is shown. Landscape fills the screen height, and
    // portrait goes back to 210 dp, the same height the header takes, for example 630 px at a
    // density of 3.
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (videoControl != null && wscnMediaView.isShown()) {
            ViewGroup.LayoutParams layoutParams = wscnMediaView.getLayoutParams();
            if (newConfig.orientation != Configuration.ORIENTATION_PORTRAIT) {
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                layoutParams.height = DensityUtils.dpToPx(210);
            }
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            wscnMediaView.setLayoutParams(layoutParams);
            videoControl.onScreenOrientationChanged(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT);
        }
    }

    @OnClick(R.id.iconFont)
    @Override
    public void showFontDialog() {
        // A new fragment is made on each call, so the isAdded check never blocks it; the listener
        // ignores sortType and forwards only the font type.
        FontDialogFragment dialog = new FontDialogFragment();
        dialog.setOnFontChangedListener((sortType, type) -> changeFont(type));
        if (!dialog.isAdded()) {
            dialog.show(getSupportFragmentManager(), "");
        }
    }

    // Wraps the type as {"data":type} and passes that JSON literal to the page, so type 2 becomes
    // window.changeFont({"data":2}).
    private void changeFont(int type) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("data", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = jsonObject.toString();
        WebViewHelper.evaluateJs(webView, String.format("window.changeFont(%s)", data));
    }

    // Unpaid readers get the plain share sheet. Paid readers get a dialog that also lists favorite
    // and note actions. Both paths record the share with the current user id when a result
    // arrives.
    @OnClick(R.id.iconShare)
    void responseToShare() {
        if (newsDetail != null) {
            ShareEntity entity = PremiumShareHelper.buildShareEntity(newsDetail);
            Analytics.trackShareClick("premium_article:", newsDetail.id);
            if (!isPaid()) {
                ShareHelper.share(this, entity, new CustomShareListener(this) {
                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        super.onResult(share_media);
                        ShareStatistics.recordShare(AccountManager.getInstance().getUserId());
                    }
                });
            } else {
                List<ShareOperationEntity> shareOperateList = new ArrayList<>();
                // The favorite entry is built from the presenter's current favorite state, so its
                // label matches what a toggle would do.
                shareOperateList.add(ShareOperationEntity.getFavOperationEntity(((ArticlePresenter) mPresenter).isFavorite()));
                shareOperateList.add(ShareOperationEntity.getNoteOperationEntity());
                ShareDialogHelper.showShareDialog(getSupportFragmentManager(), entity, shareOperateList, v -> {
                    // The clicked view carries its ShareOperationEntity as tag; type 2 toggles the
                    // favorite, type 1 opens the note editor, and any other type does nothing.
                    ShareOperationEntity entity2 = (ShareOperationEntity) v.getTag();
                    if (entity2.type == 2) {
                        toggleFavorite();
                    } else if (entity2.type == 1) {
                        if (noteDialog == null) {
                            noteDialog = new NoteEditDialog();
                            Bundle bundle = new Bundle();
                            bundle.putString("article_id", articleId);
                            bundle.putString("topic_id", topicId);
                            noteDialog.setArguments(bundle);
                        }
                        if (!noteDialog.isAdded()) {
                            noteDialog.show(getSupportFragmentManager(), "");
                        }
                    }
                }, new CustomShareListener(this) {
                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        super.onResult(share_media);
                        ShareStatistics.recordShare(AccountManager.getInstance().getUserId());
                    }
                });
            }
        }


    }

    @Override
    public int doGetContentViewId() {
        return R.layout.paid_activity_detail;
    }

    @Override
    protected View getRealContentView() {
        return viewManager.getContainer();
    }

    // The translucent status bar is set before the base class builds the views, and binding must
    // precede initWebView because that method touches the bound views.
    @Override
    public void doInitSubViews(View contentView) {
        setStatusBarTranslucentCompat();
        super.doInitSubViews(contentView);
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBarTint(this, false);
        initWebView();
    }

    // Every link the page tries to open is sent to NavigationRouter, and returning true keeps the
    // web view from navigating itself. The request overload covers API 21 and later, and the
    // string overload covers older versions.
    private void initWebView() {
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new BaseWebViewClient() {
            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                NavigationRouter.open(request.getUrl().toString(), view.getContext());
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                NavigationRouter.open(url, view.getContext());
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The web view becomes visible only once a page has finished loading.
                webView.setVisibility(View.VISIBLE);
            }
        });
        // Bottom bar clicks: the star toggles the favorite and the comment area opens the comments
        // route for this article's nid.
        subscribeLayout.setOnClickListener(v -> {
            if (v.getId() == R.id.star) {
                toggleFavorite();
            } else if (v.getId() == R.id.comment_parent) {
                NavigationRouter.open(StringFormatter.format("wscn://qualeno.com/articles/%s/comments", getIntent().getExtras().getString("nid")), PremiumDetailActivity.this);
            }
        });
        smoothAppbarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            // verticalOffset runs from 0 down to minus the total scroll range, so the fraction
            // grows from 0 when expanded to 1 when collapsed; with a range of 400 and an offset of
            // -100 the alpha is 0.25.
            applyScrollAlpha(Math.abs((float) verticalOffset / appBarLayout.getTotalScrollRange()));
        });
    }

    // At alpha 0 the toolbar background, title and divider are fully transparent, and at 1 they
    // are opaque. Icons blend between the start and end title bar colors over the same range.
    // While a video is shown the alpha is held at 0, and any exception is logged and ignored.
    private void applyScrollAlpha(float alpha) {
        if (isVideoPlaying()) {
            alpha = 0;
        }
        try {
            //title alpha
            toolBarTitle.setAlpha(alpha);
            divider.setAlpha(alpha);
            // Interpolates from color value 0, a fully transparent color, to the day background,
            // so the bar fades in as the header collapses.
            int bgColor = ColorEvaluator.evaluate(alpha, 0, ContextCompat.getColor(this, R.color.day_mode_background_color));
            toolBar.setBackgroundColor(bgColor);

            int textColor = ColorEvaluator.evaluate(alpha, 0, ContextCompat.getColor(this, R.color.day_mode_text_color));
            toolBarTitle.setTextColor(textColor);
            //icon color
            textColor = ColorEvaluator.evaluate(alpha, ContextCompat.getColor(this, R.color.day_mode_title_bar_icon_start_color),
                    ContextCompat.getColor(this, R.color.day_mode_title_bar_icon_end_color));
            iconBack.setTextColor(textColor);
            iconFont.setTextColor(textColor);
            iconShare.setTextColor(textColor);
            StatusBarUtils.setStatusBarAlpha(this, alpha);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected boolean needCheckLightStatusBar() {
        return false;
    }

    @Override
    protected boolean isNeedSwipeBack() {
        return true;
    }

    private void toggleFavorite() {
        // The favorite is toggled only when checkLogin returns true.
        if (AccountManager.getInstance().checkLogin(this, true, null)) {
            ((ArticlePresenter) mPresenter).toggleFavoriteState();
        }
    }

    // Builds the header binder and the JavaScript handler and registers the handler on the web
    // view before loadContent starts the page. The handler's windowState is ignored.
    @Override
    public void doInitData() {
        super.doInitData();
        headerBinder = new HeaderBinder(this);
        jsHandler = new ArticleJsHandler((ArticlePresenter) mPresenter, new ArticleJsHandler.ArticleJsCallback() {
            @Override
            public void onPurchaseClick() {
                PremiumDetailActivity.this.onPurchaseClick();
            }

            @Override
            public void playVideo(JSONObject jsonObject, int windowState) {
                PremiumDetailActivity.this.playVideo(jsonObject);
            }
        });
        webView.addMethod(jsHandler);
        loadContent();
    }

    // Uses the downloaded "articledetail" template folder when it exists and has a non-empty path;
    // otherwise it loads the bundled "paidnode" page.
    private void loadContent() {
        boolean exists = TemplateManager.exists(this, "articledetail", "index.html");
        String localTemplateRootPath = !exists ? "" : TemplateManager.getPath("articledetail", "index.html");
        if (exists && !TextUtils.isEmpty(localTemplateRootPath)) {
            webView.loadHtmlFolder(localTemplateRootPath, "index.html");
        } else {
            webView.loadHtml("paidnode", "index.html");
        }
    }

    // Handed to SubscribeActionHelper in onDetailLoaded so its subscribe views also open the
    // purchase dialog.
    View.OnClickListener purchaseClickListener = v -> onPurchaseClick();

    private void onPurchaseClick() {
        showPurchaseDialog(false);
    }

    // Shows nothing when checkLoginForResult returns false. A successful login then comes back
    // through onActivityResult, which sets pendingPurchase. fromCart is passed on to the dialog
    // through setPending.
    private void showPurchaseDialog(boolean fromCart) {
        if (AccountManager.getInstance().checkLoginForResult(this, LOGIN_REQUEST_CODE)) {
            if (purchaseDialog == null) {
                purchaseDialog = new PurchaseDialog();
                Bundle bundle = new Bundle();
                bundle.putParcelable("entity", newsDetail);
                purchaseDialog.setArguments(bundle);
            }
            purchaseDialog.setPending(fromCart);
            if (purchaseDialog != null && !purchaseDialog.isAdded()) {
                purchaseDialog.show(getSupportFragmentManager(), "");
            }
        }
    }

    // Refreshes the header and the distribution state each time the screen returns, and restarts a
    // video that is still shown.
    @Override
    protected void onResume() {
        super.onResume();
        headerBinder.refresh();
        if (distributionListener != null) {
            distributionListener.refresh();
        }
        if (isVideoPlaying()) {
            wscnMediaView.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The player is paused on every pause, whether or not a video is shown.
        wscnMediaView.pause();
    }

    protected ArticlePresenter createPresenter() {
        return new ArticlePresenter(this.getIntent().getExtras());
    }

    // The handler is bound to the web view only after the template HTML has loaded.
    @Override
    public void onHtmlLoaded(String html) {
        jsHandler.bindWebView(webView);
    }

    @Override
    public void onDetailLoaded(NewsDetailEntity newsDetail) {
        // Closes the loading dialog that refreshData opens.
        dismissDialog();
        this.newsDetail = newsDetail;
        SubscribeActionHelper helper = new SubscribeActionHelper();
        helper.handleSubscribe(newsDetail, getIntent(), getSupportFragmentManager(), purchaseClickListener);
        bindHeader(newsDetail);
        updatePaidState(newsDetail);
        // Only the first related topic is used: it is loaded through the presenter and its id is
        // kept for the note editor.
        if (this.newsDetail != null && this.newsDetail.related_topics != null && this.newsDetail.related_topics.size() > 0) {
            RelatedTopicEntity relatedTopicEntity = this.newsDetail.related_topics.get(0);
            ((ArticlePresenter) mPresenter).loadRelatedTopic(relatedTopicEntity.id, "topic");
            topicId = relatedTopicEntity.id;
        }
        articleId = newsDetail.id;
        final String articleId = newsDetail.id;
        // restore the saved reading position, minus the header height
        int top = PrefUtils.getInt(prefName, "PREMIUM_" + articleId, 0) - DensityUtils.dpToPx(210);
        // A saved scroll of 1000 px with a 630 px header gives 370, so the app bar collapses
        // without animation. A saved 500 px gives -130, which is clamped to 0, and the app bar is
        // left as it is.
        if (top < 0) {
            top = 0;
        }
        if (top > 0) {
            smoothAppbarLayout.setExpanded(false, false);
        }
        webView.scrollTo(0, top);
        // The page duration reported in onDestroy is measured from this point, when the detail
        // arrives.
        PageTracker.startPage(prefName);
        markStartTime();
    }

    // Preference file for reading positions; onDestroy writes to the same literal name.
    private final String prefName = "NewsDetailFragment";

    @Override
    public void setFavorite(boolean isFavorite) {
        if (subscribeLayout != null) {
            subscribeLayout.setStarValue(isFavorite);
        }
    }

    // Created on the first positive distribution check and refreshed on resume and on each later
    // check.
    DistributionListener distributionListener;

    // Shows the distribution view when the check reports a distribution, reusing the listener
    // built on the first such check. A missing topic entity on that first check leaves the view
    // untouched. Otherwise the view turns INVISIBLE and keeps its layout space.
    @Override
    public void onDistributionChecked(CheckDistributionEntity checkDistributionEntity) {
        if (checkDistributionEntity != null && checkDistributionEntity.has_distribution) {
            TopicDetailEntity topicDetailEntity = TopicDetailEntity.createEntity(newsDetail);
            if (distributionListener == null) {
                if (topicDetailEntity == null) {
                    return;
                }
                distributionListener = new DistributionListener(this, topicDetailEntity, checkDistributionEntity, newsDetail);
            }
            distrbutionView.bindData(checkDistributionEntity, topicDetailEntity);
            distrbutionView.setOnClickListener(distributionListener);
            distrbutionView.setVisibility(View.VISIBLE);
            distributionListener.refresh();
        } else {
            distrbutionView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onCipherLoaded(CipherHashEntity cipherHashEntity, String scene) {
        // Passes the loaded cipher and scene to the page through the JavaScript handler.
        jsHandler.bindCipher(cipherHashEntity, webView, scene);
    }

    // Unpaid articles show the price bar and paid ones show the favorite and comment bar. Then
    // either the pending purchase is opened or, if the article is paid or nothing is pending, an
    // open purchase dialog is dismissed. showPriceSubscribe returns early on a null entity, so in
    // that case neither bar changes.
    private void updatePaidState(NewsDetailEntity newsDetail) {
        boolean isPaid = isPaid();
        if (!isPaid) {
            showPriceSubscribe(TopicDetailEntity.createEntity(newsDetail));
        } else {
            subscribeLayout.setVisibility(View.VISIBLE);
            priceSubscribeView.setVisibility(View.GONE);
        }
        if (!isPaid && pendingPurchase) {
            onPurchaseClick();
        } else if (purchaseDialog != null && purchaseDialog.isAdded()) {
            purchaseDialog.dismissAllowingStateLoss();
        }
    }

    // True when the topic entity exists and has no product or a product marked paid; false when
    // createEntity returns null.
    private boolean isPaid() {
        TopicDetailEntity topicOption = TopicDetailEntity.createEntity(newsDetail);
        boolean premiumPaid = false;
        if (topicOption != null) {
            ProductEntity productEntity = topicOption.product;
            if (productEntity == null || productEntity.is_paid) {
                premiumPaid = true;
            }
        }
        return premiumPaid;
    }

    // Adds a type 4 price view, 125 dp wide, whose button opens the purchase dialog. The holder's
    // add-cart button opens the same dialog with fromCart set to true.
    private void showPriceSubscribe(TopicDetailEntity entity) {
        if (entity == null) {
            return;
        }
        subscribeLayout.setVisibility(View.GONE);
        priceSubscribeView.setVisibility(View.VISIBLE);
        PriceViewBuilder builder = new PriceViewBuilder().setType(4)
                .setPriceInfo(ArticleDeleter.getPriceText(entity))
                .setWidth(DensityUtils.dpToPx(125))
                .setMarginTop(0)
                .setOnButtonClick(v -> onPurchaseClick())
                .setBackgroundColor(R.color.white)
                .setTextColor(R.color.day_mode_text_color_1482f0);
        PriceSubscribeHolder priceSubscribeHolder = new PriceSubscribeHolder();
        priceSubscribeHolder.setOnAddCartListener(v -> {
            if (v.getId() == R.id.addCart) {
                showPurchaseDialog(true);
            }
        });
        priceSubscribeView.addView(priceSubscribeHolder, builder);
        priceSubscribeHolder.bind(entity);
    }

    private void bindHeader(NewsDetailEntity newsDetail) {
        try {
            // The header image is requested resized to the screen width with 0 passed as height.
            ImageLoader.load(ImageUrlUtils.buildResizedUrl(newsDetail.image_uri, DensityUtils.getScreenWidth(), 0), imageBackground, 0);
            iconShare.setText(getString(R.string.icon_three_point));
            iconFont.setText(getString(R.string.icon_font_change));
            toolBarTitle.setText(newsDetail.title);
            // Any exception while binding the header is logged, and the remaining steps are
            // skipped.
            subscribeLayout.bindData(newsDetail);
            RelatedTopicEntity relatedTopic = null;
            if (newsDetail.related_topics != null
                    && newsDetail.related_topics.size() > 0) {
                relatedTopic = newsDetail.related_topics.get(0);
            }
            headerBinder.bind(relatedTopic);
            updateAudioLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // The first content argument of type "audio" wins: its cover, or the article image when the
    // cover is empty, goes into the header audio, the card is shown and the padding becomes 245
    // dp. Otherwise free or paid articles hide the card and use 210 dp. Unpaid ones show the
    // placeholder at 245 dp only when an audio title exists, and fall back to 210 dp when it does
    // not.
    private void updateAudioLayout() {
        ProductEntity product;
        if (newsDetail != null && newsDetail.content_args != null) {
            for (ContentArgsEntity args : newsDetail.content_args) {
                if (TextUtils.equals("audio", args.type)) {
                    final String coverImageUri = !TextUtils.isEmpty(args.cover_img_uri) ? args.cover_img_uri : newsDetail.image_uri;
                    headerBinder.bindAudio(args.title, args.uri, coverImageUri);
                    videoCardView.setVisibility(View.VISIBLE);
                    webView.setPadding(0, DensityUtils.dpToPx(245), 0, 0);
                    return;
                }
            }
        }
        product = newsDetail.product != null ? newsDetail.product : null;
        final boolean isPaid = product != null && product.is_paid;
        if (!newsDetail.is_need_pay || isPaid) {
            findViewById(R.id.videoView).setVisibility(View.GONE);
            videoCardView.setVisibility(View.GONE);
            webView.setPadding(0, DensityUtils.dpToPx(210), 0, 0);
        } else {
            findViewById(R.id.videoView).setVisibility(View.GONE);
            if (newsDetail.audio == null || TextUtils.isEmpty(newsDetail.audio.title)) {
                emptyAudio.setVisibility(View.GONE);
                findViewById(R.id.downloadLayout).setVisibility(View.GONE);
                videoCardView.setVisibility(View.GONE);
                webView.setPadding(0, DensityUtils.dpToPx(210), 0, 0);
            } else {
                TextView titleTv = (TextView) emptyAudio.findViewById(R.id.titleTv);
                titleTv.setText(newsDetail.audio.title);
                emptyAudio.setVisibility(View.VISIBLE);
                findViewById(R.id.downloadLayout).setVisibility(View.VISIBLE);
                videoCardView.setVisibility(View.VISIBLE);
                webView.setPadding(0, DensityUtils.dpToPx(245), 0, 0);
            }
            // The placeholder opens the purchase dialog and its seek bar is disabled, so it cannot
            // be scrubbed.
            emptyAudio.setOnClickListener(v -> onPurchaseClick());
            emptyAudio.findViewById(R.id.mediacontroller_seekbar).setEnabled(false);
        }
    }

    @OnClick(R.id.iconBack)
    public void back() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // In landscape the first back press only returns to portrait; the screen closes on a press
        // in portrait.
        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for event 6100 and ARTICLE_UPDATE; onDestroy unregisters.
        NotificationCenter.getInstance().register(this, 6100, EventType.ARTICLE_UPDATE);
    }

    private long pageStartTime = 0;

    private void markStartTime() {
        pageStartTime = System.currentTimeMillis();
    }

    @Override
    public void onDestroy() {
        // The scroll position and page duration are read and saved before the web view is
        // destroyed, and only when an article id was loaded.
        if (!TextUtils.isEmpty(articleId)) {
            int top = webView.getScrollY();
            PrefUtils.putInt("NewsDetailFragment", "PREMIUM_" + articleId, top);
            Analytics.trackPageDuration(System.currentTimeMillis() - pageStartTime, jsHandler.getPageId(), articleId);
        }
        webView.destroy();
        NotificationCenter.getInstance().unregister(this);
        // hand a still playing video over to the floating player
        if (isVideoPlaying()) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("mediaEntity", wscnMediaView.getMediaEntity());
            bundle.putString("routerUrl", ((ArticlePresenter) mPresenter).getRouterUrl());
            NavigationRouter.openWithExtras("wscn://qualeno.com/service/video/open", this, bundle);
        }

        super.onDestroy();
    }

    @Override
    public void update(int eventName, Object... args) {
        // Event 6100 marks a pending purchase before refreshing; ARTICLE_UPDATE only refreshes.
        if (eventName == 6100) {
            pendingPurchase = true;
            refreshData();
        } else if (eventName == EventType.ARTICLE_UPDATE) {
            refreshData();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Login success resumes the purchase; every result is also forwarded to the distribution
        // listener when one exists.
        if (requestCode == LOGIN_REQUEST_CODE && resultCode == RESULT_OK) {
            pendingPurchase = true;
            refreshData();
        }
        if (distributionListener != null) {
            distributionListener.handleActivityResult(requestCode, resultCode, data);
        }
    }

    // Asks the page script to reload its data and shows a loading dialog, which onDetailLoaded
    // dismisses.
    @Override
    public void refreshData() {
        WebViewHelper.evaluateJs(webView, "window.__YutaNotifyDataChange()");
        showDialog();
    }

    @Override
    public boolean willShots() {
        return true;
    }

    // Extends the base share bundle with premium title and description strings, marks it premium,
    // sets canShare to false and fixes the target url.
    @Override
    public Bundle getShareBundle(String fontValue) {
        Bundle bundle = super.getShareBundle(fontValue);
        bundle.putString("title", ResourceUtils.getString(R.string.premium_share_carefully));
        bundle.putString("desc", ResourceUtils.getString(R.string.premium_subscription_agreement) + ResourceUtils.getString(R.string.premium_terminate_service));
        bundle.putBoolean("isPremium", true);
        bundle.putBoolean("canShare", false);
        bundle.putString("targetUrl", "https://qualeno.com/premium");
        return bundle;
    }

}
