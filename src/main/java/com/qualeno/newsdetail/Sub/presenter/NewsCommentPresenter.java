/*
 * Loads the comment list and the related-article block for a news detail page and pushes them to
 * the view from getReference(). refresh rebuilds the first page by combining a hot-comments
 * request with a regular one, merging each page into the shared commentList as it arrives.
 * loadMore then pages onward from commentList's cursor. loadRelated fetches an ad first and always
 * ends in showRelatedArticles, which splices any ad into the related list. Each comment loader
 * disposes its previous subscription before starting, so a newer call cancels the older one.
 */
package com.qualeno.newsdetail.Sub.presenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.pelviza.network.ResponseException;
import com.qualeno.advertisement.model.ad.AdEntity;
import com.qualeno.advertisement.model.ad.AdListEntity;
import com.qualeno.advertisement.model.ad.IvankaAdEntity;
import com.qualeno.advertisement.request.RelatedArticleAdListRequest;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.global.api.ListResponseCallback;
import com.qualeno.global.model.news.child.RelatedArticleEntity;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.executor.SchedulerProvider;
import com.qualeno.newsdetail.Sub.model.NewCommentEntity;
import com.qualeno.newsdetail.Sub.model.NewCommentListEntity;
import com.qualeno.newsdetail.Sub.model.NewsRelatedDataEntity;
import com.qualeno.newsdetail.Sub.request.CommentRequest;
import com.qualeno.newsdetail.Sub.view.NewsCommentListView;
import com.qualeno.rpc.RequestCallback;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class NewsCommentPresenter extends WeakHolder<NewsCommentListView> {

    /**
     * Page arguments copied into every comment request: refresh adds them after its own keys,
     * loadMore before its cursor and limit.
     */
    private Bundle arguments;
    private Disposable loadMoreDisposable;
    private Disposable refreshDisposable;
    /**
     * Single list shared by refresh, loadMore and isCommentListEmpty; both loaders write into it.
     */
    private NewCommentListEntity commentList;
    /**
     * Ad kept from the last loadRelated that found one. It is not cleared, so later calls that
     * find no ad still show this one.
     */
    private IvankaAdEntity ivankaAd;
    /**
     * Tab value stamped as commentType onto each comment that refresh loads.
     */
    private String commentType;
    public NewsCommentPresenter(Bundle data, String tab) {
        arguments = data;
        commentType = tab;
        commentList = new NewCommentListEntity();
    }

    public void refresh() {
        // Cancels a refresh still in flight so its pages cannot mix into the cleared list.
        SchedulerProvider.dispose(refreshDisposable);
        commentList.clear();
        // touchEnd is set again only by the regular page; if that request fails it stays false.
        commentList.setTouchEnd(false);
        // Pages are merged inside doOnNext, so the per-item handler ignores them. Both completion
        // and any error end in showComments with whatever has been merged so far.
        refreshDisposable = SchedulerProvider.combine(createCommentObservable(true), createCommentObservable(false))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(SchedulerProvider.ioScheduler())
                .subscribe(o -> ignoreResult(o)
                        , error -> {
                            error.printStackTrace();
                            showComments();
                        }, () -> showComments());
    }

    /**
     * Runs on error as well as on completion, so the view receives a partial list when one of the
     * two requests failed.
     */
    private void showComments() throws Exception {
            commentList.updateCounter();
            getReference().setData(commentList.getResults(), false);
            getReference().isListFinish(commentList.isTouchEnd());
    }

    /**
     * Returns a request stream that merges each emitted page into commentList through
     * handleCommentPage; isHot selects the hot variant sorted by likes, descending.
     */
    private Observable<?> createCommentObservable(boolean isHot) {
        Bundle data = new Bundle();
        if (isHot) {
            data.putBoolean("is_hot", true);
            data.putString("like_sort", "desc");   // 按点赞数多少降序排序
        }
        data.putInt("limit", 5);
        if (arguments != null) {
            // Added last, so a limit or other same-named key in the page arguments replaces the
            // values set above.
            data.putAll(arguments);
        }

        // Runs when the stream is built, not when it emits, so both calls in refresh clear the
        // list before either request starts.
        commentList.clear();
        return new CommentRequest(data).toObservable().doOnNext(commentListEntity -> {
            handleCommentPage(isHot, commentListEntity);
        });
    }

    /**
     * Regular pages replace the results and own the cursor and end flag; hot pages only prepend
     * their items.
     */
    private void handleCommentPage(boolean isHot, NewCommentListEntity entity) throws Exception {
        if ((entity != null) && (entity.getResults() != null)) {
            for (NewCommentEntity news : entity.getResults()) {
                news.commentType = commentType;
            }
        }
        if (!isHot) {
            commentList.setResults(entity.getResults());
            commentList.next_cursor = entity.next_cursor;
            // An empty or null next_cursor marks the last page, and showComments then passes
            // isListFinish(true) to the view.
            commentList.setTouchEnd(TextUtils.isEmpty(entity.next_cursor));

        } else {
            commentList.addToHead(entity.items);
        }
    }

    /**
     * Pages onward from commentList's cursor. With reset, the list is cleared first and the
     * request uses whatever cursor the cleared list reports.
     */
    public void loadMore(boolean reset) {
        SchedulerProvider.dispose(loadMoreDisposable);
        Bundle data = new Bundle();
        if (arguments != null) {
            data.putAll(arguments);
        }
        if (reset) {
            commentList.clear();
        }
        // Cursor and limit are set after the page arguments, so they override same-named keys
        // there. The limit is sent as a string here, unlike the int limit refresh sends.
        data.putString("cursor", commentList.getNextCursor());
        data.putString("limit", commentList.getLimit() + "");

        // ListResponseCallback gets both the list and the view and handles the page from there;
        // commentType is not stamped on these comments.
        ListResponseCallback callback = new ListResponseCallback<NewCommentListEntity>(commentList, getReference());
        CommentRequest commentRequest = new CommentRequest(data);
        loadMoreDisposable = commentRequest.toObservable().observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                acceptComments((NewCommentListEntity) o);
            }

            public void acceptComments(NewCommentListEntity commentListEntity) throws Exception {
                callback.onResponse(commentListEntity, false);
            }

        }, error -> handleLoadError(commentRequest,error));
    }

    /**
     * Only ResponseException failures reach the view, as the request's parsed error. Other
     * throwables are dropped, and a failure while parsing is only printed.
     */
    private void handleLoadError( CommentRequest commentRequest,Throwable error) throws Exception {
        if (error instanceof ResponseException) {
            try {
                getReference().onResponseError(commentRequest.parseError(((ResponseException)error)));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Every path ends in showRelatedArticles. It runs at once when the first ad already has its
     * IvankaAdEntity, when there is no ad, or when the request fails. Otherwise it runs later
     * through the observer registered on the ad entity.
     */
    public void loadRelated(final NewsRelatedDataEntity data) {
        new RelatedArticleAdListRequest(new RequestCallback<AdListEntity>() {

            @Override
            public void onResponse(AdListEntity adListEntity, boolean nonEmpty) {
                AdEntity adEntity = adListEntity.getFirstAdEntity();
                if (adEntity != null) {
                    IvankaAdEntity ivanka = adEntity.getIvankaAdEntity();
                    if (ivanka != null) {
                        // The ad's list position travels with the entity so showRelatedArticles
                        // knows where to insert it.
                        ivanka.setPosition(adEntity.position);
                        ivankaAd = ivanka;
                        showRelatedArticles(data);
                    } else {
                        adEntity.registerDataSetObserver(() -> bindIvankaAd(adEntity, data));
                    }
                } else {
                    showRelatedArticles(data);
                }
            }

            private void bindIvankaAd(AdEntity adEntity, NewsRelatedDataEntity data) {
                IvankaAdEntity ivankaAdEntity = adEntity.getIvankaAdEntity();
                ivankaAdEntity.setPosition(adEntity.position);
                ivankaAd = ivankaAdEntity;
                showRelatedArticles(data);
            }

            @Override
            public void onErrorResponse(int errCode, String errMsg) {
                showRelatedArticles(data);
            }
        }).start();
    }

    private void showRelatedArticles(NewsRelatedDataEntity relatedData) {
        List<RelatedArticleEntity> articles = new ArrayList<>();
         if (relatedData != null && relatedData.related_articles != null) {
             articles.addAll(relatedData.related_articles);
         }
        if (ivankaAd != null) {
            IvankaAdEntity entity = ivankaAd;
            // An impression is reported on every call that shows the ad, including repeated calls
            // with the same stored ad.
            entity.onImpression();
            RelatedArticleEntity articleEntity = new RelatedArticleEntity();
            articleEntity.title = entity.title;
            articleEntity.image_uri = entity.getFirstImageResource().uri;
            articleEntity.uri = entity.landing_uri;
            articleEntity.setListener(v -> onAdClick(articleEntity, v));
            // A position past the end appends the ad; otherwise the ad is inserted there and later
            // articles shift down. With 3 articles, position 5 appends at index 3, position 1 puts
            // the ad second, and position 3 equals the size and also appends.
            if (entity.getPosition() > articles.size()) {
                articles.add(articleEntity);
            } else {
                articles.add(entity.getPosition(), articleEntity);
            }
        }
        getReference().showRelatedArticles(articles);
    }

    /**
     * Reports the click on the stored ad before opening the entity's uri with the clicked view's
     * context.
     */
    private void onAdClick(RelatedArticleEntity entity, View v){
        ivankaAd.onClick();
        UrlRouter.open(entity.uri, v.getContext());
    }

    public boolean isCommentListEmpty(){
        return commentList.isListEmpty();
    }

    /**
     * Per-item no-op for the combined stream; pages are already merged in doOnNext, so only
     * completion and errors matter here.
     */
    private static void ignoreResult(Object o) throws  Exception{

    }

}
