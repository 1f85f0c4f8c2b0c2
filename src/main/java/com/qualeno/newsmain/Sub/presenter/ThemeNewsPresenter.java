package com.qualeno.newsmain.Sub.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.pelviza.download.observer.DownloadDataObserver;
import com.pelviza.network.ResponseException;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.global.api.ListResponseCallback;
import com.qualeno.helper.utils.executor.SchedulerProvider;
import com.qualeno.newsmain.Sub.model.UnreadCountEntity;
import com.qualeno.newsmain.Sub.model.news.NewsEntity;
import com.qualeno.newsmain.Sub.model.news.NewsListEntity;
import com.qualeno.newsmain.Sub.model.news.ResourceAdEntity;
import com.qualeno.newsmain.Sub.model.news.ResourceRecommendEntity;
import com.qualeno.newsmain.Sub.request.CarouselInformationFlowRequest;
import com.qualeno.newsmain.Sub.request.EmbeddedThemeRequest;
import com.qualeno.newsmain.Sub.request.FollowedThemeUpdateTipRequest;
import com.qualeno.newsmain.Sub.request.InformationFlowRequest;
import com.qualeno.newsmain.Sub.request.PreviousRecommendRequest;
import com.qualeno.newsmain.Sub.view.NewsFeedView;
import com.qualeno.rpc.RequestCallback;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The home feed of a channel: the carousel above it (cached for five minutes), the cursor-paged
 * information flow with its recommendation page token, and on the global channel the cards that
 * go into the first page (hot themes, columns, earlier recommendations) and the update count of
 * followed themes.
 */
public class ThemeNewsPresenter extends WeakHolder<NewsFeedView> implements DownloadDataObserver {

    private NewsListEntity newsList = new NewsListEntity();
    private Bundle args;

    public ThemeNewsPresenter(Bundle channelArgs) {
        this.args = channelArgs;
    }

    public boolean isGlobalNews() {
        return args != null && TextUtils.equals("global", args.getString("newsType"));
    }

    /**
     * A feed already in memory is shown again; otherwise the carousel and the first page load.
     */
    public void showCachedOrLoad() {
        if (newsList.getResults() == null || newsList.getResults().isEmpty()) {
            loadCachedNews();
            loadNews(true);
        } else {
            getReference().setData(newsList.getResults(), true);
            getReference().isListFinish(newsList.isTouchEnd());
        }
    }

    /**
     * The carousel of the header; the request answers from its cache while it is younger than
     * five minutes.
     */
    public void loadCachedNews() {
        new CarouselInformationFlowRequest(new RequestCallback<NewsListEntity>() {
            @Override
            public void onSuccess(NewsListEntity entity, boolean isCache) {
                if (hasReference()) {
                    getReference().showFeedNews(entity.getResults());
                }
            }

            @Override
            public void onError(int code, String message) {
            }
        }).execute();
    }

    public void loadNews(boolean refresh) {
        Bundle bundle = args == null ? new Bundle() : new Bundle(args);
        // A refresh starts from the first page, so the cursor and token read below are empty.
        if (refresh) {
            newsList.clear();
            newsList.next_page_token = null;
        }
        bundle.putString("cursor", newsList.getNextCursor());
        bundle.putInt("limit", newsList.getLimit());
        bundle.putString("next_page_token", newsList.next_page_token);
        InformationFlowRequest listRequest = new InformationFlowRequest(bundle);
        ListResponseCallback<NewsListEntity> callback = new ListResponseCallback<>(newsList, getReference());
        listRequest.observable()
                .subscribeOn(SchedulerProvider.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onLoaded(callback, response, refresh), error -> onLoadError(listRequest, error));
    }

    private void onLoaded(ListResponseCallback<NewsListEntity> callback, NewsListEntity response, boolean refresh) {
        callback.onSuccess(response, false);
        // The next page asks the recommender to go on from where this page ended.
        newsList.next_page_token = response.next_page_token;
        registerAdObservers();
        if (refresh && isGlobalNews()) {
            int recommendCount = newsList.getRecommendCount();
            if (recommendCount > 0) {
                getReference().setEmptyState(recommendCount);
                loadPreviousRecommend(recommendCount);
            }
            loadEmbeddedCards();
            loadUnreadCount();
        }
    }

    private void onLoadError(InformationFlowRequest listRequest, Throwable error) {
        if (error instanceof ResponseException && hasReference()) {
            getReference().onResponseError(listRequest.parseError((ResponseException) error));
        }
    }

    /**
     * The recommendations of earlier visits, folded into one block after the new ones.
     */
    private void loadPreviousRecommend(int position) {
        new PreviousRecommendRequest().observable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    List<NewsEntity> items = newsList.getResults();
                    if (entity.getResults() == null || entity.getResults().isEmpty() || items == null || position > items.size()) {
                        return;
                    }
                    NewsEntity block = new NewsEntity();
                    block.resource_type = "recommend";
                    block.setResource(new ResourceRecommendEntity(entity.getResults()));
                    items.add(position, block);
                    if (hasReference()) {
                        getReference().notifyDataRangeChange();
                    }
                }, Throwable::printStackTrace);
    }

    /**
     * Hot themes and columns, each put in at the feed position the parser gives it.
     */
    private void loadEmbeddedCards() {
        new EmbeddedThemeRequest().observable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cards -> {
                    List<NewsEntity> items = newsList.getResults();
                    if (items == null) {
                        return;
                    }
                    // Keys ascend, so an earlier card does not move the slot of a later one.
                    for (int i = 0; i < cards.size(); i++) {
                        if (cards.keyAt(i) <= items.size() && !cards.valueAt(i).getResource().isEmpty()) {
                            items.add(cards.keyAt(i), cards.valueAt(i));
                        }
                    }
                    if (hasReference()) {
                        getReference().notifyDataRangeChange();
                    }
                }, Throwable::printStackTrace);
    }

    private void loadUnreadCount() {
        FollowedThemeUpdateTipRequest request = new FollowedThemeUpdateTipRequest(new RequestCallback<UnreadCountEntity>() {
            @Override
            public void onSuccess(UnreadCountEntity entity, boolean isCache) {
                if (hasReference()) {
                    getReference().setUnreadCount(entity.update_count);
                }
            }

            @Override
            public void onError(int code, String message) {
            }
        }, new Bundle());
        request.setShowToast(false);
        request.execute();
    }

    private void registerAdObservers() {
        for (NewsEntity news : newsList.getResults()) {
            if (TextUtils.equals(news.resource_type, "ad")) {
                ResourceAdEntity entity = (ResourceAdEntity) news.getResource();
                entity.unregisterAll();
                entity.registerDataSetObserver(this);
            }
        }
    }

    @Override
    public void onChanged() {
        if (hasReference()) {
            getReference().notifyDataRangeChange();
        }
    }
}
