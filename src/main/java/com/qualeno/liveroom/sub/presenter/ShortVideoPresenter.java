/*
 * Loads a short video and, on the first load, an ad list, then pushes them to a ShortVideoView; it
 * also sends likes for the loaded video. Requests run on a background scheduler and report on the
 * main thread. Results are not passed to the subscriber; doOnNext stores them in the shortVideo
 * and adEntity fields, and the completion callback reads those fields and updates the view. Errors
 * are mapped to a response code through the most recently created ShortVideoRequest, and
 * getReference() supplies the view, which may be null.
 */
package com.qualeno.liveroom.sub.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.pelviza.network.ResponseException;
import com.qualeno.advertisement.model.ad.AdListEntity;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.global.api.LiveLikeRequest;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.executor.SchedulerProvider;
import com.qualeno.helper.utils.ToastUtils;
import com.qualeno.liveroom.R;
import com.qualeno.liveroom.main.api.LiveViewCounter;
import com.qualeno.liveroom.sub.api.RelatedVideoRequest;
import com.qualeno.liveroom.sub.api.ShortVideoRequest;
import com.qualeno.liveroom.sub.model.ShortVideoEntity;
import com.qualeno.liveroom.sub.view.ShortVideoView;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class ShortVideoPresenter extends WeakHolder<ShortVideoView> {

    private AdListEntity adEntity;
    private ShortVideoEntity shortVideo;
    private ParamRequest errorParser;
    private Bundle arguments;

    public ShortVideoPresenter(Bundle arguments) {
        this.arguments = arguments;
    }

    public void setArguments(Bundle arguments) {
        this.arguments = arguments;
    }


    /**
     * The ad list is fetched only while adEntity is still null. The first call loads the video and
     * the ad list, and later calls load the video alone. If the ad request never delivered a
     * result, the next call tries both again.
     */
    public void loadData() {
        try {
            if (adEntity == null) {
                loadAd();
            } else {
                loadVideo();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openLiveRoom(String uniqueId) {
        // Fires a LiveViewCounter request for the given id; nothing here waits for or reads its
        // result.
        new LiveViewCounter(uniqueId).execute();
    }

    public void loadVideo() {
        // onNext is empty because doOnNext has already stored the entity; the view is updated only
        // on completion.
        createVideoRequest(true).subscribeOn(SchedulerProvider.background()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> { }, this::onVideoError, this::onVideoLoaded);
    }

    private void onVideoError(Object errorResult) throws Exception {
        handleError(errorResult);
    }

    private void onVideoLoaded() throws Exception {
        try {
            getReference().showVideo(shortVideo);
            // Exceptions from the view, including a null reference, are printed and otherwise
            // ignored.
            getReference().setData(shortVideo.related_video, false);
            getReference().isListFinish(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Falls back to 600 when the error cannot be mapped to a response code
    private void handleError(Object errorResult) {
        int code = 600;
        // errorParser is the request built most recently by createVideoRequest.
        if (errorParser != null && errorResult != null && (errorResult instanceof ResponseException)) {
            code = errorParser.parseError((ResponseException) errorResult);
        }
        if (getReference() != null)
            getReference().onResponseError(code);
    }

    // Loads the video together with the ad shown before it
    private void loadAd() {
        SchedulerProvider.combine(createVideoRequest(true), createRelatedRequest()).subscribeOn(SchedulerProvider.background()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> { }, this::onAdError, this::onAdLoaded);
    }

    private void onAdError(Object errorResult) throws Exception {
        handleError(errorResult);
    }

    private void onAdLoaded() throws Exception {
        ShortVideoView view = getReference();
        if (view == null) return;
        // The ad is shown only when a first ad entry exists and its kind is "video"; the video and
        // the related list are shown in either case.
        if (adEntity.getFirstAdEntity() != null && TextUtils.equals("video", adEntity.getFirstAdEntity().kind)) {
            view.showAd(adEntity.getFirstAdEntity().getIvankaAdEntity());
        }
        view.showVideo(shortVideo);
        view.setData(shortVideo.related_video, false);
        view.isListFinish(true);
    }

    private Observable<ShortVideoEntity> createVideoRequest(boolean filterAd) {
        // The request gets a fresh Bundle holding a copy of the arguments; with null arguments it
        // is sent with an empty Bundle.
        Bundle params = new Bundle();
        if (arguments != null)
            params.putAll(arguments);
        ShortVideoRequest videoRequest = new ShortVideoRequest(params);
        // Kept so that handleError can map this request's failures to a code.
        errorParser = videoRequest;
        return videoRequest.observe().doOnNext(this::setShortVideo);
    }

    private void setShortVideo(ShortVideoEntity shortVideo) throws Exception {
        this.shortVideo = shortVideo;
    }

    private Observable<AdListEntity> createRelatedRequest() {
        return new RelatedVideoRequest().observe().doOnNext(this::setAdEntity);
    }

    private void setAdEntity(AdListEntity adEntity) throws Exception {
        this.adEntity = adEntity;
    }

    public void likeVideo(boolean shouldLike, final RequestCallback callback) {
        if (shortVideo == null) return;
        Long contentID = -1l;
        try {
            contentID = Long.valueOf(shortVideo.id);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // A non-numeric id leaves contentID at -1, so "abc" sends nothing while "123" sends
        // content_id 123; an id of zero is rejected as well.
        if (contentID <= 0) return;
        Bundle params = new Bundle();
        params.putBoolean("is_like", shouldLike);
        params.putString("content_type", "like_short_video");
        params.putLong("content_id", contentID);
        LiveLikeRequest likeRequest = new LiveLikeRequest(new RequestCallback() {
            @Override
            public void onSuccess(Object context, boolean success) {
                // Without a caller callback, success shows a toast and errors are dropped.
                if (callback != null)
                    callback.onSuccess(context, success);
                else
                    ToastUtils.show(ResourceUtils.getString(R.string.live_room_opration_success));
            }

            @Override
            public void onError(int statusCode, String msg) {
                if (callback != null)
                    callback.onError(statusCode, msg);
            }
        }, params);
        likeRequest.execute();
    }
}
