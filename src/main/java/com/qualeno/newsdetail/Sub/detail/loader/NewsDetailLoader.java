/*
 * Loads one news detail by one of three request paths, chosen by the "source" argument, and always
 * hands the resulting NewsDetailEntity to onDetailLoaded on the main thread. "AMarketNews" uses
 * NewsDetailByTypeRequest and defaults related_themes to an empty list; "FundNews" uses
 * BulletinDetailRequest keyed by "nid"; any other value picks a stock or announcement source by
 * "market_type" and converts its StockNewsEntity into a read-only detail. Each path subscribes on
 * the IO scheduler, and errors are only printed. Every path reads arguments2, which the
 * constructor fills once from the incoming bundle.
 */
package com.qualeno.newsdetail.Sub.detail.loader;

import android.os.Bundle;
import android.text.TextUtils;

import com.qualeno.global.model.news.NewsDetailEntity;
import com.qualeno.global.model.news.child.AuthorEntity;
import com.qualeno.helper.utils.executor.SchedulerProvider;
import com.qualeno.newsdetail.Sub.presenter.NewsDetailPresenter;
import com.qualeno.newsdetail.Sub.model.stock.StockContentFormatter;
import com.qualeno.newsdetail.Sub.model.stock.StockNewsEntity;
import com.qualeno.newsdetail.Sub.request.BulletinDetailRequest;
import com.qualeno.newsdetail.Sub.request.stock.AnnouncementSource;
import com.qualeno.newsdetail.Sub.request.stock.NewsDetailByTypeRequest;
import com.qualeno.newsdetail.Sub.request.stock.NewsSource;
import com.qualeno.newsdetail.Sub.request.stock.StockNewsSource;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;

public class NewsDetailLoader extends NewsDetailPresenter {
    /**
     * Holds the constructor bundle's entries; it stays empty when the bundle is null, so every
     * lookup below falls back to its default.
     */
    private final Bundle arguments2 = new Bundle();
    private static final String MARKET_TYPE_KEY = "market_type";
    private static final String DEFAULT_EMPTY = "";
    public NewsDetailLoader(Bundle bundle) {
        super(bundle);
        if (null != bundle) {
            arguments2.putAll(bundle);
        }
    }

    // The "source" argument decides which request loads the detail
    @Override
    public void loadDetail() {
        // Missing keys yield "", so an absent "market_type" later selects AnnouncementSource.
        String marketType = arguments2.getString(MARKET_TYPE_KEY, DEFAULT_EMPTY);
        final String newsSource = arguments2.getString("source", DEFAULT_EMPTY);
        // TextUtils.equals compares by content; for example, source "FundNews" reaches
        // loadRelatedData, and a missing source falls through to cacheContentJson.
        if (TextUtils.equals(newsSource, "AMarketNews")) {
            loadInlineAd();
        } else if (TextUtils.equals(newsSource, "FundNews")) {
            loadRelatedData();
        } else {
            cacheContentJson(marketType);
        }
    }

    private void loadRelatedData() {
        if (arguments2 != null) {
            // An absent "nid" still issues the request, with an empty id.
            String articleId = arguments2.getString("nid", DEFAULT_EMPTY);
            new BulletinDetailRequest(articleId).toObservable()
                    .subscribeOn(SchedulerProvider.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::showDetail, Throwable::printStackTrace);
        }

    }

    private void showDetail(NewsDetailEntity entity) throws Exception{
        onDetailLoaded(entity);
    }

    private void loadInlineAd() {
        new NewsDetailByTypeRequest(arguments2).toObservable()
                .map(NewsDetailLoader::onDownloadedDetailLoaded)
                .subscribeOn(SchedulerProvider.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::toJson, Throwable::printStackTrace);

    }

    /**
     * Runs on the IO thread inside map, so onDetailLoaded receives a non-null related_themes list
     * from this path.
     */
    private static NewsDetailEntity onDownloadedDetailLoaded(NewsDetailEntity detailEntity) throws Exception {
        if (null == detailEntity.related_themes) {
            detailEntity.related_themes = new ArrayList<>();
        }
        return detailEntity;
    }

    private void toJson(NewsDetailEntity entity) throws Exception{
        onDetailLoaded(entity);
    }

    private void cacheContentJson(String marketType) {
        NewsSource newsDetailLoadDataSource;
        // Any non-empty market type, for example "hk", selects StockNewsSource.
        if (null != marketType && !marketType.equals(DEFAULT_EMPTY)) {
            newsDetailLoadDataSource = new StockNewsSource(arguments2);
        } else {
            newsDetailLoadDataSource = new AnnouncementSource(arguments2);
        }
        // subscribeOn applies to the source wherever it sits in the chain, so the source and
        // convertToDetail run on IO and only buildReadEntity runs after observeOn on the main
        // thread.
        newsDetailLoadDataSource.toObservable()
                .map(NewsDetailLoader::convertToDetail)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(SchedulerProvider.io())
                .subscribe(this::buildReadEntity, Throwable::printStackTrace);
    }

    // Stock news has no author or comments, so it is mapped to a read-only detail
    private static NewsDetailEntity convertToDetail(StockNewsEntity entity) throws Exception {
        NewsDetailEntity newsDetailEntity = new NewsDetailEntity();
        newsDetailEntity.author = new AuthorEntity();
        newsDetailEntity.content = StockContentFormatter.format(entity.content);
        // A non-numeric pubDate throws NumberFormatException inside map, which ends the stream in
        // the error handler, so no detail is delivered.
        newsDetailEntity.display_time = Long.parseLong(entity.pubDate);
        // A null source becomes "", so source_name is never null on this path.
        newsDetailEntity.source_name = (entity.source == null ? "" : entity.source);
        newsDetailEntity.title = entity.title;
        newsDetailEntity.finfo = true;
        newsDetailEntity.comment_disabled = true;
        newsDetailEntity.related_themes = new ArrayList<>();
        return newsDetailEntity;
    }

    private void buildReadEntity(NewsDetailEntity entity) throws Exception {
        onDetailLoaded(entity);
    }
}
