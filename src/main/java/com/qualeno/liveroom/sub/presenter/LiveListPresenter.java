/*
 * Builds the live tab's data: a paged live list and, on refresh, a header ad, a video banner ad,
 * video topics and video groups, all fetched in parallel through one merged RxJava stream. Each
 * request's doOnNext copies its result into presenter fields or into entities created per call.
 * The stream runs on the io scheduler and reports on the main thread. Only its completion pushes
 * everything to the LiveTabView together. Paging uses the same path with the list request alone,
 * and each new page replaces liveList with the earlier items prepended.
 */
package com.qualeno.liveroom.sub.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.pelviza.a.RequestException;
import com.qualeno.advertisement.model.ad.AdEntity;
import com.qualeno.advertisement.model.ad.AdListEntity;
import com.qualeno.advertisement.model.ad.IvankaAdEntity;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.helper.utils.executor.SchedulerProvider;
import com.qualeno.liveroom.sub.api.AdRequest;
import com.qualeno.liveroom.sub.api.LiveListRequest;
import com.qualeno.liveroom.sub.api.VideoGroupRequest;
import com.qualeno.liveroom.sub.api.VideoTopicRequest;
import com.qualeno.liveroom.sub.model.LiveListEntity;
import com.qualeno.liveroom.sub.model.LiveTabEntity;
import com.qualeno.liveroom.sub.model.VideoGroupListEntity;
import com.qualeno.liveroom.sub.model.VideoTopicListEntity;
import com.qualeno.liveroom.sub.view.LiveTabView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class LiveListPresenter extends WeakHolder<LiveTabView> {

    private IvankaAdEntity bannerAd;
    private IvankaAdEntity headerAd;
    private LiveListEntity liveList = new LiveListEntity();

    public void init() {
        // If a non-empty list is already held, the view gets it back without a request; otherwise
        // a refresh starts.
        if (liveList.getResults() != null && liveList.getResults().size() != 0) {
            getReference().setData(liveList.getResults(), true);
            getReference().isListFinish(liveList.isTouchEnd());
        } else {
            requestList(true);
        }
    }


    public void load(boolean refresh) {
        requestList(refresh);
    }

    private void requestList(boolean refresh) {
        Bundle bundle = new Bundle();
        // Recreated if a merge left it null, since the cursor and limit are read from it next.
        if (liveList == null) {
            liveList = new LiveListEntity();
        }
        // Clearing on refresh makes the next cursor start over.
        if (refresh) {
            liveList.clear();
        }
        bundle.putString("cursor", liveList.getNextCursor());
        bundle.putString("limit", String.valueOf(liveList.getLimit()));

        // The request gets no callback; its result arrives only through asObservable.
        LiveListRequest request = new LiveListRequest(
                null,
                bundle

        );

        // These doOnNext steps sit before observeOn, so the fields they write are set on the io
        // thread and later read on the main thread.
        final Observable listObservable = request.asObservable()
                .doOnNext(entity -> mergeList(refresh, entity));

        VideoGroupListEntity videoGroupListEntity = new VideoGroupListEntity();
        VideoTopicListEntity videoTopicListEntity = new VideoTopicListEntity();

        Observable liveListSource;
        // mergeArray subscribes to all five sources at once, and completion fires only after every
        // one has completed. The first error from any source ends the whole stream and skips
        // onRequestsComplete.
        if (refresh) {
            liveListSource = Observable.mergeArray(
                    listObservable,           //列表
                    loadBannerAd(),           //A4 广告
                    loadHeaderAd(),           //header 广告
                    loadTopics(videoTopicListEntity),   //视频话题
                    loadGroups(videoGroupListEntity));  //视频分组
        } else {
            liveListSource = listObservable;
        }
        liveListSource.subscribeOn(SchedulerProvider.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> ignore(o), o -> handleListError(request, o), () -> onRequestsComplete(videoGroupListEntity, videoTopicListEntity));
    }


    /**
     * Makes the new page the current list, so its cursor and end flag drive the next request, and
     * puts the items held so far in front of it. Example: holding A, B and receiving C, D gives A,
     * B, C, D; on refresh the old items are dropped, leaving C, D.
     */
    private void mergeList(boolean refresh, LiveListEntity pollingEntity) throws Exception {
        List<LiveTabEntity> old;
        if (refresh || liveList == null || liveList.items == null) {
            old = new ArrayList<>();
        } else {
            old = liveList.items;
        }
        liveList = pollingEntity;
        if (liveList!=null&& liveList.items!=null) {
            liveList.items.addAll(0, old);
        }
    }

    private void handleListError(LiveListRequest request, Object throwable) throws Exception {
        // 600 stays when the failure is not a RequestException or no request is at hand; otherwise
        // the request turns the exception into a code.
        int errorCode = 600;
        if (request != null && throwable != null && throwable instanceof RequestException) {
            errorCode = request.parseError((RequestException) throwable);
        }
        if (getReference() != null) {
            getReference().onResponseError(errorCode);
        }
    }


    /**
     * Runs after every merged source has completed, so ads, topics and groups have already been
     * copied in. headerAd is passed only when one was captured; bannerAd is not pushed here and is
     * read through getBannerAd. On a paging call the topic and group entities were never filled,
     * yet they are still passed on.
     */
    private void onRequestsComplete(VideoGroupListEntity videoGroupListEntity, VideoTopicListEntity videoTopicListEntity) throws Exception {
        if (getReference() == null) {
            return;
        }
        if (headerAd != null) {
            getReference().setAdEntity(headerAd);
        }
        getReference().setVideoGroup(videoGroupListEntity);
        getReference().setVideoTopic(videoTopicListEntity);

        getReference().setData(liveList.getResults(), false);

    }

    private Observable loadTopics(VideoTopicListEntity videoTopicListEntity) {
        return new VideoTopicRequest().asObservable()
                .doOnNext(entity -> copyTopics(videoTopicListEntity, entity));
    }

    /**
     * Copies results and video_group into the entity that the completion handler passes on; a null
     * source leaves dest as created.
     */
    private static void copyTopics(VideoTopicListEntity dest, VideoTopicListEntity source) throws Exception {
        if (source != null) {
            dest.setResults(source.getResults());
            dest.video_group = source.video_group;
        }
    }


    private Observable loadGroups(VideoGroupListEntity videoGroupListEntity) {
        VideoGroupRequest groupRequest = new VideoGroupRequest();
        return groupRequest.asObservable()
                .doOnNext(entity -> copyGroups(videoGroupListEntity, entity));
    }

    /**
     * Only source.items is copied, into dest's results.
     */
    private static void copyGroups(VideoGroupListEntity dest, VideoGroupListEntity source) throws Exception {
        if (source != null) {
            dest.setResults(source.items);
        }
    }

    private Observable loadBannerAd() {
        // Reset when the observable is built, so getBannerAd returns null until the new request
        // answers with a usable ad.
        bannerAd = null;
        AdRequest request = new AdRequest("wscn-newsroom-A4");
        return request.asObservable()
                .doOnNext(entity -> captureBannerAd(entity));
    }


    /**
     * Keeps the first ad only when its kind is "video" and its first resource has a non-empty uri;
     * otherwise bannerAd stays null.
     */
    private void captureBannerAd(AdListEntity listEntity) throws Exception {
        if (listEntity != null) {
            AdEntity adEntity = listEntity.getFirstAdEntity();
            if (adEntity != null && TextUtils.equals("video", adEntity.kind)) {
                IvankaAdEntity ivankaAdEntity = adEntity.getIvankaAdEntity();
                if (ivankaAdEntity != null && ivankaAdEntity.getFirstResource() != null
                        && !TextUtils.isEmpty(ivankaAdEntity.getFirstResource().uri)) {
                    bannerAd = ivankaAdEntity;

                }
            }
        }
    }

    private Observable loadHeaderAd() {
        headerAd = null;
        AdRequest request = new AdRequest("wscn-newsroom-header");
        return request.asObservable()
                .doOnNext(entity -> captureHeaderAd(entity));
    }

    /**
     * Applies the same checks as the banner ad minus the kind test, so an ad of any kind with a
     * usable first resource is kept.
     */
    private void captureHeaderAd(AdListEntity listEntity) throws Exception {
        if (listEntity != null) {
            AdEntity adEntity = listEntity.getFirstAdEntity();
            if (adEntity != null) {
                IvankaAdEntity ivankaAdEntity = adEntity.getIvankaAdEntity();
                if (ivankaAdEntity != null && ivankaAdEntity.getFirstResource() != null
                        && !TextUtils.isEmpty(ivankaAdEntity.getFirstResource().uri)) {
                    headerAd = ivankaAdEntity;
                }
            }
        }
    }

    public IvankaAdEntity getBannerAd() {
        return bannerAd;
    }


    /**
     * Empty next handler; the work has already happened in each source's doOnNext.
     */
    private static void ignore(Object o) throws Exception {

    }
}
