/*
 * Loads a news article for a detail page and feeds it, with its ads, star state, comments, likes
 * and e-mailed attachments, to the NewsArticleView. loadDetail either fetches the article over the
 * network or, when source is "download", reads a stored copy from Realm. Both paths end in
 * onDetailLoaded, which stores newsDetail, shows it, and starts the related-data request, the
 * serialization and read-history save, and the pageview request. The fields newsDetail, starred,
 * bannerContent and inlineContent are shared across calls. loadBannerAd and the non-report branch
 * of loadStarState dereference newsDetail, so they expect a loaded detail. Results are moved to
 * the main thread before they reach the view.
 */
package com.qualeno.newsdetail.Sub.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.PropertyFilter;
import com.pelviza.network.ResponseException;
import com.qualeno.account.live.FavoriteManager;
import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.account.newsletter.NewsletterDialog;
import com.qualeno.advertisement.model.ad.AdEntity;
import com.qualeno.advertisement.model.ad.AdListEntity;
import com.qualeno.advertisement.model.ad.IvankaAdListEntity;
import com.qualeno.advertisement.request.ArticleAdListRequest;
import com.qualeno.advertisement.request.RelatedArticleAdListRequest;
import com.qualeno.baseui.manager.ActivityStack;
import com.qualeno.data.ReadHistoryUtils;
import com.qualeno.data.entity.NewsReadEntity;
import com.qualeno.data.table.DownloadRealmEntity;
import com.qualeno.global.request.social.ArticleStarRequest;
import com.qualeno.global.api.ArticlePageviewRequest;
import com.qualeno.global.api.LiveLikeRequest;
import com.qualeno.global.api.LikeStatusRequest;
import com.qualeno.global.api.PathRequest;
import com.qualeno.global.model.news.NewsDetailEntity;
import com.qualeno.global.model.news.NewsDetailThemeEntity;
import com.qualeno.global.model.news.child.RelatedTopicEntity;
import com.qualeno.global.preferences.FollowApi;
import com.qualeno.helper.utils.executor.SchedulerProvider;
import com.qualeno.helper.utils.ToastUtils;
import com.qualeno.news.entry.api.EntryDetailRequest;
import com.qualeno.news.entry.model.EntryDetailEntity;
import com.qualeno.news.entry.model.EntryPositionEntity;
import com.qualeno.newsdetail.Main.comment.CommentListRequest;
import com.qualeno.newsdetail.Sub.model.NewCommentListEntity;
import com.qualeno.newsdetail.Sub.model.NewsRelatedDataEntity;
import com.qualeno.newsdetail.Sub.request.NewsCommentsRequest;
import com.qualeno.newsdetail.Sub.request.NewsDetailDataRequest;
import com.qualeno.newsdetail.Sub.request.NewsEmailRequest;
import com.qualeno.newsdetail.Sub.request.NewsRelatedRequest;
import com.qualeno.newsdetail.Main.laterread.LaterReadJsonView;
import com.qualeno.newsdetail.Sub.view.NewsArticleView;
import com.qualeno.rpc.RequestCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.realm.Realm;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsDetailPresenter extends TypedDetailFragment<NewsArticleView> {
    private NewsDetailEntity newsDetail;
    private Disposable detailSubscription;
    private Disposable downloadSubscription;
    /**
     * Starts false; loadStarState sets it, and a successful star request flips it. isStarred
     * returns it.
     */
    private boolean starred = false;
    /**
     * Serialized ad JSON for each tab, handed out by getContent. Each stays empty until an ad of
     * that type is bound and saved by saveAdContent.
     */
    private String bannerContent = "";
    private String inlineContent = "";
    private int pendingCount;

    public NewsDetailPresenter(Bundle arguments) {
        this.arguments = arguments;
    }

    @Override
    public String getContent(String tabTag) {
        // Any tag other than "inline", null included, gets the banner content.
        if (TextUtils.equals(tabTag, "inline")) {
            return inlineContent;
        } else {
            return getBannerContent();
        }
    }

    public boolean isVipArticle() {
        String target = arguments.getString("targetUrl");
        // True only for a non-empty targetUrl containing one of three path fragments. For example,
        // "qualeno.com/member/report/articles/7" matches the second fragment but not the third,
        // because "report/" sits between "member/" and "articles".
        return !TextUtils.isEmpty(target) && (target.contains("qualeno.com/vip/articles") || target.contains("qualeno.com/member/report/articles") || target.contains("qualeno.com/member/articles"));
    }

    @Override
    public void loadTab(String tabTag) {
        if (TextUtils.equals(tabTag, "inline")) {
            loadInlineAd();
        } else {
            loadBannerAd();
        }
    }

    @Override
    public void loadDetail() {
        // Only the exact source "download" reads the stored copy. Any other source, or none, uses
        // the network.
        if (TextUtils.equals(arguments.getString("source"), "download")) {
            loadDownloadedDetail();
        } else {
            // Disposing the previous subscription keeps a repeated call from delivering two
            // details to the view.
            SchedulerProvider.dispose(detailSubscription);
            Bundle args = new Bundle();
            if (arguments != null) {
                args.putAll(arguments);
            }
            // The request gets its own copy of the arguments, so changes it makes to args don't
            // reach the presenter's Bundle.
            NewsDetailDataRequest request = new NewsDetailDataRequest(args);
            // Report article URLs switch the request to a different URL format. All other URLs
            // keep the request's default.
            if (arguments != null && arguments.getString("targetUrl", "").contains("qualeno.com/member/report/articles")) {
                request.setUrlFormat("content/xgbreport/reports/%s");
            }
            // Fetch and cacheDetailJson run on the io scheduler, and showDetail runs on the main
            // thread. Errors go to handleLoadError along with this same request, so it can parse
            // them.
            detailSubscription = request.asObservable().subscribeOn(SchedulerProvider.ioScheduler()).doOnNext(this::cacheDetailJson).observeOn(AndroidSchedulers.mainThread()).subscribe(this::showDetail, throwable -> handleLoadError(request, throwable));
        }
    }


    /**
     * Runs on the io scheduler before the main-thread subscriber, so the serialized JSON is
     * already in articleId when showDetail runs. A throw here goes to handleLoadError and the
     * detail is never shown; the one from buildReadEntity is caught and does not stop the load.
     */
    private void cacheDetailJson(NewsDetailEntity detail) throws Exception {
        // The return value is discarded. The call runs before the entity is serialized below.
        detail.getRealContent();
        // Both flags are set before serialization, so they appear in the JSON stored in articleId.
        detail.article_is_vip = isVipArticle();
        detail.use_default_image = true;
        // The filter compares names ignoring case, so "Content_Args" is dropped too. Every other
        // property is kept.
        articleId = JSON.toJSONString(detail, (PropertyFilter) (object, name, value) -> {
            // 序列化时跳过 content_args 字段
            if (name.equalsIgnoreCase("content_args")) {
                return false;
            }
            return true;
        });
        // For source "AMarketNews", buildReadEntity throws; it is caught here so the detail still
        // loads.
        try {
            saveReadRecord(buildReadEntity(detail));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showDetail(NewsDetailEntity detail) throws Exception {
        // On this network path, onDetailLoaded repeats the serialization and read-record save that
        // cacheDetailJson already ran.
        onDetailLoaded(detail);
        getView().showEmpty();
    }

    /**
     * Only a ResponseException gets a status shown in the view. Any other error is dropped without
     * the view being told.
     */
    private void handleLoadError(NewsDetailDataRequest request, Throwable throwable) throws Exception {
        if (throwable instanceof ResponseException) {
            // parseError turns the exception into a status code, which is passed on with an empty
            // message.
            int status = request.parseError((ResponseException) throwable);
            getView().showCommentStatus(status, "");
        }
    }

    /**
     * Shared end point of the network and download paths. newsDetail must be assigned first,
     * because loadRelatedData reads newsDetail.vip_type and later calls read newsDetail.id. A
     * missing author sets the user id to "".
     */
    protected void onDetailLoaded(NewsDetailEntity detailEntity) {
        this.newsDetail = detailEntity;
        setUserId(this.newsDetail.author == null ? "" : String.valueOf(this.newsDetail.author.id));
        getView().showNewsDetail(newsDetail);
        loadRelatedData();
        processDetail(detailEntity);
        loadArticleExtras();
    }

    private void loadRelatedData() {
        // Errors are only printed, so comment_count keeps the value from the detail.
        new NewsRelatedRequest(arguments.getString("nid"), newsDetail.vip_type).asObservable().subscribeOn(SchedulerProvider.ioScheduler()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::applyRelatedData, Throwable::printStackTrace);
    }

    private void applyRelatedData(NewsRelatedDataEntity data) throws Exception {
        // comment_count is overwritten with the related-data count before the view shows that
        // data.
        newsDetail.comment_count = data.comment_count;
        getView().showRelatedData(data);
    }

    public void loadArticleExtras() {
        String id = arguments.getString("nid");
        // The pageview request is started with no callback, so its result is not used here.
        new ArticlePageviewRequest(id).start();
    }

    private void loadInlineAd() {
        // Failures are ignored, and inlineContent keeps its previous value.
        new RelatedArticleAdListRequest(new RequestCallback<AdListEntity>() {
            @Override
            public void onSuccess(AdListEntity entity, boolean isFromCache) {
                onAdsLoaded(entity, "inline");
            }

            @Override
            public void onFailure(int errorCode, String message) {

            }
        }).start();
    }

    private void loadBannerAd() {
        // Ad news gets no banner ad request, so bannerContent stays as it was.
        if (newsDetail.isAdNews()) {
            return;
        }
        // article_id is always sent. topic_id and theme_id are added only when the detail has
        // them.
        Bundle params = new Bundle();
        RelatedTopicEntity topic = newsDetail.getRelatedTopic();
        params.putString("article_id", newsDetail.id);
        if (topic != null) {
            params.putString("topic_id", topic.id);
        }
        NewsDetailThemeEntity theme = newsDetail.getPremiumOrFirstTheme();
        if (theme != null) {
            params.putString("theme_id", theme.id);
        }
        new ArticleAdListRequest(new RequestCallback<AdListEntity>() {
            @Override
            public void onSuccess(AdListEntity entity, boolean isFromCache) {
                onAdsLoaded(entity, "banner");
            }

            @Override
            public void onFailure(int errorCode, String message) {

            }
        }, params).start();
    }

    private String getBannerContent() {

        return bannerContent;
    }

    /**
     * Only the first ad entity is used. With no ad, nothing happens. With no Ivanka list yet, an
     * observer binds it once data arrives. With a list that is not a vendor ad, it binds now. A
     * vendor ad is left alone.
     */
    private void onAdsLoaded(AdListEntity entity, String type) {
        AdEntity ad = entity.getFirstAdEntity();
        if (ad == null) {
            return;
        }
        if (ad.getIvankaAdListEntity() == null) {
            // The observer may fire later, after the entity's data set changes.
            ad.registerDataSetObserver(() -> retryBindAd(ad, type));
        } else if (!ad.getIvankaAdListEntity().getIvankaAdEntity().isVendorAd()) {
            bindIvankaAd(ad, type);
        }
    }

    private void retryBindAd(AdEntity entity, String type) {
        bindIvankaAd(entity, type);
    }

    private void bindIvankaAd(AdEntity entity, String type) {
        // Exceptions from binding are printed, and no content is saved for this type.
        try {
            entity.getIvankaAdListEntity()
                    .bindAdEntity(ivankaAdListEntity -> onIvankaBound(entity, type, ivankaAdListEntity), entity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onIvankaBound(AdEntity entity, String type, IvankaAdListEntity ivankaAdListEntity) {
        // Reads the list from the entity again and ignores the callback's argument.
        pushAdJson(entity, entity.getIvankaAdListEntity(), type);
    }

    private void pushAdJson(AdEntity entity, IvankaAdListEntity adListEntity, String type) {
        // The ad's position is copied onto the list so the serialized JSON carries it.
        adListEntity.position = entity.position;
        // Serialization runs on the io scheduler. No error consumer is passed to subscribe.
        SchedulerProvider.just(adListEntity).map(JSON::toJSONString).subscribeOn(SchedulerProvider.ioScheduler()).observeOn(AndroidSchedulers.mainThread()).subscribe(json -> saveAdContent(type, json));
    }

    private void saveAdContent(String type, String json) throws Exception {
        try {
            // "inline" goes to inlineContent and every other type to bannerContent, the same split
            // that getContent uses.
            if (TextUtils.equals(type, "inline")) {
                this.inlineContent = json;
            } else {
                this.bannerContent = json;
            }
            getView().showToast(type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadDownloadedDetail() {
        SchedulerProvider.dispose(downloadSubscription);
        // Reads the stored copy keyed by nid on the io scheduler, then passes it to onDetailLoaded
        // on the main thread. Failures are only printed.
        downloadSubscription = SchedulerProvider.just(arguments.getString("nid")).map(NewsDetailPresenter::readDetailFromRealm).subscribeOn(SchedulerProvider.ioScheduler()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onDownloadedDetailLoaded, Throwable::printStackTrace);

    }

    /**
     * This throws if no stored row has the given key, because findFirst returns null. The realm is
     * closed in every case, and the error goes to printStackTrace.
     */
    private static NewsDetailEntity readDetailFromRealm(String id) throws Exception {
        Realm realm = Realm.getDefaultInstance();
        try {
            DownloadRealmEntity entity = realm.where(DownloadRealmEntity.class).equalTo("key", id).findFirst();
            // The row's data string is parsed back into a NewsDetailEntity with fastjson.
            NewsDetailEntity detailEntity = JSON.parseObject(entity.getData(), NewsDetailEntity.class);
            return detailEntity;
        } finally {
            realm.close();
        }
    }

    private void onDownloadedDetailLoaded(NewsDetailEntity detail) throws Exception {
        onDetailLoaded(detail);
    }

    /**
     * Starts two independent chains: one serializes the detail into articleId, and the other
     * builds and saves a read-history record.
     */
    protected void processDetail(NewsDetailEntity detail) {
        // Set before serialization so the JSON includes it.
        detail.use_default_image = true;
        SchedulerProvider.just(detail).doOnNext(i -> {
            detail.getRealContent();
        }).map(i -> {
            return JSON.toJSONString(i, (PropertyFilter) (object, name, value) -> {
                if (name.equalsIgnoreCase("content_args")) {
                    return false;
                }
                return true;
            });
        }).subscribeOn(SchedulerProvider.ioScheduler()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::cacheContentJson, Throwable::printStackTrace);
        // For source "AMarketNews", buildReadEntity throws. The error reaches printStackTrace and
        // saveReadRecord does not run.
        SchedulerProvider.just(detail).map(this::buildReadEntity).doOnNext(this::saveReadRecord).subscribe(NewsDetailPresenter::onReadSaved, Throwable::printStackTrace);
    }

    private void cacheContentJson(String s) throws Exception {
        try {
            // An empty result keeps the previous articleId and does not notify the view.
            if (!TextUtils.isEmpty(s)) {
                this.articleId = s;
                getView().showEmpty();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Intentionally empty: the save already happened in doOnNext.
     */
    private static void onReadSaved(NewsReadEntity entity) throws Exception {
    }

    private void saveReadRecord(NewsReadEntity entity) {
        ReadHistoryUtils.saveNewsRead(entity);
    }

    private NewsReadEntity buildReadEntity(NewsDetailEntity detail) {
        // Both callers catch this throw, so for this source no read record is written.
        if (TextUtils.equals(arguments.getString("source"), "AMarketNews")) {
            throw new NullPointerException();
        }
        NewsReadEntity entity = new NewsReadEntity();
        if (detail.author != null) {
            entity.setAuthorName(detail.author.display_name);
        } else {
            entity.setAuthorName("");
        }
        entity.setDisplayTime(detail.display_time);
        entity.setImageUri(detail.image_uri);
        entity.setId(detail.id);
        entity.setTitle(detail.title);
        // The VIP flag is passed to setUri as a boolean.
        boolean uri = isVipArticle();
        entity.setUri(uri);
        return entity;
    }

    @Override
    public void loadStarState() {
        // When the user is logged out, starred becomes false without any request.
        if (AccountManager.getInstance().isLoggedIn()) {
            // The "xx" default lets contains() run on a missing url. Any url containing "report"
            // is checked against the local FavoriteManager under "reports".
            String url = arguments.getString("url", "xx");
            if (url.contains("report")) {
                starred = FavoriteManager.isStarred(arguments.getString("nid"), "reports");
                getView().showLoading(starred);
            } else {
                new NewsCommentsRequest(new RequestCallback<String>() {
                    @Override
                    public void onSuccess(String entity, boolean isFromCache) {
                        try {
                            JSONObject json = new JSONObject(entity);
                            // The response is read as an object keyed by article id. A missing key
                            // gives false. If parsing fails, the previous starred value is kept
                            // and still shown.
                            starred = json.optBoolean(newsDetail.id);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        getView().showLoading(starred);

                    }

                    @Override
                    public void onFailure(int errorCode, String message) {
                        starred = false;
                        getView().showLoading(starred);
                    }
                }, String.valueOf(newsDetail.id)).start();
            }
        } else {
            starred = false;
            getView().showLoading(starred);
        }
    }

    /**
     * The VIP offer of the article's membership type; the page shows it as a buy button.
     */
    public void loadVipInfo(String vipType) {
        // vipType is put into the query string as given.
        new PathRequest(String.format("vipv4/vip_info?vip_type=%s", vipType)).asObservable()
                .subscribeOn(SchedulerProvider.ioScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> ((LaterReadJsonView) getView()).parseResponse(info), Throwable::printStackTrace);
    }

    public boolean isStarred() {
        return starred;
    }

    @Override
    public void toggleStar() {
        Bundle bundle = new Bundle();
        boolean report = false;
        if (arguments != null) {
            bundle.putAll(arguments);
            // A blank or missing nid in the arguments is replaced with newsDetail.id, but only
            // once a detail is loaded.
            if (TextUtils.isEmpty(arguments.getString("nid", ""))) {
                if (newsDetail != null) {
                    bundle.putString("nid", newsDetail.id);
                }
            }
            String url = bundle.getString("url");
            // A url containing "report" adds type "reports"; otherwise no type key is sent.
            if (!TextUtils.isEmpty(url) && url.contains("report")) {
                report = true;
                bundle.putString("type", "reports");
            }
        }
        // isStar carries the state as it was before this toggle.
        bundle.putBoolean("isStar", starred);
        // The anonymous callback can only read an effectively final local, hence the copy.
        boolean finalReport = report;
        new ArticleStarRequest(new RequestCallback<String>() {
            @Override
            public void onSuccess(String entity, boolean isFromCache) {
                // The state flips only on success. On failure, starred and FavoriteManager stay
                // unchanged.
                starred = !starred;
                getView().showLoading(starred);
                FavoriteManager.toggleStarred(newsDetail.id, finalReport ? "reports" : "articles");
            }

            @Override
            public void onFailure(int errorCode, String message) {
            }
        }, bundle).start();
    }

    @Override
    public void onViewReady() {
        getView().showError();
    }

    @Override
    public void onWebResult(String result, JSONObject node) {
        getView().showNewsJson(result, node);
    }

    @Override
    public void onCommentVote(int likeState, String commentId, final String tag) {
        // An empty comment id or a likeState of 0 does nothing. -1 is a down vote, and any other
        // non-zero value is an up vote.
        if (TextUtils.isEmpty(commentId)) {
            return;
        }
        if (likeState == 0) {
            return;
        }
        // Stops here when checkLogin returns false, so no vote is sent.
        if (!AccountManager.getInstance().checkLogin(ActivityStack.getInstance().getCurrentActivity(), true, null)) {
            return;
        }
        boolean isDown = likeState == -1;
        FollowApi.voteComment(commentId, isDown).subscribeOn(SchedulerProvider.ioScheduler()).observeOn(AndroidSchedulers.mainThread()).subscribe(s -> onVoteResult(isDown, tag, s), Throwable::printStackTrace);
    }

    private void onVoteResult(boolean isDown, String tag, String s) throws Exception {
        // The response string is unused. For example, a likeState of 1 gives isDown false, so the
        // view gets true.
        getView().showLikeResult(!isDown, tag);
    }


    @Override
    public void loadComments(final String tag) {
        // Copies the arguments and caps the list at three comments.
        Bundle bundle = new Bundle(arguments);
        bundle.putString("limit", "3");
        CommentListRequest request = new CommentListRequest(new RequestCallback<NewCommentListEntity>() {
            @Override
            public void onSuccess(NewCommentListEntity entity, boolean isFromCache) {
                // The view may be gone by the time the callback runs, so it is checked first.
                if (getView() != null) {
                    getView().showCommentList(entity, tag);
                }
            }

            @Override
            public void onFailure(int errorCode, String message) {

            }
        }, bundle);
        // Caching is off, so each call gets the current comments.
        request.setCacheEnabled(false);
        request.start();
    }


    @Override
    public void onLikeClick(int contentType, int likeState, final String tag) {
        Bundle bundle = new Bundle();
        RequestCallback callback = new RequestCallback<String>() {
            @Override
            public void onSuccess(String entity, boolean isFromCache) {
                getView().showNewComment(entity, tag);
            }

            @Override
            public void onFailure(int errorCode, String message) {

            }
        };
        String id = arguments.getString("nid");
        // contentType 0 only queries like status and needs no login. Any other type needs
        // ensureLogin first.
        if (contentType == 0) {
            bundle.putString("res_id", id);
            bundle.putString("res_type", "article");
            new LikeStatusRequest(callback, bundle).start();
        } else if (AccountManager.getInstance().ensureLogin(ActivityStack.getInstance().getCurrentActivity(), true, null)) {
            // is_like is true for any non-zero state. like_type maps 1 to "like", -1 to "unlike",
            // and anything else to "". For example, 0 gives false and "".
            bundle.putBoolean("is_like", likeState != 0);
            bundle.putString("like_type", likeState == 1 ? "like" : (likeState == -1 ? "unlike" : ""));
            bundle.putString("content_type", "article");
            // nid must be a numeric string, because parseLong throws NumberFormatException
            // otherwise.
            bundle.putLong("content_id", Long.parseLong(id));
            new LiveLikeRequest(callback, bundle).start();
        }
    }

    public NewsDetailEntity getNewsDetail() {
        return newsDetail;
    }

    @Override
    public void sendAttachmentByEmail(String name, String url, String id) {
        // Returns early when checkEmail returns false.
        if (!NewsletterDialog.checkEmail(ActivityStack.getInstance().getCurrentActivity())) {
            return;
        }
        Bundle params = new Bundle();
        params.putString("att_name", name);
        params.putString("att_url", url);
        // Same numeric rule for nid as in onLikeClick.
        params.putLong("article_id", Long.parseLong(arguments.getString("nid")));
        new NewsEmailRequest(new RequestCallback<String>() {
            @Override
            public void onSuccess(String entity, boolean isFromCache) {
                ToastUtils.show("邮件发送成功!");
            }

            @Override
            public void onFailure(int errorCode, String message) {

            }
        }, params).start();
    }

    public void loadEntry(EntryPositionEntity position) {
        // Uses the "brief" form of the entry detail.
        new EntryDetailRequest(new RequestCallback<EntryDetailEntity>() {
            @Override
            public void onSuccess(EntryDetailEntity entity, boolean isFromCache) {
                getView().showEntryDetail(entity, position);
            }

            @Override
            public void onFailure(int errorCode, String message) {
                // A failure still reaches the view, with a null entity, so it can handle the
                // position either way.
                getView().showEntryDetail(null, position);
            }
        }, position.id, "brief").start();
    }
}
