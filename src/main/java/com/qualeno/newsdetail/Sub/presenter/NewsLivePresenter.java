/*
 * Loads a live-news detail through a callback request, keeps it in liveDetail, and records a live
 * pageview. It serializes the detail and hands its web content to the view. A banner ad is chosen
 * by the live detail's channels, and its JSON is kept in adContent for getContent. The inline tab
 * has no content and loads nothing. loadLiveAds and toggleStar read liveDetail, so they expect a
 * successful loadDetail first. Comment votes follow the same rules as the article presenter.
 */
package com.qualeno.newsdetail.Sub.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.advertisement.model.ad.AdEntity;
import com.qualeno.advertisement.model.ad.AdListEntity;
import com.qualeno.advertisement.model.ad.IvankaAdListEntity;
import com.qualeno.advertisement.request.AdListRequest;
import com.qualeno.advertisement.request.LiveNewsAdListRequest;
import com.qualeno.baseui.manager.ActivityStack;
import com.qualeno.global.request.social.LiveStarRequest;
import com.qualeno.global.api.PageViewRequest;
import com.qualeno.global.preferences.FollowApi;
import com.qualeno.helper.utils.executor.SchedulerProvider;
import com.qualeno.newsdetail.Sub.model.live.NewsLiveDetailEntity;
import com.qualeno.newsdetail.Sub.request.NewsLiveDetailRequest;
import com.qualeno.newsdetail.Sub.view.NewsLiveView;
import com.qualeno.rpc.RequestCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

public class NewsLivePresenter extends TypedDetailFragment<NewsLiveView> {
    /**
     * Banner ad JSON. It stays empty until onAdJsonReady stores it.
     */
    private String adContent = "";
    private NewsLiveDetailEntity liveDetail;

    public NewsLivePresenter(Bundle arguments) {
        this.arguments = arguments;
    }

    @Override
    public String getContent(String tabTag) {
        if (TextUtils.equals(tabTag, "inline")) {
            // The inline tab returns null rather than an empty string. Every other tag gets
            // adContent.
            return null;
        } else {
            return getAdContent();
        }
    }

    @Override
    public void loadTab(String tabTag) {
        // Only non-inline tabs start an ad load.
        if (!TextUtils.equals(tabTag, "inline")) {
            loadLiveAds();
        }
    }

    @Override
    public void loadDetail() {
        Bundle args = new Bundle();
        if (arguments != null) {
            args.putAll(arguments);
        }
        new NewsLiveDetailRequest(new RequestCallback<NewsLiveDetailEntity>() {
            @Override
            public void onSuccess(NewsLiveDetailEntity entity, boolean isFromCache) {
                liveDetail = entity;
                // The pageview request starts right away and does not wait for the serialization
                // started above.
                pushLiveDetailJson(entity);
                new PageViewRequest(entity.id, "live").start();
            }

            @Override
            public void onFailure(int errorCode, String message) {
                // The server's error code and message go to the view unchanged.
                getView().showCommentStatus(errorCode, message);
            }
        }, args).start();
    }

    private void onLiveAdsLoaded(AdListEntity entity) {
        try {
            AdEntity ad = entity.getFirstAdEntity();
            if (ad == null) {
                return;
            }
            // Unlike the article presenter, there is no vendor-ad check: any ad with a list is
            // serialized at once.
            if (ad.getIvankaAdListEntity() == null) {
                ad.registerDataSetObserver(() -> bindLiveAd(ad));
            } else {
                pushLiveAdJson(ad.getIvankaAdListEntity());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindLiveAd(AdEntity entity) {
        pushLiveAdJson(entity.getIvankaAdListEntity());
    }

    private void pushLiveAdJson(IvankaAdListEntity entity) {
        // Serialization runs on a new thread, and errors are printed.
        SchedulerProvider.just(entity).map(JSON::toJSONString).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onAdJsonReady, Throwable::printStackTrace);
    }

    private void onAdJsonReady(String json) throws Exception {
        try {
            this.adContent = json;
            getView().showToast("banner");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void pushLiveDetailJson(NewsLiveDetailEntity entity) {
        // The JSON string is computed but not used: onLiveDetailReady takes articleId from
        // entity.webContent. No error consumer is passed.
        SchedulerProvider.just(entity).map(JSON::toJSONString).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(json -> onLiveDetailReady(entity, json));
    }

    private void onLiveDetailReady(NewsLiveDetailEntity entity, String json) throws Exception {
        try {
            // articleId is set before the view is notified, so showEmpty and showLiveDetail see
            // the new content.
            this.articleId = entity.webContent;
            getView().showEmpty();
            getView().showLiveDetail(entity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onWebResult(String result, JSONObject node) {

    }

    private String getAdContent() {
        return adContent;
    }

    @Override
    public void onViewReady() {

    }


    private void loadLiveAds() {
        // Channels containing "a-stock-channel" use AdListRequest, and all others use
        // LiveNewsAdListRequest. Both hand their result to onLiveAdsLoaded and ignore failures.
        if (liveDetail.channels.contains("a-stock-channel")) {
            new AdListRequest(new RequestCallback<AdListEntity>() {
                @Override
                public void onSuccess(AdListEntity entity, boolean isFromCache) {
                    onLiveAdsLoaded(entity);
                }

                @Override
                public void onFailure(int errorCode, String message) {

                }
            }).start();
        } else {
            new LiveNewsAdListRequest(new RequestCallback<AdListEntity>() {
                @Override
                public void onSuccess(AdListEntity entity, boolean isFromCache) {
                    onLiveAdsLoaded(entity);
                }

                @Override
                public void onFailure(int errorCode, String message) {

                }
            }).start();
        }
    }


    @Override
    public void onTitleUpdated(String title) {
        // The view may be detached when the title arrives, so it is checked first.
        if (getView() != null) {
            getView().showLiveTitle(title);
        }
    }

    @Override
    public void onCommentVote(int likeState, String commentId, final String tag) {
        if (TextUtils.isEmpty(commentId)) {
            return;
        }
        // A likeState of 0 is ignored, -1 votes down, and any other non-zero value votes up.
        if (likeState == 0) {
            return;
        }
        if (!AccountManager.getInstance().checkLogin(ActivityStack.getInstance().getCurrentActivity(), true, null)) {
            return;
        }
        boolean isDown = likeState == -1;
        FollowApi.voteComment(commentId, isDown).subscribeOn(SchedulerProvider.ioScheduler()).observeOn(AndroidSchedulers.mainThread()).subscribe(s -> onVoteResult(isDown, tag, s), NewsLivePresenter::logError);
    }

    private void onVoteResult(boolean isDown, String tag, String s) throws Exception {
        getView().showLikeResult(!isDown, tag);
    }


    @Override
    public void toggleStar() {
        Bundle params = new Bundle();
        // Sends the favourite state as it was before this toggle, keyed by the live id.
        params.putBoolean("isStar", liveDetail.is_favourite);
        params.putString("nid", liveDetail.id);
        new LiveStarRequest(params).asObservable().subscribeOn(SchedulerProvider.ioScheduler()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onFavouriteToggled, NewsLivePresenter::logError);
    }

    private void onFavouriteToggled(String s) throws Exception {
        // Flips only after a successful request. Errors go to logError and leave the state
        // unchanged.
        liveDetail.is_favourite = !liveDetail.is_favourite;
        getView().showLoading(liveDetail.is_favourite);
    }

    private static void logError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
    }
}
