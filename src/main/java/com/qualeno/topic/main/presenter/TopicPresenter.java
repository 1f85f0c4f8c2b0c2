/*
 * Loads a topic page by running the topic detail request and the article ad request together
 * through SchedulerProvider.merge, with results observed on the main thread. As each stream emits,
 * the topic and the ad list are kept in fields. The view gets them only when the combined stream
 * completes, after every ad entity has registered this presenter as its observer. Later ad changes
 * then call onChanged, which refreshes the list. A failure is turned into an error code for the
 * view. Each loadData call also sends a page view right after subscribing, without waiting for the
 * load.
 */
package com.qualeno.topic.main.presenter;

import android.os.Bundle;

import com.pelviza.download.observer.DownloadDataObserver;
import com.pelviza.network.ResponseException;
import com.qualeno.advertisement.request.TopicArticleAdRequest;
import com.qualeno.advertisement.model.ad.AdEntity;
import com.qualeno.advertisement.model.ad.AdListEntity;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.global.api.TopicPageviewRequest;
import com.qualeno.helper.utils.executor.SchedulerProvider;
import com.qualeno.topic.main.data.TopicDetailRequest;
import com.qualeno.topic.main.model.TopicEntity;
import com.qualeno.topic.main.view.TopicView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

public class TopicPresenter extends WeakHolder<TopicView> implements DownloadDataObserver {
    private Bundle parameters;
    private AdListEntity adList;
    private TopicEntity topic;

    public TopicPresenter(Bundle parameters) {
        this.parameters = parameters;
    }

    public void loadData() {
        // Copying into a fresh Bundle gives the request its own arguments, and null parameters
        // give an empty bundle.
        Bundle args = new Bundle();
        if (parameters != null) {
            args.putAll(parameters);
        }
        TopicDetailRequest request = new TopicDetailRequest(args);
        // The topic is stored as a side effect, because the subscriber below only acts on
        // completion.
        SchedulerProvider.merge(request.toObservable().doOnNext(new Consumer<TopicEntity>() {
            @Override
            public void accept(TopicEntity entity) throws Exception {
                setTopic(entity);
            }
        }), new TopicArticleAdRequest().toObservable().filter(new Predicate<AdListEntity>() {
            @Override
            public boolean test(AdListEntity entity) throws Exception {
                // keeps the latest ad list; only results without a first ad are passed on
                adList = entity;
                return entity.getFirstAdEntity() == null;
            }
        }).takeUntil(new Predicate<AdListEntity>() {
            @Override
            public boolean test(AdListEntity entity) throws Exception {
                return hasIvankaAd(entity);
            }
        })).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                handleError(throwable);
            }

            private void handleError(Throwable throwable) throws Exception {
                throwable.printStackTrace();
                // Only a ResponseException is mapped through the request; any other error is shown as
                // code 600.
                int code = (request != null && throwable != null && throwable instanceof ResponseException)
                        ? request.parseError(throwable)
                        : 600;
                // The view is held weakly and may already be gone.
                if (getReference() != null) {
                    getReference().showError(code);
                }
            }
        }, new Action() {
            @Override
            public void run() throws Exception {
                // Registration comes before showTopic, so ad changes after display still reach
                // onChanged.
                registerAdObservers();
                TopicView view = getReference();
                if (view != null) {
                    view.showTopic(topic, adList);
                }
            }
        });
        trackTopicView();
    }

    private void setTopic(TopicEntity topic) throws Exception {
        this.topic = topic;
    }

    /**
     * This is true only when the list has a first ad and that ad carries an Ivanka entity.
     */
    private static boolean hasIvankaAd(AdListEntity entity) throws Exception {
        return entity.getFirstAdEntity() != null && entity.getFirstAdEntity().getIvankaAdEntity() != null;
    }

    private void registerAdObservers() {
        // Calling unregisterAll first means repeated loads do not register this presenter twice on
        // the same ad.
        for (AdEntity entity : adList.items) {
            entity.unregisterAll();
            entity.registerDataSetObserver(this);
        }
    }

    @Override
    public void onChanged() {
        TopicView view = getReference();
        if (view != null) {
            view.refreshList();
        }
    }

    private void trackTopicView() {
        // The page view uses the "nid" argument. It is null when there are no parameters or the
        // key is absent.
        String nid = parameters != null ? parameters.getString("nid") : null;
        TopicPageviewRequest request = new TopicPageviewRequest(nid);
        request.execute();
    }

}
